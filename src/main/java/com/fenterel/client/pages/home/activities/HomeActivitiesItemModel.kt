package com.fenterel.client.pages.home.activities

import com.fenterel.client.bean2.HomeActivieBean

/**
 * Fields are private but still feed the generated equals, hashCode and toString.
 */
data class HomeActivitiesItemModel (
        private var data: HomeActivieBean,
        private var index: Int,
        private var total: Int
)
