/*
 * Checks the server for a newer build and drives the update dialogs and the download. Each entry
 * point sets type and calls checkVersionInfo. It asks a Detector and, when the callback arrives,
 * compares the server build number with the installed one, then dispatches on type: automatic
 * checks prompt only when a newer build exists, manual checks also report being up to date, and
 * guided checks download straight away. A forced update uses a non-cancelable dialog whose other
 * button exits the app. downloadApk installs an already complete file that matches the saved
 * ApkFileInfo, or else starts a Dowloader that reports to a ForegroundDownload.
 */
package com.fenterel.client.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.util.AppUtil;
import com.fenterel.client.util.FileUtils;
import com.fenterel.client.util.PDialog;

import java.io.File;
import java.io.IOException;

/**
 * 更新类
 *
 */
public class AppUpdate
{
    /**
     * Used for toasts, the saved file info and installing; dialogs are built on the top activity
     * instead.
     */
    private Context context;
    private ProgressDialog progressDialog;
    private String url;
    private VersionInfo versionInfo;
    /**
     * The installed version code, read once in the constructor and sent to the server as buildver.
     */
    private int currentVerCode;
    //检测更新类型,自动0,手动1,引导2
    private int type;
    //下载文件路径
    private String filePath;
    /**
     * Kept so that isDowloading can report on the last started download; it stays null until a
     * download starts.
     */
    private ForegroundDownload foregroundDownload;

    public AppUpdate(Context context)
    {
        this.context = context;
        //获取版本接口地址
        url = "app.getversion";
        //获取当前应用程序的版本号
        currentVerCode = AppUtil.getVersionCode();
    }


    /**
     * 自动检测更新
     */
    public void autoCheck()
    {
        type = 0;
        checkVersionInfo();
    }


    /**
     * 手工检测更新
     */
    public void manualCheck()
    {
        type = 1;
        checkVersionInfo();
    }

    /**
     * 引导检测更新
     */
    private void guideCheck()
    {
        type = 2;
        checkVersionInfo();
    }

    /**
     * 应用是否正在下载
     * @return
     */
    public boolean isDowloading()
    {
        return foregroundDownload!=null?foregroundDownload.isDownloading():false;
    }

    //检测更新
    private void checkVersionInfo()
    {
        // The listener reads the type field when the result arrives, not when the check is
        // started.
        Detector detector = new Detector();
        detector.setOnDetectorNotify(new OnDetectorNotify()
        {
            @Override
            public void onDetectFinished(VersionInfo paramInfo)
            {
                if(paramInfo!=null)
                {
                    versionInfo = paramInfo;
                    // The comparison is strict: with the server at 42 and this build at 41 the
                    // result is true, and with both at 42 it is false.
                    boolean hasNewApk = versionInfo.getBuildVer() > currentVerCode;
                    //如果服务器端的buildver大于当前的buildver则为有新版本
                    if (type == 0)
                    {
                        autoResultHandle(hasNewApk);
                    } else if (type == 1) {
                        manualResultHandle(hasNewApk);
                    } else if(type ==2) {
                        guideResultHandler(hasNewApk);
                    }
                }else {
                    // A null result only closes any progress dialog left by a guided check and
                    // logs a message; no dialog or toast is shown for any type.
                    cancelProgressDialog();
                    LogUtils.d("获取版本信息失败");
                }
            }
        });
        detector.executeDetect(url, currentVerCode);
    }

    /**
     * 自动检测更新结果处理
     * @param hasNewApk
     */
    private void autoResultHandle(boolean hasNewApk)
    {
        if (hasNewApk)
        {
            showUpdateDialog();
        }
    }

