/*
 * When ARouter.inject is called on a ShareAdvancedActivity, this class copies the params and url
 * intent extras into its fields and logs an error for each one that is missing.
 */
package com.fenterel.client.activity

import android.util.Log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.hybridimp.controller.util.AdvancedShareParams

class `ShareAdvancedActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * The cast throws ClassCastException for any object that is not a ShareAdvancedActivity.
     */
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: ShareAdvancedActivity = `object` as ShareAdvancedActivity
        substitute.params =
            substitute.intent.getParcelableExtra<AdvancedShareParams>("params")
        // A missing extra is only logged; the field stays null and the activity goes on with it.
        if (null == substitute.params) {
            Log.e(
                "ARouter::",
                "The field 'params' is null, in class '" +
                    ShareAdvancedActivity::class.java.name + "!"
            )
        }
        // Reads the extra named url, not pageUrl, matching the Autowired name on that field.
        substitute.pageUrl = substitute.intent.getStringExtra("url")
        if (null == substitute.pageUrl) {
            Log.e(
                "ARouter::",
                "The field 'pageUrl' is null, in class '" +
                    ShareAdvancedActivity::class.java.name + "!"
            )
        }
    }
}
