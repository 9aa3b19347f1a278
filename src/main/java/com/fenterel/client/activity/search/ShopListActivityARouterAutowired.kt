/*
 * Copies the launching intent's extras into ShopListActivity's injected fields when ARouter's
 * inject is called on the activity, matching each extra name to the field's @Autowired name.
 */
package com.fenterel.client.activity.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShopListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = `object` as ShopListActivity
    // Each int, string and boolean field falls back to its current default when its extra is
    // missing.
    substitute.manageShopId = substitute.intent.getIntExtra("manageShopId", substitute.manageShopId)
    substitute.shopType = substitute.intent.getIntExtra("shopType", substitute.shopType)
    substitute.mallId = substitute.intent.getIntExtra("mallId", substitute.mallId)
    substitute.bcId = substitute.intent.getIntExtra("bcId", substitute.bcId)
    substitute.title = substitute.intent.getStringExtra("title") ?: substitute.title
    substitute.isBlocBrand = substitute.intent.getBooleanExtra("isBlocBrand", substitute.isBlocBrand)
    // Unlike the other fields, this one has no fallback, so it becomes null when the extra is
    // absent.
    substitute.partialShopIds = substitute.intent.getStringExtra("partialShopIds")
  }
}
