/*
 * Sends tracking events through MTrack, sending enter/leave keys as page events and all other keys
 * as action events. Each event also carries a refer page id and the selected city id. track and
 * flutterTrack share the page-id state in MTrackId. Both read the refer id first, then report,
 * then call updatePageId. The order of these calls decides which page id later events receive.
 */
package com.fenterel.client.util.track

import android.text.TextUtils

import cn.raldelor.library.track.MTrack

import com.fenterel.client.util.loc.CityManager

object MTrackUtil {

    fun track(eventKey: String, pageId: String, map: Map<String, Any?>? = HashMap()) {
        // Read before updatePageId, so the refer id reflects the state before this event.
        val lastPageId = getLastPageId(eventKey)
        // An empty pageId returns before reporting and before page-id state changes.
        if (TextUtils.isEmpty(pageId)) {
            return
        }
        if (checkEventKey(eventKey)) {
            if (isPageEvent(eventKey)) {
                val assembleTrack = MTrack.withPage().setName(eventKey)
                    .addProperties("event_key", eventKey)
                    .addProperties("pageid", pageId)
                    .addProperties("refer_pageid", lastPageId)
                    .addProperties("selectedCityId", CityManager.get().getCityId())
                if (map != null) {
                    for ((key, value) in map) {
                        assembleTrack.addProperties(key, value)
                    }
                }
                assembleTrack.track()
            } else {
                val assembleTrack = MTrack.withAction().setName(eventKey)
                    .addProperties("event_key", eventKey)
                    .addProperties("pageid", pageId)
                    .addProperties("refer_pageid", lastPageId)
                    .addProperties("selectedCityId", CityManager.get().getCityId())
                if (map != null) {
                    for ((key, value) in map) {
                        assembleTrack.addProperties(key, value)
                    }
                }
                assembleTrack.track()
            }
        }
        // Runs even when checkEventKey rejected the key, so the excluded default enter/leave keys
        // still move the page ids.
        updatePageId(eventKey, pageId)
    }

    fun trackEvent(eventKey: String, pageId: String, map: Map<String, Any?>? = null) = track(eventKey, pageId, map)

    fun flutterTrack(eventKey: String, map: HashMap<String, Any>) {
        // The page id comes from the map itself, and the map's entries are added after the fixed
        // properties below.
        val pageId = map["pageid"] as String
        val lastPageId = getLastPageId(eventKey)

        if (TextUtils.isEmpty(pageId)) {
            return
        }
        if (checkEventKey(eventKey)) {
            if (isPageEvent(eventKey)) {
                val assembleTrack = MTrack.withPage().setName(eventKey)
                    .addProperties("selectedCityId", CityManager.get().getCityId())
                    .addProperties("refer_pageid", lastPageId)
                for ((key, value) in map) {
                    assembleTrack.addProperties(key, value)
                }
                assembleTrack.track()
            } else {
                val assembleTrack = MTrack.withAction().setName(eventKey)
                    .addProperties("selectedCityId", CityManager.get().getCityId())
                    .addProperties("refer_pageid", lastPageId)
                for ((key, value) in map) {
                    assembleTrack.addProperties(key, value)
                }
                assembleTrack.track()
            }
        }
        updatePageId(eventKey, pageId)
    }

    private fun getLastPageId(eventKey: String): String {
        // Example from empty state: "a.enter" with id A refers to "" (nowPageId), then now=A. A
        // click in A refers to A because lastPageId is still empty. "a.leave" sets last=A, and a
        // later "b.enter" refers to now=A.
        if (eventKey.endsWith(".enter")) {
            return MTrackId.nowPageId
        } else {
            return if (MTrackId.lastPageId.length > 0) MTrackId.lastPageId else MTrackId.nowPageId
        }
    }

    /**
     * On enter the old current page becomes the previous one; on leave the leaving page id is kept
     * as the previous one; other keys change nothing.
     */
    private fun updatePageId(eventKey: String, pageId: String) {
        if (eventKey.endsWith(".enter")) {
            MTrackId.lastPageId = MTrackId.nowPageId
            MTrackId.nowPageId = pageId
        } else if (eventKey.endsWith(".leave")) {
            MTrackId.lastPageId = pageId
        }
    }

    private fun checkEventKey(eventKey: String): Boolean {
        if (TextUtils.isEmpty(eventKey)) return false
        // These two keys are never reported, though they still update page ids.
        if (eventKey == "mw.app.default.enter" || eventKey == "mw.app.default.leave") return false
        return true
    }

    private fun isPageEvent(eventKey: String): Boolean {
        return eventKey.endsWith(".enter") || eventKey.endsWith(".leave")
    }


}
