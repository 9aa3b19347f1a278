package com.fenterel.client.rest.bolts;

/**
 * Holds a value for use in anonymous classes.
 */
public class Capture<T> {
  private T value;

  /**
   * Returns null while no value has been stored.
   */
  public T get() {
    return value;
  }
}
