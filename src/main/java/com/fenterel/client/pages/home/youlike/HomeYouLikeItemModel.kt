/*
 * Home list entry wrapping one guess-you-like bean rather than a list, reporting view type 9 and
 * returning true from enableCacheView.
 */
package com.fenterel.client.pages.home.youlike

import com.fenterel.client.bean2.HomeGuessYouLikeBean
import com.fenterel.client.pages.home.HomeItemModel
import java.io.Serializable

data class HomeYouLikeItemModel(
        val data: HomeGuessYouLikeBean
) : HomeItemModel(), Serializable {
    override fun getViewType(): Int = 9

    override fun enableCacheView(): Boolean  = true
}
