/*
 * Deprecated class that declares no fields or methods.
 */
package com.fenterel.client.util;

@Deprecated
public class TestUtil {
}
