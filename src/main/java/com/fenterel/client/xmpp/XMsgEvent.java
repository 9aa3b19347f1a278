/*
 * Declares an empty class with no fields or methods.
 */
package com.fenterel.client.xmpp;

public class XMsgEvent {
}
