/*
 * Declares a public class Scheme that has no members.
 */
package com.fenterel.client.hybridimp.uri;

public class Scheme {
}
