/*
 * Decides whether a fetched VersionInfo is newer than the installed build, opens UpdateActivity
 * for it, and then runs the APK download when that activity asks. Commands arrive as broadcasts
 * limited to this package, with an int "what" (1 start, 2 background, 3 cancel), and results go
 * back the same way (1 connecting, 2 progress, 3 success, 4 error). showDialog sets versionInfo
 * and filePath, and both must be set before download runs. The Dowloader reports through the
 * OnDownloadNotify callbacks below, which also feed an optional notification and, on success, save
 * the file info and start the install.
 */
package com.fenterel.client.update;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.fenterel.client.util.AppUtil;
import com.fenterel.client.util.CommonUtils;
import com.fenterel.client.util.DateTimeUtil;
import com.fenterel.client.util.DebugLog;
import com.fenterel.client.util.FileUtils;
import com.fenterel.client.util.ToastCompat;

import java.io.File;
import java.io.IOException;

public class UpdateService extends Service implements OnDownloadNotify {
    /**
     * Lives from onCreate to onDestroy and handles only intents whose action is its own class
     * name, which is what UpdateActivity.notifyServiceMessage sends.
     */
    private final ActivityBroadcastReceiver activityBroadcastReceiver = new ActivityBroadcastReceiver();

    private Dowloader dowloader;                                    //apk文件下载器
    private String filePath;
    protected VersionInfo versionInfo;
    /**
     * True from download() until success, error or cancel; exposed through isDownloading.
     */
    private boolean downloading;                                    //表示正在下载
    private NotifyInstallApkReciever notifyInstallApkReciever;      //通知下载完成ＡＰＫ　广播接收器
    /**
     * Null until the user chooses background download; progress and result callbacks update it
     * only when it is set.
     */
    private DownloadNotification mDownloadNotification;                //下载通知对象

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter filter = new IntentFilter();
        notifyInstallApkReciever = new NotifyInstallApkReciever();
        // This receiver is bound to a literal action string, unlike the activity receiver, which
        // uses its class name.
        filter.addAction("com.fenterel.client.update.NotifyInstallApkReciever");
        // From API 33 a receiver registered at runtime needs an export flag; not exported keeps
        // broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notifyInstallApkReciever, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notifyInstallApkReciever, filter);
        }

        IntentFilter activityFilter = new IntentFilter();
        activityFilter.addAction(ActivityBroadcastReceiver.class.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(activityBroadcastReceiver, activityFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(activityBroadcastReceiver, activityFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with both registrations in onCreate.
        unregisterReceiver(notifyInstallApkReciever);
        unregisterReceiver(activityBroadcastReceiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.d("UpdateService-->onBind....");
        // Returning null gives UpdateActivity's binding no binder, so this service and the
        // activity talk only through broadcasts.
        return null;
    }

    /**
     * 检测是否能够进行版本更新
     * @param versionInfo
     * @return
     */
    private boolean checkUpdate(VersionInfo versionInfo) {
        // True only when the server build number is larger than AppUtil.getVersionCode() and a
        // download link is present. For example, build 120 against 118 with a link gives true,
        // while equal builds or an empty link give false.
        boolean checkResult = false;
        int buildver = versionInfo.getBuildVer();
        if (buildver > AppUtil.getVersionCode()) {    //可更新
            if (TextUtils.isEmpty(versionInfo.getDownloadLink())) {
                return checkResult;
            }else {
                checkResult = true;
            }
        }

        return checkResult;
    }

    /**
     * 显示对话框
     * @param versionInfo
     */
    private void showDialog(int updateMode, VersionInfo versionInfo) {
        try {
            // Both fields are kept because download() and onSuccess read them after the activity
            // sends its start command.
            this.versionInfo = versionInfo;
            // The file name comes from the version name, e.g. 2.3.0 gives nowait_2.3.0.apk.
            filePath = getFile("nowait_" + this.versionInfo.getVerName() + ".apk");
            Intent intent = new Intent(getApplicationContext(), UpdateActivity.class);
            // The cast selects the Parcelable overload of putExtra; VersionInfo is also
            // Serializable, so the call would otherwise be ambiguous. UpdateActivity reads it back
            // with getParcelableExtra.
            intent.putExtra(UpdateActivity.EXTR_VERSION_INFO, (Parcelable) versionInfo);
            intent.putExtra(UpdateActivity.EXTR_UPDATE_MODE, updateMode);
            // Needed because a service has no activity task to start into.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
            ToastCompat.makeText(UpdateService.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            stopSelf();
        }
    }

    private String getFile(String fileName) throws IOException {
        if (FileUtils.isAvalableSDCard()) {
            // The app's external Downloads files directory, plus a further Download subfolder,
            // joined with the file name.
            String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "Download" + File.separator;
            File file = new File(path, fileName);
            return file.getPath();
        } else {
            throw new IOException("SD卡不可用");
        }
    }



    /**
     * Automatic checks also store the date, the offered build and a running prompt count through
     * CommonUtils, e.g. a stored count of 2 becomes 3; nothing is stored when no update applies.
     */
    protected void autoUpdate(VersionInfo versionInfo){
        boolean checkResult = checkUpdate(versionInfo);
        if(checkResult) {
            String now = DateTimeUtil.formatDate();
            CommonUtils.putString(getApplicationContext(), "versionDateKey", now);
            CommonUtils.putInt(getApplicationContext(), "versionBuildVerKey", versionInfo.getBuildVer());

            int count = CommonUtils.getInt(getApplicationContext(), "versionCountKey", 0);
            count += 1;
            CommonUtils.putInt(getApplicationContext(), "versionCountKey", count);
            showDialog(0, versionInfo); // 自动更新
        } else {
            stopSelf();
        }
    }

    /**
     * Manual and guided checks tell the user when no update applies, unlike the silent automatic
     * check, and all three stop the service in that case.
     */
    protected void manualUpdate(VersionInfo versionInfo){
        boolean checkResult = checkUpdate(versionInfo);
        if (checkResult) {
            showDialog(1, versionInfo); // 手动更新
        } else {
            ToastCompat.makeText(UpdateService.this, "当前版本已是最新版", Toast.LENGTH_SHORT).show();
            stopSelf();
        }
    }

    /**
     * Mode 2 makes UpdateActivity skip the prompt and ask for the download at once.
     */
    protected void guideUpdate(VersionInfo versionInfo){
        boolean checkResult = checkUpdate(versionInfo);
        if (checkResult) {
            showDialog(2, versionInfo); // 引导更新
        } else {
            ToastCompat.makeText(UpdateService.this, "当前版本已是最新版", Toast.LENGTH_SHORT).show();
            stopSelf();
        }
    }

    /**
     * 开始下载
     */
    private void download(){
        // The callbacks below run for this Dowloader; showDialog must already have set versionInfo
        // and filePath.
        downloading = true;
        dowloader = new Dowloader(versionInfo.getDownloadLink(), filePath);
        dowloader.setOnDownloadNotify(this);
        dowloader.execute();
    }

    /**
     * 切换到notification下载通知
     */
    private void backgroundDownload(){
        // Only creates the notification; the running download continues, and later callbacks now
        // find the field set.
        mDownloadNotification = new DownloadNotification(this, versionInfo.getVerName());
    }

    /**
     * 取消下载，停止当前的服务
     */
    private void cancelDownload(){
        // Either may still be null when the cancel comes before a download or a background switch,
        // such as from the first prompt.
        if(null != dowloader) {
            dowloader.abort();
        }
        if(null != mDownloadNotification){
            mDownloadNotification.cancel();
        }
        downloading = false;
        stopSelf();
    }

    /**
     * 向activity发送消息
     * @param what 标识符
     * @param bundle 数据包
     */
    private void sendMessageToActivity(int what, Bundle bundle){
        // The action is UpdateActivity's receiver class name, setPackage confines delivery to this
        // app, and the bundle keys are merged next to "what".
        Intent intent = new Intent(UpdateActivity.ServiceBroadcastReceiver.class.getName());
        intent.setPackage(getPackageName());
        intent.putExtra("what", what);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
    }

    public boolean isDownloading(){
        return downloading;
    }

    /**
     * 下载前的准备工作
     */
    @Override
    public void onBefore() {
        // Code 1 makes the activity show its progress dialog at 0.
        sendMessageToActivity(1, null);
    }

    /**
     * 下载进行时
     * @param dowloadSize  已下载的文件大小
     * @param totalSize  apk文件总大小
     */
    @Override
    public void onDowloadProgress(long dowloadSize, long totalSize) {
        Bundle bundle = new Bundle();
        bundle.putLong("dowloadSize", dowloadSize);
        bundle.putLong("totalSize", totalSize);
        sendMessageToActivity(2, bundle);

        // Same ratio as the activity: 512 of 2048 bytes gives 25.0, which the notification gets
        // both as a float and as a truncated int.
        float percent = (float)dowloadSize/(float)totalSize * 100;
        if(null != mDownloadNotification){
            mDownloadNotification.updateNotification(percent, (int)percent);
        }
    }

    /**
     * 下载成功
     * @param length 下载成功后apk文件的大小
     */
    @Override
    public void onSuccess(long length) {
        Bundle bundle = new Bundle();
        bundle.putLong("length", length);
        // Sent first, so the activity dismisses its dialog and finishes before the install starts.
        sendMessageToActivity(3, bundle);

        if(null != mDownloadNotification){
            mDownloadNotification.completeNotification(filePath);
        }

        File file = new File(filePath);
        // The saved path and length let UpdateActivity reuse this file later instead of
        // downloading it again.
        ApkFileInfo apkFileInfo = new ApkFileInfo();
        apkFileInfo.setLength(length);
        apkFileInfo.setFileName(filePath);
        UpdateUtil.saveApkFileInfo(UpdateService.this, apkFileInfo);
        Log.i("", "apkFileInfo保存成功...");

        UpdateUtil.installApk(UpdateService.this, file);
        downloading = false;
    }

    /**
     * 下载遇到错误
     * @param errorMsg 下载时发生错误的异常信息
     */
    @Override
    public void onError(String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("errorMsg", errorMsg);
        // The activity shows its error dialog for code 4.
        sendMessageToActivity(4, bundle);

        if(null != mDownloadNotification){
            mDownloadNotification.errorNotification();
        }
        downloading = false;
    }

    /**
     * 处理UpdateActivity传过来的消息
     * @param intent
     */
    private void dealWithFromActivityMessage(Intent intent){
        // A missing or unknown code defaults to 0 and is ignored.
        int what = intent.getIntExtra("what", 0);
        switch (what){
            case 1://开始下载
                download();
                break;
            case 2://后台下载
                backgroundDownload();
                break;
            case 3://取消下载
                cancelDownload();
                break;
        }
    }

    //与activity交互的对象
    class ActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(TextUtils.equals(ActivityBroadcastReceiver.class.getName(),intent.getAction())){
                dealWithFromActivityMessage(intent);
            }
        }
    }
}
