/*
 * Declares an empty repository class with no fields or methods.
 */
package com.fenterel.client.repository;

public class ShopDetailRepository {

}
