/*
 * Fills BrandListActivity.keyword from the launching intent's "keyword" extra when ARouter's
 * inject is called on the activity. The current value is kept if the extra is missing.
 */
package com.fenterel.client.activity.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BrandListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = `object` as BrandListActivity
    substitute.keyword = substitute.intent.getStringExtra("keyword") ?: substitute.keyword
  }
}
