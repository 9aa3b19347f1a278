/*
 * Handles the reply to a suggested-accounts request made from MyAttentionActivity. On success it
 * rebuilds the activity's shared mainList as one type 2 header followed by the fetched accounts,
 * and resubmits it. The exchange view cannot be clicked from onStart until onComplete or onError
 * runs.
 */
package com.fenterel.client.activity

import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

class LikeAccountsObserver(private val activity: MyAttentionActivity) : RestObserver<List<AccoutBean>>() {
    override fun onSuccess(data: List<AccoutBean>, message: String) {
        activity.mainList.clear()
        activity.mainList.add(ItemModel { 2 })
        activity.mainList.addAll(data)
        activity.mainAdapter.submitContent(activity.mainList)
    }

    override fun onStart() {
        super.onStart()
        // exchangeView stays null until a type 2 header has been bound, so every use here checks
        // for null first.
        activity.exchangeView?.isClickable = false
    }

    override fun onComplete() {
        activity.exchangeView?.stopLoadingAnim()
        activity.exchangeView?.isClickable = true
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.exchangeView?.stopLoadingAnim()
        activity.exchangeView?.isClickable = true
    }

    override fun onFailed(t: Response<*>?) {

    }
}
