package com.fenterel.client.rest.bolts;

/** An exception used to signal that the executor has thrown an exception.
 */
public class ExecutorException extends RuntimeException {
  /**
   * The executor's exception becomes the cause of this one.
   */
  public ExecutorException(Exception e) {
    super("An exception was thrown by an Executor", e);
  }
}
