/*
 * Hosts one HybridFragment web page inside an activity. Every static launch overload ends in the
 * five-argument version. That version logs and stops on an empty URL. It passes URLs that
 * SchemeHelper.isUrlScheme rejects to SchemeHelper.sendSchemeToSystem. Otherwise it starts this
 * activity with the title, URL, loading flag and share data as extras. Once views are bound, those
 * extras are copied into fields and the fragment is built from them, with this activity set as its
 * callback. Back presses and activity results reach the fragment before the activity's own
 * handling.
 */
package com.fenterel.client.hybrid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.hybrid.core.JSBridgeLog;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.util.AndroidBug5497Workaround;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_activity)
public class HybridActivity extends BaseActivity implements HybridFragment.OnHybridFragmentCallback {

    private String mTitle;
    private String mUrl;
    private boolean mShowLoading;
    private ShareBean mShareBean;

    private HybridFragment hybridFragment;

    @AfterViews
    void afterViews() {
        // Extras must be parsed before showHybridFragment, because newInstance reads these fields.
        parseExtra(getIntent());
        showHybridFragment();
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields are updated here; no fragment is created and no page is loaded.
        parseExtra(intent);
    }

    private void parseExtra(Intent intent) {
        mTitle = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");
        // The key "showLoding" must match what launch writes.
        mShowLoading = intent.getBooleanExtra("showLoding", false);
        mShareBean = (ShareBean) intent.getSerializableExtra("shareBean");
    }

    private void showHybridFragment() {
        // After recreation the fragment manager already holds the fragment. Back support and the
        // callback are plain fields, not arguments, so they are set again on the reused instance.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HybridFragment) {
            hybridFragment = (HybridFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            hybridFragment.setSupportBack(true);
            hybridFragment.setOnHybridFragmentCallback(this);
            return;
        }
        hybridFragment = HybridFragment.newInstance(mTitle, mUrl, mShowLoading, mShareBean);
        hybridFragment.setSupportBack(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, hybridFragment)
                .commitAllowingStateLoss();
        // Runs the add immediately instead of on a later main-loop pass, so the fragment is
        // attached when this method returns.
        getSupportFragmentManager().executePendingTransactions();
        hybridFragment.setOnHybridFragmentCallback(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field stays null until showHybridFragment has run.
        if (hybridFragment != null) {
            hybridFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        boolean back = false;
        // The fragment returns true when the page has consumed the back press; only false lets the
        // activity close normally.
        if (hybridFragment != null) {
            back = hybridFragment.onBackPressed();
        }
        if (!back) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean enableFinishPage() {
        // Returning true lets the fragment's finishContainer finish this activity.
        return true;
    }

    public HybridFragment getHybridFragment() {
        return hybridFragment;
    }

    public static void launch(Context context, String url, boolean showLoading) {
        launch(context, url, showLoading, null);
    }

    public static void launch(Context context, String title, String url, boolean showLoading) {
        launch(context, title, url, showLoading, null);
    }

    public static void launch(Context context, String url, boolean showLoading, ShareBean shareBean) {
        launch(context, null, url, showLoading, shareBean);
    }

    /**
     * An empty title is not written, so newInstance stores null. The fragment's getString("title",
     * "") then yields "", and no title is set on the bar.
     */
    public static void launch(Context context, String title, String url, boolean showLoading, ShareBean shareBean) {
        if (TextUtils.isEmpty(url)) {
            JSBridgeLog.e("", "url is null!!! ");
        } else {
            if (!SchemeHelper.isUrlScheme(url)) {
                SchemeHelper.sendSchemeToSystem(context, url);
            } else {
                Intent intent = new Intent(context, HybridActivity_.class);
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("url", url);
                }
                intent.putExtra("showLoding", showLoading);
                if (shareBean != null) {
                    intent.putExtra("shareBean", shareBean);
                }
                context.startActivity(intent);
            }
        }
    }
}
