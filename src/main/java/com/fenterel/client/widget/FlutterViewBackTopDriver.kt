/*
 * Drives a bottom bar tab backed by a Flutter page. It forwards the back-to-top action as an event
 * to Flutter and reports out-of-page changes to the bar for its own tab.
 */
package com.fenterel.client.widget

import com.fenterel.client.flutter.FlutterEventManager

class FlutterViewBackTopDriver : BottomBar.BackTopDriver {
    private var bottomBar: BottomBar? = null
    private var tabIndex: Int = 0
    override fun setTabIndex(tabIndex: Int) {
        this.tabIndex = tabIndex
    }

    override fun setBottomBar(bottomBar: BottomBar) {
        this.bottomBar = bottomBar
    }

    override fun onBackTopStart() {
        FlutterEventManager.send("tabTouchScrollTopEvent")
    }

    // The Flutter page handles its own refresh after the scroll-to-top event.
    override fun onTopRefreshStart() {
    }

    /**
     * Does nothing until setBottomBar has been called. It uses whatever tab index was set last,
     * which is 0 by default.
     */
    fun changeOutOfPage(isOutOfPage:Boolean){
        bottomBar?.setOutOfPage(tabIndex,isOutOfPage)
    }
}
