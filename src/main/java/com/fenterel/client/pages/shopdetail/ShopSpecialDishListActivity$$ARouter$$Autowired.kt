/*
 * Fills ShopSpecialDishListActivity.mDishList from the "dishList" intent extra, which is parsed as
 * JSON through ARouter's SerializationService. If no such service is registered, the field keeps
 * its default and an error is logged; a null result after parsing is logged as well.
 */
package com.fenterel.client.pages.shopdetail

import android.util.Log

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.bean2.RecommendedDishBean

class `ShopSpecialDishListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // The service is looked up on each inject call.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ShopSpecialDishListActivity

        if (null != serializationService) {
            // The anonymous TypeWrapper subclass keeps the full generic type, so the parser builds
            // RecommendedDishBean elements rather than untyped maps.
            substitute.mDishList = serializationService!!.parseObject<Any>(
                    substitute.intent.getStringExtra("dishList"),
                    object : TypeWrapper<MutableList<RecommendedDishBean>>() {}.type
            ) as MutableList<RecommendedDishBean>
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'mDishList' in class 'ShopSpecialDishListActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
        if (null == substitute.mDishList) {
            Log.e("ARouter::", "The field 'mDishList' is null, in class '" + ShopSpecialDishListActivity::class.java.name + "!")
        }
    }
}
