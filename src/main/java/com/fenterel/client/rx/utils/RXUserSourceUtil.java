/*
 * Declares an empty utility class with no fields or methods.
 */
package com.fenterel.client.rx.utils;

public class RXUserSourceUtil {
}
