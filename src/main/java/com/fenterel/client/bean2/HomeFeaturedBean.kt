/*
 * Serializable featured-shop entry; as a plain class it compares by identity, and banner defaults
 * to a no-argument Banner().
 */
package com.fenterel.client.bean2

import java.io.Serializable

class HomeFeaturedBean(
    val shopId :Int,
    val shopName : String,
    val subTitle : String,
    val shopLogo : String,
    val moreLink : String,
    val banner: Banner = Banner()
):Serializable
