/*
 * LinearLayout that, on construction, inflates its footer layout resource into itself as root and
 * centers its children vertically.
 */
package com.fenterel.client.pages.home.youlike

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.fenterel.client.R

class HomeYouLikeLoadMoreFooterView @JvmOverloads constructor(
    context: Context?
) : LinearLayout(context) {

    init {
        View.inflate(getContext(), R.layout.home_youlike_loadmore_footer_layout, this)
        gravity = Gravity.CENTER_VERTICAL
    }

}
