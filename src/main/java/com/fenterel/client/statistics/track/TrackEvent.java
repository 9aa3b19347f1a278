/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenterel.client.statistics.track;

public class TrackEvent {
}
