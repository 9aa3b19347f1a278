/*
 * Declares an empty class that holds no constants or methods.
 */
package com.fenterel.client.constant;

public class CouponApi {
}
