/*
 * Copies the "shopBasicInfo" intent extra into a ShopInfoActivity's shopBasicInfo field, and logs
 * an error when the extra is absent. inject writes the field directly on the cast target, so the
 * field must be visible to this class. The SerializationService it looks up is stored but not read
 * here.
 */
package com.fenterel.client.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenterel.client.bean2.ShopDetailBasicBean;

public class ShopInfoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ShopInfoActivity substitute = (ShopInfoActivity) target;
        substitute.shopBasicInfo =
            (ShopDetailBasicBean) substitute.getIntent().getSerializableExtra("shopBasicInfo");
        if (null == substitute.shopBasicInfo) {
            Log.e(
                "ARouter::",
                "The field 'shopBasicInfo' is null, in class '" + ShopInfoActivity.class.getName() + "!"
            );
        }
    }
}
