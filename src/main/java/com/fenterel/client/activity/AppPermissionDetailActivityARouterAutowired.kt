/*
 * Generated router injector: it reads the "permission" extra from the activity's intent and
 * assigns it to the activity's field, logging an error when the field ends up null.
 */
package com.fenterel.client.activity

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AppPermissionDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute: AppPermissionDetailActivity = `object` as AppPermissionDetailActivity
        // A missing extra yields null, which is then logged below.
        substitute.permission = substitute.intent.getSerializableExtra("permission") as Array<String>?
        if (substitute.permission == null) {
            Log.e("ARouter::", "The field 'permission' is null, in class '" + AppPermissionDetailActivity::class.java.name + "!")
        }
    }
}
