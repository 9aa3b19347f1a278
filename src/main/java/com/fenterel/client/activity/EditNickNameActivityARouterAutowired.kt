package com.fenterel.client.activity

import android.util.Log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills EditNickNameActivity.nickName from the "nickName" intent extra when ARouter injects the
 * activity. Because the field is declared required, a missing extra is logged as an error but
 * nothing is thrown.
 */
class `EditNickNameActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException if the target is any other class.
        val substitute = target as EditNickNameActivity
        substitute.nickName = substitute.intent.getStringExtra("nickName")
        if (null == substitute.nickName) {
            Log.e(
                "ARouter::",
                "The field 'nickName' is null, in class '" + EditNickNameActivity::class.java.name + "!"
            )
        }
    }
}
