/*
 * Fills AccountDetailActivity.accountid from the launching intent when ARouter injects the
 * activity.
 */
package com.fenterel.client.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `AccountDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(o: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = o as AccountDetailActivity
        // Without the extra, the field keeps its current value, 0 by default.
        activity.accountid = activity.intent.getIntExtra("accountid", activity.accountid)
    }
}
