/*
 * Copies launch extras into a BrandDetailActivity when ARouter injects it: "brandId" keeps the
 * field's current value when the extra is absent, while "brandName" becomes null.
 */
package com.fenterel.client.pages.branddetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `BrandDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws for any other target, so this injector serves only BrandDetailActivity.
        val substitute = target as BrandDetailActivity
        substitute.mBrandId = substitute.intent?.getIntExtra("brandId", substitute.mBrandId)!!
        substitute.mBrandName = substitute.intent?.getStringExtra("brandName")
    }
}
