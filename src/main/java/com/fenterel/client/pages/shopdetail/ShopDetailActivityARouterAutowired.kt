/*
 * Copies route extras from the launching intent into ShopDetailActivity's fields when ARouter
 * calls inject.
 */
package com.fenterel.client.pages.shopdetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter loads this injector by its class name
class `ShopDetailActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target makes the following !! throw, and any other type fails this cast. mShopId
        // is read with its current value as the default, so it stays unchanged when the intent has
        // no shopId.
        val substitute = target as ShopDetailActivity?
        substitute!!.mShopId = substitute.intent.getIntExtra("shopId", substitute.mShopId)
        // getStringExtra gives null for an absent key, so these three fields can become null.
        substitute.mShopName = substitute.intent.getStringExtra("shopName")
        substitute.mWay = substitute.intent.getStringExtra("way")
        substitute.mBookfiltrate = substitute.intent.getStringExtra("bookfiltrate")
    }
}
