/*
 * Fills a ShareEnhancedActivity's fields from its launch intent when ARouter calls inject with
 * that activity. It copies the "data" extra as EnhancedShareParams and the "pageUrl" string extra,
 * logging an error for each one that is absent.
 */
package com.fenterel.client.activity

import android.util.Log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.hybridimp.controller.util.EnhancedShareParams

// ARouter 按类名查找该注入类
class `ShareEnhancedActivity$$ARouter$$Autowired` : ISyringe {
    
    private var serializationService: SerializationService? = null

    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if target is any other type.
        val substitute:ShareEnhancedActivity = target as ShareEnhancedActivity
        // A missing extra leaves data null. An extra of another Serializable type makes the cast
        // throw.
        substitute.data = substitute.intent.getSerializableExtra("data") as EnhancedShareParams?
        if (null == substitute.data) {
            Log.e("ARouter::", "The field 'data' is null, in class '" + ShareEnhancedActivity::class.java.getName() + "!")
        }
        substitute.pageUrl = substitute.intent.getStringExtra("pageUrl")
        if (null == substitute.pageUrl) {
            Log.e("ARouter::", "The field 'pageUrl' is null, in class '" + ShareEnhancedActivity::class.java.getName() + "!")
        }
    }
}
