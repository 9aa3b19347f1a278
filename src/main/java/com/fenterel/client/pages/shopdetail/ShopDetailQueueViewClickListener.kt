/*
 * Forwards a click to ShopDetailQueueView.onClickLambda, together with the dialog, view, model,
 * index and table info fixed at construction and the clicked view.
 */
package com.fenterel.client.pages.shopdetail

import android.view.View
import com.fenterel.client.bean2.ShopDetailQueueBean
import com.fenterel.client.util.PDialog

class ShopDetailQueueViewClickListener(
    private val dialog: PDialog,
    private val queueView: ShopDetailQueueView,
    private val model: ShopDetailQueueModel,
    private val index: Int,
    private val info: ShopDetailQueueBean.TableInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        ShopDetailQueueView.onClickLambda(
            dialog,
            queueView,
            model,
            index,
            info,
            v
        )
    }
}
