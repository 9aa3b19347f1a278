/*
 * Declares an empty class that carries no fields or methods.
 */
package com.fenterel.client.evnet;

public class ReceiveGTClientIdEvent {
}
