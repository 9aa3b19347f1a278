/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.fenterel.client.util;

public class WebViewConfig {}
