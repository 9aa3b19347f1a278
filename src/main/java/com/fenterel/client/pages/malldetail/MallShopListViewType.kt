package com.fenterel.client.pages.malldetail

/**
 * Declares a named singleton with no members in the mall detail package.
 */
object MallShopListViewType
