/*
 * Fills ShopAlbumActivity's imgUrls field from the launching Intent's serializable extra "imgUrls"
 * when ARouter injects that activity. A missing extra leaves the field null and only logs an
 * error. Nothing is thrown.
 */
package com.fenterel.client.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ShopAlbumActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopAlbumActivity substitute = (ShopAlbumActivity)target;
    // A Serializable extra that is not an ArrayList throws ClassCastException at this cast, and
    // the element types are not checked.
    substitute.imgUrls = (ArrayList<String>) substitute.getIntent().getSerializableExtra("imgUrls");
    if (null == substitute.imgUrls) {
      Log.e("ARouter::", "The field '" + "imgUrls" + "' is null, in class '" + ShopAlbumActivity.class.getName() + "!");
    }
  }
}
