/*
 * Immutable Serializable pair of an image string and the link string that goes with it.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class HomeOpBean(
    val image :String,
    val moreLink:String
):Serializable
