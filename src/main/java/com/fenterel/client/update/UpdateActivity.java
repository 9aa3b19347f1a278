/*
 * Shows the update prompt for the VersionInfo in its launch intent and passes the user's choices
 * to the update service as broadcasts. Depending on the update mode it opens a forced or optional
 * confirm dialog, or goes straight to the download. Starting a download first looks for a complete
 * APK recorded by the service and installs that instead. Both directions use broadcasts limited to
 * this package that carry an int "what": this activity sends 1 start, 2 background and 3 cancel,
 * and receives 1 connecting, 2 progress, 3 success and 4 error. supportBack tracks whether the
 * current dialog lets the back key finish the activity.
 */
package com.fenterel.client.update;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenterel.client.R;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.track.MTrackUtil;
import com.fenterel.client.widget.dialog.AlertDialogFragment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 更新界面相关
 */
public class UpdateActivity extends AppCompatActivity implements ServiceConnection {

    private VersionInfo versionInfo;
    public static String EXTR_VERSION_INFO = "versionInfo";
    public static String EXTR_UPDATE_MODE = "updateMode";
    public static String EXTR_FILE_PATH = "filePath";

    private int updateMode;
    private String filePath;                            //已经下载好的apk路径
    private boolean supportBack;                        //当按下回退按钮时有些界面不能起作用

    private Dialog loadDialog;
    private ProgressBar progressBar;
    private TextView progressTv;
    /**
     * Registered in onCreate and unregistered in onDestroy; it handles only broadcasts whose
     * action is its own class name.
     */
    private final ServiceBroadcastReceiver serviceBroadcastReceiver = new ServiceBroadcastReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtra(getIntent());
        // No BIND_AUTO_CREATE flag is passed, so this bind does not create the service by itself;
        // onDestroy unbinds it.
        bindService(new Intent(this, MyUpdateService.class), this, Context.BIND_ADJUST_WITH_ACTIVITY);

