package com.fenterel.client.rest.bolts;

/**
 * An exception signifying an unobserved task's exception.
 */
public class UnobservedTaskException extends RuntimeException {
  /**
   * Wraps the error of a task whose failure was never observed.
   */
  public UnobservedTaskException(Throwable cause) {
    super(cause);
  }
}
