/*
 * Immutable Serializable home group entry with an id, a title and an Int type that marks the
 * group.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class HomeGroupBean(
    val id :Int,
    val title : String,
    val type :Int//分组标识
):Serializable
