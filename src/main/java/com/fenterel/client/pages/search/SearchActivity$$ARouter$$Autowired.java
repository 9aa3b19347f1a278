/*
 * Copies the search page's launch extras into a SearchActivity. inject casts the target, then
 * reads the schemeUrl, tipKeyWord, keyWord and mReferPageId strings from its intent straight into
 * the matching fields.
 */
package com.fenterel.client.pages.search;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SearchActivity activity = (SearchActivity) target;
        activity.schemeUrl = activity.getIntent().getStringExtra("schemeUrl");
        activity.tipKeyWord = activity.getIntent().getStringExtra("tipKeyWord");
        activity.keyWord = activity.getIntent().getStringExtra("keyWord");
        activity.mReferPageId = activity.getIntent().getStringExtra("mReferPageId");
        // A missing mReferPageId extra only produces an error log. Nothing is thrown, and the
        // field keeps the null read from the intent.
        if (activity.mReferPageId == null) {
            Log.e("ARouter::", "The field 'mReferPageId' is null, in class '" + SearchActivity.class.getName() + "!");
        }
    }
}
