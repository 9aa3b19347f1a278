/*
 * Empty class; it declares no fields or methods.
 */
package com.fenterel.client.constant;

public class RecommendDinnerType {
}
