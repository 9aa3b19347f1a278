/*
 * Holds a comment author's headImg and nickName as a serializable value.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class ShopCommentUser(val headImg: String, val nickName: String):Serializable
