/*
 * Copies the extras of the Intent that started a MainActivity into that activity's route fields
 * when ARouter injects it. The "action" and "fragmentData" extras are copied directly, and
 * "selection" is read as an int.
 */
package com.fenterel.client.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a MainActivity, or this cast throws a ClassCastException.
        MainActivity substitute = (MainActivity)target;
        substitute.mAction = substitute.getIntent().getStringExtra("action");
        substitute.fragmentData = (Bundle) substitute.getIntent().getParcelableExtra("fragmentData");
        // The field's current value is the fallback, so an intent without "selection" leaves the
        // tab index as it stood (0 on a fresh activity).
        substitute.selectedTbIndex = substitute.getIntent().getIntExtra("selection", substitute.selectedTbIndex);
    }
}
