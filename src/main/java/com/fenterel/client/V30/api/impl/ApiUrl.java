/*
 * Declares ApiUrl as an empty interface with no constants or methods.
 */
package com.fenterel.client.V30.api.impl;

public interface ApiUrl {

}
