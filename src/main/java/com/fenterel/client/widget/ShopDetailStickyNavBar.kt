/*
 * A LinearLayout holding one TabLayout, built from the view's own context and added as its only
 * child by whichever constructor runs.
 */
package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.google.android.material.tabs.TabLayout

class ShopDetailStickyNavBar : LinearLayout {

    /**
     * Set in the initializer, before any constructor body, so each constructor can add it.
     */
    private var tabLayout: TabLayout = TabLayout(context)

    constructor(context: Context?) : super(context) {
        addView(tabLayout)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        addView(tabLayout)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(tabLayout)
    }
}
