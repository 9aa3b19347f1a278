/*
 * Declares a singleton object that holds no members.
 */
package com.fenterel.client.pages.home.bottom

object HomeBottomViewType {
}
