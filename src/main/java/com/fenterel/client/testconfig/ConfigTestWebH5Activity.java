/*
 * Provides a test screen for launching hybrid web pages. Two buttons open the scheme or hybrid URL
 * typed into the edit fields, and two open pages bundled in the app assets. Every button goes
 * through HybridActivity.launch: the four-argument form takes a title, a URL and a new-window
 * flag, and the three-argument form takes only a URL and a boolean. The title bar text is set once
 * the annotated views are bound.
 */
package com.fenterel.client.testconfig;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.widget.ImmTopBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.config_testwebh5_activity)
public class ConfigTestWebH5Activity extends BaseActivity{
    @ViewById
    ImmTopBar topBar;

    @ViewById
    EditText schemeEt;

    @ViewById
    EditText hybridEt;

    @Click
    void schemeBtn() {
        // A NullPointerException or ActivityNotFoundException thrown by the launch is shown as a
        // toast instead of crashing the screen; the second toast reports a host or action error.
        try {
            String scheme = schemeEt.getText().toString().trim();

            boolean newWindow = false;

            HybridActivity.launch(this, "SCHEME测试", scheme, newWindow);
        } catch (NullPointerException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "HOST 或 ACTION 错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    void schemeWebViewBtn() {
        String url = "file:///android_asset/html/scheme_test.html";
        HybridActivity.launch(this, "SCHEME测试", url, false);
    }

    @Click
    void hybridBtn() {
        String url = hybridEt.getText().toString().trim();
        // The text is trimmed first, so a field holding only spaces counts as empty and just
        // prompts for a URL.
        if(TextUtils.isEmpty(url)) {
            ToastMaster.show(this, "请输入url");
        } else {
            HybridActivity.launch(this, url, true);
        }
    }

    @Click
    void hybridTestBtn() {
        String url = "file:///android_asset/hybrid/compat/test.html";
        HybridActivity.launch(this, url, false);
    }

    @AfterViews
    void afterViews() {
        topBar.setTitle("H5交互测试&配置");
    }

    public static void launch(Context context) {
        // Targets the underscore subclass, since it is the class that binds the @ViewById and
        // @Click members.
        Intent i = new Intent(context, ConfigTestWebH5Activity_.class);
        context.startActivity(i);
    }
}
