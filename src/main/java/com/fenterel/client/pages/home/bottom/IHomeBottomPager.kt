package com.fenterel.client.pages.home.bottom

/**
 * A page of the home bottom tabs. The pages override either name of a pair: canScrollUp calls
 * isNotAtTop, onSelected onPageShown, onUnselected onPageHidden, resetFilterBar resetFilters.
 */
interface IHomeBottomPager{
    /** Whether the page's list is scrolled away from its top. */
    fun canScrollUp(): Boolean = isNotAtTop()
    fun isNotAtTop(): Boolean = false

    /** The bottom view takes the touches on its tab bar while the page is scrolled. */
    fun shouldInterceptTouch(): Boolean = canScrollUp()

    fun onSelected() = onPageShown()
    fun onUnselected() = onPageHidden()
    fun onPageShown() {}
    fun onPageHidden() {}

    fun resetFilterBar() = resetFilters()
    fun resetFilters() {}
}
