package com.fenterel.client.rest.bolts;

/**
 * A {@code Continuation} is an object that represents a chunk of work that should be executed after a
 * sequence of one or more other chunks of work completes.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
  /** Runs the continuation.
   * @param task The completed task.
   * @return The result of the continuation.
   */
  TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
