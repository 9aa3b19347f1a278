/*
 * Holds instruction settings as one immutable value that can be passed through Android Parcels.
 * Every field has a default, so an instance can be built with no arguments.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InstructionEntity(
    // 是否启用周末不可用
    val isWeekendDisable: Int = 0,
    val disableDays: List<DisableDayBean> = emptyList(),
    // 使用规则-其他规则
    val otherRules: List<String> = emptyList(),
    // 包含的业务项
    val businessServices: List<String> = emptyList(),
    // 自定义规则
    val customRules: List<String> = emptyList(),
    // 人均消费金额
    val moneyPerPerson: String = "",
    val rangeType: Int = -1,
    // 适用门店
    val rangeApply: String = "",
    // 不适用门店
    val rangeNotApply: String = "",
    // 使用张数限制
    val useCountLimit: Int = -1,
    val useCount: Int = 0,
    // 使用条件
    val conditionLimit: Int = -1,
    val condition: Int = 0,
    // 是否可指定包厢
    val privateRoom: Int = -1,
    // 可否和其他营销工具同享
    val multiDiscount: Int = -1,
    // 是否需要预约
    val bookLimit: Int = -1,
    val bookDays: Int = 0
) : Parcelable
