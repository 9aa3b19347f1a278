/*
 * Builds a test configuration screen: it binds views, labels the share-icon toggle from its stored
 * state, and mounts six configuration fragments into their containers. It then wires four buttons:
 * one feeds a bundled asset JSON to the XMPP dispatcher, one flips the stored share-icon flag, and
 * two set or clear a backup e-commerce home id through ECommerceHomeDebugUtil.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.apkfuns.logutils.LogUtils;
import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.testconfig.ConfigEnvFragment;
import com.fenterel.client.testconfig.ConfigH5Fragment;
import com.fenterel.client.testconfig.ConfigStethoFragment;
import com.fenterel.client.testconfig.ConfigTabbarFragment;
import com.fenterel.client.testconfig.ConfigUserInfoFragment;
import com.fenterel.client.testconfig.ConfigUserLogoutLogFragment;
import com.fenterel.client.util.ECommerceHomeDebugUtil;
import com.fenterel.client.util.FileUtils;
import com.fenterel.client.util.ShareIconBgTestUtil;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.xmpp.Dispatcher;

public class ConfigActivity extends BaseActivity {

    ImmTopBar topBar;
    TextView macTv;
    Button shareIconBgBtn;
    Button ecommerceBackupBtn;
    Button ecommerceOfficialBtn;
    Button xmppBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        topBar = (ImmTopBar) findViewById(R.id.topBar);
        macTv = (TextView) findViewById(R.id.macTv);
        shareIconBgBtn = (Button) findViewById(R.id.shareIconBgBtn);
        ecommerceBackupBtn = (Button) findViewById(R.id.ecommerceBackupBtn);
        ecommerceOfficialBtn = (Button) findViewById(R.id.ecommerceOfficialBtn);
        xmppBtn = (Button) findViewById(R.id.xmppBtn);
        // afterViews runs before initEvent, so the toggle label reflects stored state before its
        // listener is attached.
        afterViews();
        initEvent();
    }

    private void initEvent() {
        xmppBtn.setOnClickListener(v -> xmppBtn());
        shareIconBgBtn.setOnClickListener(v -> shareIconBgBtn());
        ecommerceBackupBtn.setOnClickListener(v -> showEcommerceBackupInputDialog());
        ecommerceOfficialBtn.setOnClickListener(v -> clearEcommerceBackupId());
    }

    /**
     * Reads xmpp_chargequeue.json from assets and passes it to Dispatcher.dispatchOnReceived, as
     * if that message had arrived.
     */
    private void xmppBtn() {
        String jsonStr = FileUtils.getFromAssets(this, "xmpp_chargequeue.json");
        Dispatcher.dispatchOnReceived(this, jsonStr);
    }

    /**
     * Reads the stored flag, inverts it, updates the label, then saves it; for example, a stored
     * true becomes a "closed" label and a saved false.
     */
    void shareIconBgBtn() {
        boolean opening = ShareIconBgTestUtil.open();
        LogUtils.d("shareIconBg--->open=" + opening);
        opening = !opening;
        LogUtils.d("shareIconBg--->!open=" + opening);
        setShareIconBgBtn(opening);
        ShareIconBgTestUtil.save(opening);
    }

    void afterViews() {
        topBar.setTitle("美味不用等测试环境配置");
        boolean opening = ShareIconBgTestUtil.open();
        setShareIconBgBtn(opening);
        // Each fragment is launched into its own container id from activity_config.
        ConfigStethoFragment.launch(this, R.id.stethoContainerLayout);
        ConfigUserInfoFragment.launch(this, R.id.userInfoContainerLayout);
        ConfigEnvFragment.launch(this, R.id.envContainerLayout);
        ConfigTabbarFragment.launch(this, R.id.tabbarContainerLayout);
        ConfigUserLogoutLogFragment.launch(this, R.id.logoutLogContainerLayout);
        ConfigH5Fragment.launch(this, R.id.h5ContainerLayout);
    }

    private void setShareIconBgBtn(boolean open) {
        shareIconBgBtn.setText(open ? "shareIconBg (opening)" : "shareIconBg (closed)");
    }

    /**
     * Pre-fills the last backup id only when it is positive and puts the cursor at its end; null
     * or non-positive ids leave the field empty with the hint.
     */
    private void showEcommerceBackupInputDialog() {
        final EditText inputEt = new EditText(this);
        inputEt.setHint("请输入电商首页id");
        inputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        Integer lastBackupId = ECommerceHomeDebugUtil.getBackupSpecialId();
        if (lastBackupId != null && lastBackupId > 0) {
            inputEt.setText(String.valueOf(lastBackupId));
            int len = inputEt.getText().length();
            inputEt.setSelection(len);
        }

        new AlertDialog.Builder(this)
                .setTitle("电商首页备用页")
                .setView(inputEt)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    // Empty input shows a toast and saves nothing. Input that parses but is not
                    // above 0 is rejected. A parse failure, such as a number too large for int,
                    // lands in the catch block. The dialog closes after the button in each case.
                    String input = inputEt.getText() == null ? "" : inputEt.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        Toast.makeText(this, "请输入数字id", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        int id = Integer.parseInt(input);
                        if (id <= 0) {
                            Toast.makeText(this, "请输入大于0的id", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ECommerceHomeDebugUtil.setBackupSpecialId(id);
                        Toast.makeText(this, "已切换备用页id: " + id, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(this, "请输入有效数字", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    /**
     * Clears the stored backup id so the official home page is used.
     */
    private void clearEcommerceBackupId() {
        ECommerceHomeDebugUtil.clearBackupSpecialId();
        Toast.makeText(this, "已切换正式页", Toast.LENGTH_SHORT).show();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ConfigActivity.class);
        context.startActivity(intent);
    }

}
