/*
 * Carries a followed value together with account and recommended article lists.
 */
package com.fenterel.client.bean2.discovery

import java.io.Serializable
import java.util.ArrayList

data class AttentionBean(
    var followed: Int = 0,
    var accounts: ArrayList<AccoutBean>,
    var recommends: ArrayList<ArticleItemBean>
) : Serializable {

}