    /**
     * 手动检测更新结果处理
     * @param hasNewApk
     */
    private void manualResultHandle(boolean hasNewApk)
    {
        if (hasNewApk)
        {
            showUpdateDialog();
        } else {
            Toast.makeText(context,"当前版本已是最新版",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 引导检测更新结果
     * @param hasNewApk
     */
    private void guideResultHandler(boolean hasNewApk)
    {
        if (hasNewApk)
        {
            downloadApk();
        }else {
            cancelProgressDialog();
            Toast.makeText(context,"当前版本已是最新版",Toast.LENGTH_SHORT).show();
        }
    }

    //显示更新对话框
    private void showUpdateDialog()
    {
        // Only a forceUpdate value of 1 forces the update; any other value gives the dismissible
        // dialog.
        if(versionInfo.getForceUpdate()==1){
            showForceDialog();
        }else {
            showNormalDialog();
        }
    }

    /**
     * 显示强制更新版本提示
     */
    private void showForceDialog()
    {
        Activity activity = ActivityManager.getTopActivity();
        // With no top activity, nothing is shown and this result is dropped.
        if(activity!=null){
            String desc = String.format("发现新版本%s，必须升级才能继续使用\n%s",versionInfo.getVerName(),formatDesc());
            PDialog dialog = PDialog.getDoubleBtnDialog(activity, new PDialog.OnClickDoubleBtnListener()
            {
                @Override
                public void onClickRightBtn(PDialog pDialog)
                {
                    pDialog.dismiss();
                    downloadApk();
                }

                @Override
                public void onClickLeftBtn(PDialog pDialog)
                {
                    pDialog.dismiss();
                    PJComApp.getInstance().exit();
                }
            },"强制升级提示",desc,"退出应用","升级");

            dialog.getMessageTv().setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

            // The back key cannot close this dialog, so the user must either upgrade or exit.
            dialog.setCancelable(false);

            dialog.show();
        }
    }

    /**
     * 不强制更新时的显示提示
     */
    private void showNormalDialog()
    {
        Activity activity = ActivityManager.getTopActivity();
        if(activity!=null)
        {
            String desc = String.format("发现新版本%s\n%s",versionInfo.getVerName(), formatDesc());

            PDialog dialog = PDialog.getDoubleBtnDialog(activity, new PDialog.OnClickDoubleBtnListener()
            {

                    @Override
                    public void onClickRightBtn(PDialog pDialog)
                    {
                        pDialog.dismiss();
                        downloadApk();
                    }

                    @Override
                    public void onClickLeftBtn(PDialog pDialog)
                    {
                        pDialog.dismiss();
                    }
            },"升级提示",desc,"以后再说","升级");
            dialog.getMessageTv().setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            dialog.show();
        }
    }

    private String formatDesc(){
        String desc = versionInfo.getDesc();
        if(!TextUtils.isEmpty(desc)){
            // Both the ASCII and the full-width semicolon start a new line, so "fix A;fix B"
            // becomes two lines; null or empty text is returned unchanged.
            desc = desc.replace(";","\n").replace("；","\n");
        }

        return desc;
    }


    /**
     * 有新的版本需要更新 提示用户更新
     * @param title 提示
     */
    public void showUpdateDialog(String title) {
        // Public prompt that starts a guided check only when the user accepts; that check then
        // either downloads directly or toasts that the version is current.
        Activity activity =  ActivityManager.getTopActivity();
        if(activity!=null)
        {

            PDialog dialog = PDialog.getDoubleBtnDialog(activity, new PDialog.OnClickDoubleBtnListener()
                {

                    @Override
                    public void onClickRightBtn(PDialog pDialog)
                    {
                        pDialog.dismiss();
                        guideCheck();
                        // This progress dialog is closed later by cancelProgressDialog: through
                        // downloadApk, through the not-newer branch of guideResultHandler, or on a
                        // null detector result.
                        showProgressDialog("版本信息检查中...");
                    }

                    @Override
                    public void onClickLeftBtn(PDialog pDialog)
                    {
                        pDialog.dismiss();
                    }
                },title,"暂不理会","立即升级");
            dialog.getMessageTv().setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            dialog.show();
        }
    }

    private void showProgressDialog(String str)
    {
        Activity activity =  ActivityManager.getTopActivity();
        if(activity!=null)
        {
            // The dialog is reused while it exists; cancelProgressDialog clears it, so the next
            // call builds a new one on whatever activity is on top at that time.
            if (progressDialog == null)
            {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setMessage(str);
            if (!progressDialog.isShowing())
            {
                progressDialog.show();
            }
        }
    }

    /**
     * 取消进度条ProgressDialog
     */
    private void cancelProgressDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.cancel();
        }
        progressDialog = null;
    }

    private void downloadApk()
    {
        // Declared final so that the cancel listener below can capture it and abort this download.
        final Dowloader downloader;

        try {
            cancelProgressDialog();

            // A version name of 2.3.0 gives nowait_2.3.0.apk in the Downloads folder of external
            // storage.
            String fileName = "nowait_"+versionInfo.getVerName()+".apk";
            filePath = getFile(fileName);

            // 检查sd卡中是否存在最新版
            File topApk = isExistCompleteApk(filePath);
            // A reused file skips the download and goes straight to install, so foregroundDownload
            // is not replaced.
            if(topApk!=null){
                UpdateUtil.installApk(context, topApk);
            } else {
                downloader = new Dowloader(versionInfo.getDownloadLink(), filePath);


                // Built before the download starts, so the progress dialog already exists when
                // onBefore arrives; a forceUpdate of 1 turns its button into exit.
                foregroundDownload = new ForegroundDownload(context, filePath,versionInfo.getForceUpdate()==1, versionInfo.getVerName());
                foregroundDownload.setOnCancelDownloadListener(new ForegroundDownload.OnCancelDownloadListener() {
                    @Override
                    public void onCancel() {
                        downloader.abort();
                    }
                });

                downloader.setOnDownloadNotify(foregroundDownload);
                downloader.execute();

            }
        }catch (Exception e)
        {
            // Covers the IOException that getFile throws when external storage is unavailable; its
            // message is shown as a toast.
            e.printStackTrace();
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 检查sd卡中是否存在最新版
     * @param filePath 下载的文件存储路径
     * @return
     */
    private File isExistCompleteApk(String filePath)
    {
        // 从Sp文件获取ApkFileInfo信息
        ApkFileInfo apkFileInfo = UpdateUtil.getApkFileInfo(context);
        if(apkFileInfo!=null){
            // 当前的路径是否与文件信息一致
            if(!TextUtils.isEmpty(filePath)&&filePath.equals(apkFileInfo.getFileName())){

                // 比较文件的大小
                File file = new File(filePath);
                if(file.length()==apkFileInfo.getLength()){
                    Log.i("AppUpdate", "sd卡中存在最新版："+versionInfo.getVerName());
                    return file;
                }
            }
        }
        return null;
    }


    //得到APK文件
    private String getFile(String fileName) throws IOException
    {
        // The check comes before any path is built; downloadApk catches the exception and shows it
        // as a toast.
        if (!FileUtils.isAvalableSDCard())
        {
            throw new IOException("SD卡不可用");
        }
        File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator, fileName);
        return file.getPath();
    }


}
