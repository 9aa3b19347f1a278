/*
 * Shows the progress of an APK download and installs the result, acting as the OnDownloadNotify
 * that the downloader calls. The constructor builds a progress dialog on the top activity: it has
 * a single exit button when the update is forced, and cancel and background buttons otherwise.
 * With no activity it goes straight to background mode. The background flag decides whether each
 * callback reports to the dialog or to a DownloadNotification, and downloading tracks whether a
 * transfer is running. On success, the file path and length are saved as ApkFileInfo before the
 * install starts.
 */
package com.fenterel.client.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.PDialog;

import java.io.File;
import java.text.DecimalFormat;

/**
 *
 * 网络下载的回调类
 */

public class ForegroundDownload implements OnDownloadNotify
{
    private static String TAG = "ForegroundDownload";
    private Context context;
    private ProgressBar progressBar;
    private TextView progressTv;//更新进度条
    private Dialog progressDialog;

    /**
     * Created only when switching to background mode, so it is non-null whenever background is
     * true.
     */
    private DownloadNotification mDownloadNotification;

    private String filePath;

    private String verName;

    private int progress;

    /**
     * Once true, it is never set back to false, so all later callbacks go to the notification.
     */
    private boolean background;

    private boolean force;

    /**
     * Set in onBefore and cleared on success, on error, or when the user cancels from the normal
     * dialog.
     */
    private boolean downloading;

    /**
     * Set by AppUpdate to abort the downloader; it is checked for null before each use.
     */
    private OnCancelDownloadListener mOnCancelDownloadListener;

    public ForegroundDownload(Context context,String filePath,boolean force,String newVerName)
    {
        this.context = context;
        this.filePath = filePath;
        this.verName = newVerName;
        this.force = force;

        createProgressDialog(force);

    }

    public boolean isDownloading(){
        return downloading;
    }

    private void createProgressDialog(boolean force)
    {
        final Activity activity = ActivityManager.getTopActivity();

        if(activity!=null)
        {

            View view = View.inflate(activity, R.layout.update_download_progress_layout, null);
            // Fixed at 222 by 121 dp, converted to pixels and centred horizontally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) DM.dpToPx(222f), (int) DM.dpToPx(121f));
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(lp);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressTv = (TextView) view.findViewById(R.id.progressTv);
            progressTv.setText("连接中...");

            TextView propmtTv = (TextView) view.findViewById(R.id.propmt);
            propmtTv.setVisibility(View.GONE);

            String content = "正在下载最新版"+this.verName;


            // A forced update offers only exit, which aborts the download and then exits the app.
            if (force) {
                progressDialog = PDialog.getSingleBtnDialog(activity, new PDialog.OnClickSingleBtnListener() {

                    @Override
                    public void onClickSingleBtn(PDialog pDialog) {
                        if(mOnCancelDownloadListener!=null)
                            mOnCancelDownloadListener.onCancel();

                        PJComApp.getInstance().exit();
                    }
                }, content, view, "退出程序");

            } else {

                progressDialog = PDialog.getDoubleBtnDialog(activity, new PDialog.OnClickDoubleBtnListener() {


                    @Override
                    public void onClickRightBtn(PDialog pDialog) {
                        // The dialog is hidden but the field is kept; setting background makes
                        // later callbacks skip it.
                        progressDialog.dismiss();
                        mDownloadNotification = new DownloadNotification(context, verName);
                        background = true;
                        Toast.makeText(activity,"在下拉通知栏可以查看下载进度",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onClickLeftBtn(PDialog pDialog) {
                        progressDialog.dismiss();
                        // Cleared before the abort request so that isDownloading turns false at
                        // once.
                        downloading = false;
                        if(mOnCancelDownloadListener!=null)
                            mOnCancelDownloadListener.onCancel();
                    }
                }, content , view, "取消下载","后台下载");
            }
            // Neither the back key nor a touch outside can close it, so the user must use a
            // button.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);


        }
        else
        {
            // With no activity to host a dialog, progress goes to the notification from the start
            // and the dialog fields stay null.
            mDownloadNotification = new DownloadNotification(context, verName);
            background = true;
        }
    }

    /**
     * 显示下载错误提示
     */
    private void showDownloadErrorDialog(){
        Activity activity = ActivityManager.getTopActivity();
        if(activity!=null)
        {

            PDialog dialog = PDialog.getSingleBtnDialog(activity, new PDialog.OnClickSingleBtnListener() {
                @Override
                public void onClickSingleBtn(PDialog pDialog) {
                    pDialog.dismiss();
                    // The notification exists only in background mode, so it is cancelled only
                    // then.
                    if(background){
                        mDownloadNotification.cancel();
                    }

                    if(force){
                        PJComApp.getInstance().exit();
                    }
                }
            },"版本更新下载出错，即将退出下载","我知道了");
            dialog.show();
        }
    }

    @Override
    public void onBefore() {
        downloading = true;
        if(!background){
            this.progressDialog.show();
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onDowloadProgress(long dowloadSize,long totalSize)
    {
        // The division is done in float before scaling, so 512000 of 2048000 bytes gives 25.0,
        // shown as 已完成25.00%; a totalSize of 0 does not throw but gives a non-finite value.
        final float percent =(float) dowloadSize/totalSize*100;
        if(!background){
            progressBar.setProgress((int) percent);

            // Posted to the view so that the text change runs on the UI thread.
            progressTv.post(new Runnable() {
                @Override
                public void run() {
                    DecimalFormat dcmFmt = new DecimalFormat("已完成0.00");
                    String valueString =  dcmFmt.format(percent)+"%";
                    progressTv.setText(valueString);

                }
            });
        }else {
            mDownloadNotification.updateNotification(percent, (int) percent);
        }
    }

    @Override
    public void onSuccess(long length) {
        if(!background){
            progressDialog.dismiss();
        }else {
            mDownloadNotification.completeNotification(filePath);
        }

        File file = new File(filePath);

        // 保存起来
        ApkFileInfo apkFileInfo = new ApkFileInfo();
        apkFileInfo.setLength(length);
        apkFileInfo.setFileName(filePath);
        UpdateUtil.saveApkFileInfo(context, apkFileInfo);

        Log.i(TAG,"apkFileInfo保存成功...");
        UpdateUtil.installApk(context, file);
        downloading = false;
    }

    @Override
    public void onError(String message) {
        if(!background){
            progressDialog.dismiss();
        }else {
            mDownloadNotification.errorNotification();
        }

        // The error dialog is shown in both modes, and in forced mode its button exits the app.
        showDownloadErrorDialog(); // 显示下载失败提示
        downloading = false;

    }

    public void setOnCancelDownloadListener(OnCancelDownloadListener onCancelDownloadListener) {
        mOnCancelDownloadListener = onCancelDownloadListener;
    }


    /**
     * AppUpdate同Dowloader连接的关键点
     */
    public interface OnCancelDownloadListener{
        void onCancel();
    }
}
