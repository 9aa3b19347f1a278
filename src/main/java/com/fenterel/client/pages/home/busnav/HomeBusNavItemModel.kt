package com.fenterel.client.pages.home.busnav

import com.fenterel.client.bean2.home.HomeBusNavBean

/**
 * Pairs one nav entry with the business type it belongs to.
 */
data class HomeBusNavItemModel(
    var data: HomeBusNavBean.HomeBusNavItem,
    var type: HomeBusNavType
)
