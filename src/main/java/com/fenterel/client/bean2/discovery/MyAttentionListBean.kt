/*
 * Pairs a total count with a mutable ArrayList of AccoutBean entries, all Serializable.
 */
package com.fenterel.client.bean2.discovery

import java.io.Serializable

data class MyAttentionListBean(
    val total:Int,
    val list:ArrayList<AccoutBean>
) : Serializable
