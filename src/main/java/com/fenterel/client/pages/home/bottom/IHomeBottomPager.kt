package com.fenterel.client.pages.home.bottom

/**
 * A page of the home bottom tabs. The pages override the names they were written with; the older
 * twins (canScrollUp/isNotAtTop, resetFilterBar/resetFilters, onPageShown/onSelected) lead to them.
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
