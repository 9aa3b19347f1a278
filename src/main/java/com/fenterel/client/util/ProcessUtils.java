/*
 * Public class with no fields or methods.
 */
package com.fenterel.client.util;

public class ProcessUtils {
}
