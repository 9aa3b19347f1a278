/*
 * Copies the goodsId, goodsExtendId and isNeedBack intent extras into a GiftApplyShopActivity when
 * ARouter injects it. If an extra is missing, the field keeps its current value, so the
 * empty-string and false defaults remain.
 */
package com.fenterel.client.activity.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GiftApplyShopActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(`object`: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val target = `object` as GiftApplyShopActivity
    target.goodsId = target.intent.getStringExtra("goodsId") ?: target.goodsId
    target.goodsExtendId = target.intent.getStringExtra("goodsExtendId") ?: target.goodsExtendId
    target.isNeedBack = target.intent.getBooleanExtra("isNeedBack", target.isNeedBack)
  }
}
