/*
 * Copies the launching Intent's int extra "type" into ShopFavoriteActivity.type when ARouter
 * injects the activity. If the extra is absent, the field keeps its current value, which starts at
 * 0.
 */
package com.fenterel.client.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopFavoriteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopFavoriteActivity substitute = (ShopFavoriteActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
