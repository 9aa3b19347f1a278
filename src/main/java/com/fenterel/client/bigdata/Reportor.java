/*
 * Declares an empty class that holds no fields or methods.
 */
package com.fenterel.client.bigdata;

public class Reportor {
}
