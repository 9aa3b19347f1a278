/*
 * Wraps one MallDetailBean.MallStyleCooking so the tab list can stay serializable.
 */
package com.fenterel.client.pages.malldetail

import com.fenterel.client.bean2.MallDetailBean
import java.io.Serializable

data class MallDetailStyleCookingTabModel(
    val styleCooking: MallDetailBean.MallStyleCooking
) : Serializable
