/*
 * Public class with no fields or methods of its own.
 */
package com.fenterel.client.util;

public class TextViewLinesUtil {
}
