/*
 * Holds the current and previous page ids as mutable global state shared by tracking calls.
 */
package com.fenterel.client.util.track

/**
 * 记录埋点规范新增pageid  refer_pageid
 */
class MTrackId {
    companion object {
        var nowPageId = ""
        var lastPageId = ""
    }
}
