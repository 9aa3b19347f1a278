/*
 * Declares an empty UMengEvent class with no fields or methods.
 */
package com.fenterel.client.UMeng;

public class UMengEvent {

}
