package com.fenterel.client.pages.home.activities

import com.fenterel.client.bean2.HomeActivieBean

/**
 * The three constructor fields feed the generated equals, hashCode and toString; width and height
 * do not.
 */
data class HomeActivitiesItemModel (
        var data: HomeActivieBean,
        var index: Int,
        private var total: Int
) {
    /** Size of the item's cell, written by the row's adapter before it binds the image. */
    var width: Int = 0
    var height: Int = 0
}
