/*
 * Copies the "videoUrl" string extra from the launching intent into the VideoPlayerActivity field,
 * and logs an error when the extra is missing.
 */
package com.fenterel.client.activity

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the ARouter-autowired fields of VideoPlayerActivity; ARouter finds this class by its name.
 */
class `VideoPlayerActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if the target is not a VideoPlayerActivity.
    val substitute = target as VideoPlayerActivity
    substitute.videoUrl = substitute.getIntent().getStringExtra("videoUrl")
    // A missing extra is only logged, so the field stays null.
    if (null == substitute.videoUrl) {
      Log.e("ARouter::", "The field 'videoUrl' is null, in class '" + VideoPlayerActivity::class.java.getName() + "!")
    }
  }
}
