package com.fenterel.client.activity;

import android.os.Bundle;

import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.hybrid.SchemeHelper;

/**
 * The older entry page for links from outside the app: it hands its link to SchemeHelper, which
 * opens the linked page and closes this one.
 */
public class IndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() == null) {
            finish();
            return;
        }
        SchemeHelper.dispatchSchemeFromIndexActivity(this, getIntent().getData());
    }

    /** Closes this page; with outAnim false (other pages are open) it leaves without animation. */
    public void finish(boolean outAnim) {
        finish();
        if (!outAnim) {
            overridePendingTransition(0, 0);
        }
    }
}
