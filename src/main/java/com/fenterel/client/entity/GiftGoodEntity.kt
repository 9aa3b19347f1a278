/*
 * Parcelable gift record: id, name, instruction entity and a nullable giftKnowUrl string.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftGoodEntity(
    val id: Int, //券id
    val giftName: String, //赠品名称
    val instruction: InstructionEntity,// 赠品介绍
    val giftKnowUrl: String?
) : Parcelable
