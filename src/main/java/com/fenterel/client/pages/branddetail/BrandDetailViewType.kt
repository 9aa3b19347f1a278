/*
 * Declares BrandDetailViewType as an empty object with no members.
 */
package com.fenterel.client.pages.branddetail

object BrandDetailViewType
