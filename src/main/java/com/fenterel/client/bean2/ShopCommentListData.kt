/*
 * Pairs one batch of shop comments with a total count.
 */
package com.fenterel.client.bean2

import java.io.Serializable

/**
 * total is its own field and is not derived from commentList's size.
 */
data class ShopCommentListData(val commentList:List<ShopComment>,val total:Int):Serializable
