/*
 * Account record that also serves as a row in a multi-type list adapter. Its view type depends on
 * the userAttentionAccount flag, and its three icon properties pass the type code to companion
 * functions that map it to a drawable.
 */
package com.fenterel.client.bean2.discovery

import com.fenterel.client.R
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

/**
 * 账号
 */
data class AccoutBean(
    val id: Int = 0,
    val type: Int = 0,
    val username: String = "",
    val avatar: String = "",
    val introduction: String = "",
    val articleQuantity: String = "",
    val fanQuantity: String = "",
    val likeQuantity: String = "",
    var followed: Int = 0,
    val manageShopId: Int = 0,
    val shopTotal: Int = 0
) : Serializable, ItemModel {

    // 用户是否有关注的账号
    var userAttentionAccount: Boolean = false

    // 列表条目类型：关注账号 6，普通账号 1
    override fun getViewType() =
        if (userAttentionAccount) {
            // userAttentionAccount is declared in the class body, not the constructor, so equals,
            // hashCode and copy() ignore it, and a copied bean starts with it false.
            6
        } else {
            1
        }

    /**
     * 获取账号类型小图标
     */
    val accountTypeSmallIcon: Int
        get() {
            // Nothing is stored, so the icon follows type on every read.
            return getAccountTypeSmallIcon(type)
        }

    /**
     * 获取账号类型大图标
     */
    val accountTypeBigIcon: Int
        get() {
            return getAccountTypeBigIcon(type)
        }

    /**
     * 获取账号类型 带白框 图标
     */
    val accountTypeWhiteBorderIcon: Int
        get() {
            return getAccountTypeWhiteBorderIcon(type)
        }

    companion object {

        /**
         * 获取账号类型小图标
         */
        fun getAccountTypeSmallIcon(type: Int): Int {
            // Type 0 gives yellow and 1 gives blue. Any other code, including the KOL value 2 or
            // an unknown number, falls through to red.
            return if (type == AccoutType.SHOP) {
                R.drawable.ic_account_type_yellow_small
            } else if (type == AccoutType.ORGAN) {
                R.drawable.ic_account_type_blue_small
            } else {
                R.drawable.ic_account_type_red_small
            }
        }

        /**
         * 获取账号类型大图标
         */
        fun getAccountTypeBigIcon(type: Int): Int {
            return if (type == AccoutType.SHOP) {
                R.drawable.ic_account_type_yellow_big
            } else if (type == AccoutType.ORGAN) {
                R.drawable.ic_account_type_blue_big
            } else {
                R.drawable.ic_account_type_red_big
            }
        }

        /**
         * 获取账号类型 带白框 图标
         */
        fun getAccountTypeWhiteBorderIcon(type: Int): Int {
            // Uses the same three branches as the small and big icon functions, so a new type must
            // be added to all three.
            return if (type == AccoutType.SHOP) {
                R.drawable.ic_account_type_yeloow_small_border
            } else if (type == AccoutType.ORGAN) {
                R.drawable.ic_account_type_blue_small_border
            } else {
                R.drawable.ic_account_type_red_small_border
            }
        }

    }

}
