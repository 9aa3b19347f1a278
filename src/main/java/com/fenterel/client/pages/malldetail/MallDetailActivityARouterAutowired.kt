package com.fenterel.client.pages.malldetail

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter locates this class by name, so it keeps the generated name. Fills the route extras that
// the mall callers (/mall/detail with mallId and mallTitle) send.
class `MallDetailActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(`object`: Any) {
    val substitute = `object` as MallDetailActivity
    // Absent extras keep the field's current value (mallId 0, an empty title).
    substitute.mallId = substitute.intent.getIntExtra("mallId", substitute.mallId)
    substitute.mallTitle = substitute.intent.getStringExtra("mallTitle") ?: substitute.mallTitle
  }
}
