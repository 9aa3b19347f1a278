/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.fenterel.client.evnet;

public class JCSetShareEvent {
}