        IntentFilter intentFilter = new IntentFilter();
        // Must equal the action that UpdateService.sendMessageToActivity puts on its intents,
        // which is this same class name.
        intentFilter.addAction(ServiceBroadcastReceiver.class.getName());
        // From API 33 a receiver registered at runtime needs an export flag; not exported means
        // only broadcasts from this app arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(serviceBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(serviceBroadcastReceiver, intentFilter);
        }
        // Runs after the receiver is registered, so the service's reply to a start message sent
        // from here in guided mode is not missed.
        performUpdate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration and bind in onCreate; anything the service broadcasts after
        // this, such as progress during a background download, reaches no receiver here.
        unregisterReceiver(serviceBroadcastReceiver);
        unbindService(this);
    }

    @Override
    public void onBackPressed() {
        // False while the forced prompt or the download dialog is up, so back does nothing there;
        // true once the optional prompt or the error dialog is shown.
        if(supportBack) {
            finish();
        }
    }

    private void initExtra(Intent intent){
        // Must be present: the prompt and download code read it without a null check.
        versionInfo = intent.getParcelableExtra(EXTR_VERSION_INFO);
        // Falls back to 0, the automatic mode, when the extra is missing.
        updateMode = intent.getIntExtra(EXTR_UPDATE_MODE, 0);
        // When this is absent or empty, isExistCompleteApk returns null and a fresh download is
        // requested.
        filePath = intent.getStringExtra(EXTR_FILE_PATH);
    }

    /**
     * 执行更新程序
     */
    private void performUpdate(){
        // Modes 0 and 1 prompt first and mode 2 downloads at once; any other value shows nothing
        // and leaves the activity open without a dialog.
        switch (updateMode) {
            case 0: // 自动更新
            case 1: // 手动更新
                showUpdateDialog();
                break;
            case 2: // 引导更新
                downloadApk();
                break;
        }
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog() {
        // Only a forceUpdate of exactly 1 is forced; 0 or any other value gets the optional
        // dialog.
        if (versionInfo.getForceUpdate() == 1) {
            showForceDialog();
        } else {
            showNormalDialog();
        }
    }

    /**
     * 显示强制更新对话框
     */
    private void showForceDialog(){
        // If formatDesc returns null, %s prints the text "null".
        String message = String.format("发现新版本%s，必须升级才能继续使用\n%s", versionInfo.getVerName(), formatDesc());

        // The positive callback closes the prompt, starts the download path and records a tracking
        // event; it returns null to satisfy the listener's Kotlin function type.
        final AlertDialogFragment alertDialogFragment = AlertDialogFragment.Companion.newInstance("升级提示", message, dialog -> {
            dialog.dismiss();
            downloadApk();
            MTrackUtil.INSTANCE.track("mw.app.home.upgrade", "03000001", null);
            return null;
        });
        // Declining a forced update closes this activity and then calls the application's exit().
        alertDialogFragment.setOnNegativeListener(() -> {
            finish();
            PJComApp.getInstance().exit();
            return null;
        });
        alertDialogFragment.setPositiveText("升级");
        alertDialogFragment.setNegativeText("退出应用");
        alertDialogFragment.setDescriptionGravity(8388627);
        alertDialogFragment.setDescriptionSize(14f);
        // With the dialog not cancelable, only its buttons close it.
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(getSupportFragmentManager(), "simple_alert_dialog");
    }

    /**
     * 显示普通更新对话框
     */
    private void showNormalDialog(){
        String message = String.format("发现新版本%s\n%s", versionInfo.getVerName(), formatDesc());

        final AlertDialogFragment alertDialogFragment = AlertDialogFragment.Companion.newInstance("升级提示", message, dialog -> {
            dialog.dismiss();
            downloadApk();
            MTrackUtil.INSTANCE.track("mw.app.home.upgrade", "03000001", null);
            return null;
        });
        // Sends cancel (3) so the service aborts and stops itself, then closes this activity.
        alertDialogFragment.setOnNegativeListener(() -> {
            notifyServiceMessage(3); // 取消下载
            finish();
            return null;
        });
        alertDialogFragment.setPositiveText("升级");
        alertDialogFragment.setDescriptionGravity(8388627);
        alertDialogFragment.setDescriptionSize(14f);
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(getSupportFragmentManager(), "simple_alert_dialog");
        // Back may finish the activity from the optional prompt.
        supportBack = true;
    }

    /**
     * 下载软件并安装
     */
    private void downloadApk(){
        try {
            // A previous download is reused only when both its stored path and its byte length
            // match; otherwise the service is asked to download.
            File apkFile = isExistCompleteApk(filePath);
            if (apkFile != null) {
                UpdateUtil.installApk(this, apkFile);
            } else {
                boolean isForceUpdate = (versionInfo.getForceUpdate() == 1);
                // The dialog must exist before message 1 is sent, because the service's reply 1
                // shows loadDialog and resets progressBar.
                showDownLoadDialog(isForceUpdate);
                notifyServiceMessage(1); // 开始下载
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastCompat.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            // 如果更新错误就关闭activity
            finish();
        }
    }

    private void showDownLoadDialog(boolean isForceUpdate){
        // Back stays disabled for the whole download; the dialog is built here but is first shown
        // when the service reports connecting (1).
        supportBack = false;
        View view = View.inflate(this, R.layout.update_download_progress_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)DM.dpToPx(222), (int)DM.dpToPx(121));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(layoutParams);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressTv = (TextView) view.findViewById(R.id.progressTv);
        progressTv.setText("连接中...");
        TextView nameTv = (TextView) view.findViewById(R.id.propmt);
        nameTv.setVisibility(View.GONE);

        String title = "正在下载最新版" + versionInfo.getVerName();

        // A forced download offers only exit, which cancels and leaves the app; an optional one
        // allows cancelling or continuing in the background.
        if (isForceUpdate) {
            loadDialog = PDialog.getSingleBtnDialog(this, new PDialog.OnClickSingleBtnListener() {

                @Override
                public void onClickSingleBtn(PDialog dialog) {
                    notifyServiceMessage(3); // 取消下载
                    finish();
                    PJComApp.getInstance().exit();
                }
            }, title, view, "退出程序");
        } else {
            loadDialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
                @Override
                public void onClickRightBtn(PDialog dialog) {
                    dialog.dismiss();
                    // The service then creates a notification that receives progress, while this
                    // activity finishes and stops listening.
                    notifyServiceMessage(2); // 后台下载
                    ToastCompat.makeText(UpdateActivity.this, "在下拉通知栏可以查看下载进度", Toast.LENGTH_LONG).show();
                    finish();
                }

                @Override
                public void onClickLeftBtn(PDialog dialog) {
                    dialog.dismiss();
                    notifyServiceMessage(3); // 取消下载
                    finish();
                }
            }, title, view, "取消下载", "后台下载");

        }
        // Neither back nor a tap outside closes the dialog, so a button is the only way out.
        loadDialog.setCancelable(false);
        loadDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shown for error code 4 after the progress dialog is dismissed; its button cancels on the
     * service side and, for a forced update, also exits the app.
     */
    private void showDownloadErrorDialog(){
        PDialog pDialog = PDialog.getSingleBtnDialog(this, new PDialog.OnClickSingleBtnListener(){

            @Override
            public void onClickSingleBtn(PDialog dialog) {
                dialog.dismiss();
                notifyServiceMessage(3); // 取消下载
                if (versionInfo.getForceUpdate() == 1) {
                    finish();
                    PJComApp.getInstance().exit();
                } else {
                    finish();
                }
            }
        }, "版本更新下载出错，即将退出下载", "我知道了");
        pDialog.setCancelable(false);
        pDialog.show();
        supportBack = true;
    }

    /**
     * Breaks the description into lines at ASCII and full-width semicolons, e.g. "fix crash;faster
     * start" becomes two lines; null or empty is returned unchanged.
     */
    private String formatDesc(){
        String desc = versionInfo.getDesc();
        if(!TextUtils.isEmpty(desc)){
            desc = desc.replace(";", "\n").replace("；", "\n");
        }
        return desc;
    }

    /**
     * Compares against the ApkFileInfo that UpdateService saves after a successful download, and
     * also requires the file on disk to have exactly the saved length, so a file of any other size
     * is not installed.
     */
    private File isExistCompleteApk(String filePath) {
        ApkFileInfo apkFileInfo = UpdateUtil.getApkFileInfo(this);
        if (apkFileInfo != null && !TextUtils.isEmpty(filePath) && filePath.equals(apkFileInfo.getFileName())) {
            File file = new File(filePath);
            if (file.exists() && file.length() == apkFileInfo.getLength()) {
                Log.i("", "sd卡中存在最新版：" + versionInfo.getVerName());
                return file;
            }
        }
        return null;
    }

    /**
     * 通知服务状态，与服务进行交互
     * @param what
     */
    private void notifyServiceMessage(int what){
        // The action is the service receiver's class name, matching its filter, and setPackage
        // keeps the broadcast inside this app.
        Intent intent = new Intent(UpdateService.ActivityBroadcastReceiver.class.getName());
        intent.setPackage(getPackageName());
        intent.putExtra("what", what);
        sendBroadcast(intent);
    }

    /**
     * 处理服务发过来的消息
     * @param intent
     */
    private void dealWithServiceMessage(Intent intent){
        // A missing or unknown code (default 0) is ignored.
        int what = intent.getIntExtra("what", 0);
        switch (what){
            case 1: // 连接中
                // loadDialog and progressBar come from showDownLoadDialog, which downloadApk calls
                // before it asks the service to start.
                loadDialog.show();
                progressBar.setProgress(0);
                break;
            case 2: // 下载中
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    long dowloadSize = bundle.getLong("dowloadSize");
                    long totalSize = bundle.getLong("totalSize");
                    // Example: 512 of 2048 bytes gives 25.0. A totalSize of 0 gives NaN or
                    // Infinity in float, which the int cast turns into 0 or Integer.MAX_VALUE.
                    final float percent = (float)dowloadSize/(float)totalSize * 100;
                    progressBar.setProgress((int)percent);

                    // The text update is queued on the view's message queue.
                    progressTv.post(new Runnable() {
                        @Override
                        public void run() {
                            // The prefix in the pattern is literal, so 25.0 formats as 已完成25.00
                            // and then gets % appended.
                            DecimalFormat decimalFormat = new DecimalFormat("已完成0.00");// 构造方法的字符格式这里,如果小数不足2位,会以0补足
                            String progressText = decimalFormat.format(percent) + "%";// format 返回的是字符串
                            progressTv.setText(progressText);
                        }
                    });
                }
                break;
            case 3: // 下载成功
                // Success only closes the UI; the service records the APK and starts the install
                // itself.
                loadDialog.dismiss();
                finish();
                break;
            case 4: // 下载出错
                loadDialog.dismiss();
                showDownloadErrorDialog();
                break;
        }
    }

    class ServiceBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(TextUtils.equals(ServiceBroadcastReceiver.class.getName(),intent.getAction())){
                dealWithServiceMessage(intent);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Every way out, including dialog buttons and back, plays the custom translucent enter and
     * exit animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
    }
}
