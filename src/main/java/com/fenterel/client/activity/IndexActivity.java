package com.fenterel.client.activity;

import android.net.Uri;
import android.os.Bundle;

import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.hybrid.SchemeHelper;

/**
 * Entry screen of the older links (mweeclient://, meiwei://): hands the link to SchemeHelper, which
 * opens its page and closes this screen; without a link it just closes.
 */
public class IndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish(false);
            return;
        }
        SchemeHelper.dispatchSchemeFromIndexActivity(this, uri);
    }
}
