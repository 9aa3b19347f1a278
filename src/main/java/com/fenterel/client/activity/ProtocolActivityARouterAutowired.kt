/*
 * Fills ProtocolActivity's mUrl from the intent's "url" string extra when ARouter injection runs
 * on that activity. If the extra is missing, mUrl stays null and only an error is logged, without
 * throwing. The activity copes with that through loadData's early return.
 */
package com.fenterel.client.activity

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ProtocolActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(o: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Passing any object other than a ProtocolActivity throws a ClassCastException here.
        val target = o as ProtocolActivity
        target.mUrl = target.intent.getStringExtra("url")
        if (null == target.mUrl) {
            Log.e(
                "ARouter::",
                "The field '" + "mUrl" + "' is null, in class '" + ProtocolActivity::class.java.name + "!"
            )
        }
    }
}
