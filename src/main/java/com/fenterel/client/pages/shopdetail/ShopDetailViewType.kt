/*
 * Declares an empty singleton object that has no members.
 */
package com.fenterel.client.pages.shopdetail

object ShopDetailViewType
