package com.fenterel.client.pages.home.busnav

import com.fenterel.client.bean2.home.HomeBusNavBean

/**
 * Pairs one nav entry with the business type it belongs to.
 */
data class HomeBusNavItemModel(
    var data: HomeBusNavBean.HomeBusNavItem,
    var type: HomeBusNavType
) {
    /** Set by the nav row before binding: the tile then takes its small (three-per-row) layout. */
    var isSmall: Boolean = false
}
