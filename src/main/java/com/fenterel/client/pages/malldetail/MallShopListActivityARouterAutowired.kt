/*
 * Copies the activity's intent extras into its injectable fields when ARouter.inject is called,
 * which MallShopListActivity does at the start of onCreate. Int extras fall back to the field's
 * current value, so mFromWay stays 7 when no "fromWay" extra is given. A missing title is logged
 * and leaves mTitle as "", while a missing "shopSpoor" sets mShopSpoor to null.
 */
package com.fenterel.client.pages.malldetail

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.bean2.MallDetailBean

// ARouter locates this class by name, so it keeps the generated name.
class `MallShopListActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as MallShopListActivity
        val title: String? = target.intent.getStringExtra("title")
        if (title == null) Log.e("ARouter::", "The field 'mTitle' is null, in class '" + MallShopListActivity::class.java.name + "!")
        else target.mTitle = title
        target.mMallId = target.intent.getIntExtra("mallId", target.mMallId)
        target.mShopSpoor = target.intent.getSerializableExtra("shopSpoor") as MallDetailBean.ShopSpoor?
        target.mFromWay = target.intent.getIntExtra("fromWay", target.mFromWay)
        target.mCookingstyleid = target.intent.getIntExtra("styleCookingId", target.mCookingstyleid)
    }
}
