/*
 * Copies the "viewType" int extra from the target UserLogoutActivity's intent into its viewType
 * field, keeping the field's current value when the extra is absent.
 */
package com.fenterel.client.pages.logout

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `UserLogoutActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any target other than UserLogoutActivity makes this cast throw.
    val substitute = target as UserLogoutActivity
    substitute.viewType = substitute.intent.getIntExtra("viewType", substitute.viewType)
  }
}
