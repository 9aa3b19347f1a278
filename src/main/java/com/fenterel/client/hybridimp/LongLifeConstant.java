/*
 * Declares an empty interface with no constants or methods.
 */
package com.fenterel.client.hybridimp;

public interface LongLifeConstant {
}
