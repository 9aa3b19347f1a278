/*
 * Fills BrandPickDishActivity.mList by parsing the "dishList" intent string through the
 * SerializationService that ARouter navigation returns. When no service is found it only logs an
 * error and leaves mList untouched. In both cases it logs again if mList is still null at the end.
 */
package com.fenterel.client.pages.branddetail

import android.util.Log

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.bean2.BrandDetailDish

// ARouter locates this injector by its class name
class `BrandPickDishActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    @Suppress("UNCHECKED_CAST")
    override fun inject(`object`: Any) {
        val service = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        serializationService = service
        // Throws ClassCastException if inject is given any object other than
        // BrandPickDishActivity.
        val substitute = `object` as BrandPickDishActivity
        if (service != null) {
            // TypeWrapper carries the full List<BrandDetailDish> type past erasure, so the parser
            // knows the element type.
            substitute.mList = service.parseObject(
                substitute.intent.getStringExtra("dishList"),
                object : TypeWrapper<List<BrandDetailDish>>() {}.type
            )
        } else {
            Log.e(
                "ARouter::",
                "You want automatic inject the field 'mList' in class 'BrandPickDishActivity' , then you should implement 'SerializationService' to support object auto inject!"
            )
        }
        if (substitute.mList == null) {
            Log.e(
                "ARouter::",
                "The field 'mList' is null, in class '" + BrandPickDishActivity::class.java.name + "!"
            )
        }
    }

}
