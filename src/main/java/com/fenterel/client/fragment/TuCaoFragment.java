/*
 * Drives a press-and-hold voice recorder page: holding the button records microphone audio into a
 * cache file for up to two minutes. Sliding the finger away cancels the recording, and releasing
 * it before five seconds discards the clip. A finished clip can be tapped to play, pause and
 * resume, and check() uploads it. The integer mediaStatus is shared by the touch listener, click
 * listener, SD receiver and lifecycle hooks, and it picks what each input does. Two main-thread
 * runnables refresh the time text every 300 ms, one while recording and one while playing.
 */
package com.fenterel.client.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.raldelor.client.permission.PermissionCallback;
import cn.raldelor.client.permission.PermissionManager;
import cn.raldelor.client.permission.PermissionRequest;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.JsonObject;
import com.fenterel.client.R;
import com.fenterel.client.activity.TuCaoActivity;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.TucaoResponse;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.DateTimeUtil;
import com.fenterel.client.util.LogUtils;
import com.fenterel.client.util.PJLog;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.widget.RecordVoiceAnimationView;
import com.fenterel.client.widget.TuCaoBtnLayout;
import com.fenterel.client.widget.dialog.CommDialogFragment;
import com.fenterel.client.widget.popup.PermissionTipPopup;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as one page of the host activity's pager; the interface hooks let the host ask for mic
 * permission when the page is shown, wipe the recording, and ask whether anything is recorded.
 */
public class TuCaoFragment extends BaseFragment implements TuCaoActivity.IPager {

    @Override
    public void onPagerVisiable() {
        // Asks only when RECORD_AUDIO is not yet granted, so showing the page again after a grant
        // does nothing.
        boolean result = PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO);
        if (!result) {
            requestPermission();
        }
    }

    @Override
    public void clearData() {
        clear();
    }

    @Override
    public boolean isEmpty() {
        // Turns false only in onStopRecord; every reset path sets it back to true.
        return isEmptyData;
    }

    TextView actionStatusTv;
    TextView actionStatusTime;
    RecordVoiceAnimationView recordVoiceAnimView;
    TuCaoBtnLayout tuCaoBtn;
    ImageView tuCaoBtnIcon;

    /**
     * Points at cache/feedback/feedback.amr once initRecorder has run; onPrepareRecord deletes
     * that file, so it exists only between a finished recording and the next reset.
     */
    private File mFeedbackFile;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer; // 媒体播放器
    private SDStateMonitorReceiver mSdStateReceiver;
    /**
     * Wall-clock start that recordRunnable subtracts from now for the elapsed-time display.
     */
    private long startRecordTime;
    /**
     * Filled from the player's duration in startPlayTimer and used by playRunnable as its end
     * bound.
     */
    private long recordVoiceDurationTime;
    /**
     * Set when the finger slides too far during recording and consumed by the next ACTION_UP.
     */
    private boolean cancelRecord;
    private boolean stopRecordTimerFlag;
    private boolean stopPlayerTimerFlag;
    /**
     * Becomes true on the first successful MediaRecorder.start() and is never cleared here;
     * ACTION_DOWN resets to ready while it is still false.
     */
    private boolean permissionBelowM;
    private boolean isEmptyData = true;// 判断是否有数据
    /**
     * Written in onPause, then read and cleared in onResume.
     */
    private boolean playInterruptedByPause;

    /**
     * Holds one of the MediaStatus values; the click listener, touch listener and SD receiver all
     * branch on it.
     */
    private int mediaStatus;   // 当前状态
    /**
     * Zero means no counted recording; otherwise it is the start time used for the 5-second
     * minimum.
     */
    private long tuCaoMills; //录音开始时间

    private float downY;
    private float downX;
    private float moveX;
    private float moveY;

    private final String[] explains = new String[]{
            "【录音权限】便于开启吐槽功能",
            "【SD卡读写权限】用于开启吐槽功能",
            "【SD卡读写权限】用于开启吐槽功能"
    };

    /**
     * Integer states shared by recording and playback; isStatus is plain equality.
     */
    public static class MediaStatus {
        final static int DATAREADY = 0;
        final static int RECORDSTART = 1;
        final static int RECORDSTOP = 2;


        final static int PLAYSTART = 3;
        final static int PLAYDOING = 4;
        final static int PLAYPAUSE = 5;
        final static int PLAYSTOP = 6;
        final static int NOPERMISSION = 7;

        public static boolean isStatus(int mediaStatus, int statusVal) {
            return mediaStatus == statusVal;
        }
    }

    /**
     * Returning true consumes long presses, so a held button in recording mode does not also fire
     * a click.
     */
    private final View.OnLongClickListener tuCaoBtnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };

    /**
     * Installed by onStopRecord and removed by onPrepareRecord, so taps act only once a recording
     * exists; DATAREADY, RECORDSTART and NOPERMISSION fall through unhandled.
     */
    private final View.OnClickListener tuCaoBtnSingleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {//判断播放状态
            switch (mediaStatus) {
                case MediaStatus.RECORDSTOP://录音结束
                case MediaStatus.PLAYSTOP://播放结束
                    onStartPlay();
                    break;
                // PLAYSTART, a fresh start, and PLAYDOING, a resumed play, both pause.
                case MediaStatus.PLAYSTART:
                    onPausePlay();
                    break;
                case MediaStatus.PLAYDOING:
                    onPausePlay();
                    break;
                case MediaStatus.PLAYPAUSE:
                    onContinuePlay();
                    break;
            }
        }
    };

    /**
     * Uses the main looper, so both timer runnables may touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every 300 ms while playing. With a 5000 ms duration, at position 4800 it
     * shows the time and reposts; at 5000 it shows the time but stops reposting, since 5000 is not
     * below 5000.
     */
    private final Runnable playRunnable = new Runnable() {
        public void run() {
            long playerCurrentPosition = mMediaPlayer.getCurrentPosition();
            if ((playerCurrentPosition > recordVoiceDurationTime) || (stopPlayerTimerFlag)) {
                handler.removeCallbacks(this);
            } else {
                setAnimTimeText(playerCurrentPosition);
                if (playerCurrentPosition < recordVoiceDurationTime) {
                    handler.postDelayed(this, 300);
                }
            }
        }
    };

    /**
     * Updates the elapsed time every 300 ms; at 120000 ms (2 × 60 × 1000) it stops the recorder
     * itself, matching setMaxDuration in initRecorder.
     */
    private final Runnable recordRunnable = new Runnable() {
        public void run() {
            long milliSecond = System.currentTimeMillis() - startRecordTime;
            setAnimTimeText(milliSecond);
            if ((milliSecond >= 2 * 60 * 1000) || (stopRecordTimerFlag)) {//超过两分钟后停止
                ToastCompat.makeText(getActivity(), "您1次最多可录入2分钟", Toast.LENGTH_LONG).show();
                stopRecorder();
                handler.removeCallbacks(this);
            } else {
                handler.postDelayed(this, 300);
            }
        }
    };

    /**
     * Down starts recording, sliding away cancels, and up stops and keeps the clip only if it
     * lasted at least 5 s.
     */
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without mic permission, the gesture goes no further than the permission
                    // request.
                    if (!PermissionUtils.isGranted((Manifest.permission.RECORD_AUDIO))) {
                        requestPermission();
                        return false;
                    } else {
                        // Only an idle fragment starts recording; when a clip already exists, the
                        // press leaves the recorder alone.
                        if (MediaStatus.isStatus(mediaStatus, MediaStatus.DATAREADY)) {
                            startRecord();
                            tuCaoBtn.setRecording(true);
                        }
                        // As long as no start has ever succeeded, the state is reset to ready and
                        // the gesture ends here.
                        if (!permissionBelowM) {
                            onPrepareRecord();
                            return false;
                        }
                        downX = event.getX();
                        downY = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = event.getX();
                    moveY = event.getY();
                    // Moving 150 px from the press point on either axis cancels; down at x=100 and
                    // a move to x=260 gives 160 > 150.
                    if (!cancelRecord && ((Math.abs(moveX - downX) > 150 || Math.abs(moveY - downY) > 150)) && MediaStatus.isStatus(mediaStatus, MediaStatus.RECORDSTART)) {
                        // Discards the recorder and file at once; the flag then sends ACTION_UP
                        // into the cancel branch instead of keeping the clip.
                        onPrepareRecord();
                        cancelRecord = true;
                        showToast("您已取消录音");
                        tuCaoBtn.setRecording(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    tuCaoBtn.setRecording(false);
                    if (cancelRecord) {
                        cancelRecord = false;
                        tuCaoMills = 0;
                        // onPrepareRecord has normally already released the recorder, so this
                        // usually has nothing left to stop.
                        dismissRecorder();
                    } else if (MediaStatus.isStatus(mediaStatus, MediaStatus.RECORDSTART) ||
                            MediaStatus.isStatus(mediaStatus, MediaStatus.DATAREADY) ||
                            MediaStatus.isStatus(mediaStatus, MediaStatus.NOPERMISSION)) {
                        // Read before stopRecorder, because that call switches the state to
                        // RECORDSTOP.
                        boolean isNoPermission = MediaStatus.isStatus(mediaStatus, MediaStatus.NOPERMISSION);
                        if (mMediaRecorder != null) {
                            stopRecorder();
                        }
                        // Releasing 3200 ms after a start gives 3200 < 5000, so the clip is
                        // discarded; a tuCaoMills of 0 means recording never started.
                        if (System.currentTimeMillis() - tuCaoMills < 5 * 1000 || tuCaoMills == 0) {
                            // In the NOPERMISSION case startRecord already showed a permission
                            // toast, so the length toast is skipped.
                            if (!isNoPermission) {
                                showToast("您语音输入的内容不能低于5s");
                                isEmptyData = true;
                            }
                            onPrepareRecord();
                            tuCaoMills = 0;
                        }
                    }
                    break;
            }
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_tucao_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionStatusTv = view.findViewById(R.id.actionStatusTv);
        actionStatusTime = view.findViewById(R.id.actionStatusTime);
        recordVoiceAnimView = view.findViewById(R.id.recordVoiceAnimView);
        tuCaoBtn = view.findViewById(R.id.tuCaoBtn);
        tuCaoBtnIcon = view.findViewById(R.id.tuCaoBtnIcon);
        // Runs only after the views are bound, because afterViews uses tuCaoBtn.
        afterViews();
    }

    void afterViews() {
        registerSdStateReceiver();//注册一个监听Sd卡存在状态的广播
        // Puts the fragment in the ready state before any touch can arrive.
        onPrepareRecord();
        tuCaoBtn.setOnTouchListener(mOnTouchListener);
    }

    /**
     * Entry point for submitting; refuses when no recorded file is on disk.
     */
    public void check() {
        if (mFeedbackFile == null || !mFeedbackFile.exists()) {
            showToast("请先录入内容再提交");
            return;
        }
        showToast("正在提交");
        upload();
    }

    private void requestPermission() {
        // Shows the tip popup here only on first use; later it appears from onShowRationale.
        final PermissionTipPopup mPermissionTipPopup = new PermissionTipPopup(requireActivity(), "麦克风权限使用说明");
        if (mPermissionTipPopup.isFirstShow()) {
            mPermissionTipPopup.show();
        }
        PermissionManager.with(getActivity())
                .addPermission(Manifest.permission.RECORD_AUDIO)
                .callback(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        mPermissionTipPopup.dismiss();
                    }

                    @Override
                    public void onShowRationale(FragmentActivity activity, PermissionRequest request) {
                        mPermissionTipPopup.show();
                        request.process();
                    }

                    @Override
                    public void onNeverAskAgain(FragmentActivity activity, PermissionRequest request) {
                        // Shows the settings dialog only when the tip has been shown before; every
                        // outcome dismisses the popup.
                        if (!mPermissionTipPopup.isFirstShow()) {
                            showOpenSettingDialogForPermission(activity, request);
                        }
                        mPermissionTipPopup.dismiss();
                    }

                    @Override
                    public void onPermissionDenied() {
                        mPermissionTipPopup.dismiss();
                    }
                })
                .request();
    }

    /**
     * The left button aborts the pending request, and the right button continues it through
     * request.process().
     */
    private void showOpenSettingDialogForPermission(FragmentActivity activity, final PermissionRequest request) {
        CommDialogFragment commDialogFragment = new CommDialogFragment();
        commDialogFragment.setTitle("允许示例应用访问麦克风权限");
        commDialogFragment.setMessage("为您实现产品吐槽语音输入的功能");
        commDialogFragment.setCancelable(false);
        commDialogFragment.setLeftBtn("取消", new CommDialogFragment.OnClickListener() {
            @Override
            public void onClick(CommDialogFragment dialog) {
                dialog.dismiss();
                request.cancel();
            }
        });
        commDialogFragment.setRightBtn("去设置", new CommDialogFragment.OnClickListener() {
            @Override
            public void onClick(CommDialogFragment dialog) {
                dialog.dismiss();
                request.process();
            }
        });
        commDialogFragment.show(activity.getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity in afterViews, so it is unregistered from
        // the activity.
        if (mSdStateReceiver != null) {//注销sd卡状态监听广播
            getActivity().unregisterReceiver(mSdStateReceiver);
        }
        // Releases the recorder and player and removes both timer callbacks.
        dismissRecorder();
        dismissPlayer();
        stopPlayTimer();
        stopRecordTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes when onPause() interrupted playback.
        if (playInterruptedByPause) {
            playInterruptedByPause = false;
            onContinuePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured before onPausePlay, which acts only on a player that is playing.
        playInterruptedByPause = mMediaPlayer != null && mMediaPlayer.isPlaying();
        onPausePlay();
    }

    /**
     * 录音准备
     */
    public void onPrepareRecord() {
        // Returns to idle: taps do nothing, long presses are consumed, the timer and recorder stop
        // and any recorded file is deleted. Called at startup, on cancel, on too-short clips and
        // from clear.
        tuCaoBtn.setOnClickListener(null);
        tuCaoBtn.setOnLongClickListener(tuCaoBtnLongClickListener);

        mediaStatus = MediaStatus.DATAREADY;

        recordVoiceAnimView.hide();
        this.actionStatusTv.setText("按住录音");
        this.actionStatusTime.setVisibility(View.VISIBLE);

        tuCaoBtnIcon.setImageLevel(1);
        stopRecordTimer();

        dismissRecorder();

        if (mFeedbackFile != null && mFeedbackFile.exists()) {
            mFeedbackFile.delete();
        }

        isEmptyData = true;
    }

    private void clear() {
        // reset keeps the instance so initPlayer can reuse it.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
        }

        stopPlayTimer();
        stopRecordTimer();
        // onPrepareRecord also deletes the file, so clearing loses the recording.
        onPrepareRecord();

        isEmptyData = true;
    }

    /**
     * 录音开始
     */
    private void onStartRecord() {
        // The timer is posted right after, so its first tick must already see this start time.
        startRecordTime = System.currentTimeMillis();
        startRecordTimer();

        recordVoiceAnimView.show();
        this.actionStatusTime.setVisibility(View.GONE);
        mediaStatus = MediaStatus.RECORDSTART;
        this.actionStatusTv.setText("正在录音...");
        // 开启录音动画
        recordVoiceAnimView.startAnim();
        tuCaoBtnIcon.setImageLevel(1);
    }

    /**
     * 录音结束
     */
    private void onStopRecord() {
        // Switches the button from recording to playback: long presses are no longer consumed and
        // taps go to the click listener.
        stopRecordTimer();

        tuCaoBtn.setOnLongClickListener(null);
        tuCaoBtn.setOnClickListener(tuCaoBtnSingleClickListener);
        mediaStatus = MediaStatus.RECORDSTOP;
        this.actionStatusTv.setText("点击播放");
        // 关闭录音动画
        recordVoiceAnimView.stopAnim();
        tuCaoBtnIcon.setImageLevel(3);
        // The only place that marks data as present.
        isEmptyData = false;
    }

    /**
     * 开启录音计时线程
     */
    private void startRecordTimer() {
        // Clears the flag before posting, so the runnable keeps rescheduling.
        stopRecordTimerFlag = false;
        handler.post(recordRunnable);
    }

    /**
     * 停止录音计时线程
     */
    private void stopRecordTimer() {
        // Sets the flag and also drops any queued run through removeCallbacks.
        stopRecordTimerFlag = true;
        handler.removeCallbacks(recordRunnable);
    }

    /**
     * 设置动画中间文本时间
     */
    private void setAnimTimeText(long milliTimestamp) {
        // Zero-pads each of the first two fields to two digits, so 3 and 7 show as "03:07".
        long[] timeArray = DateTimeUtil.formatTime(milliTimestamp);
        String currentTimeText = String.format("%02d:%02d", timeArray[0], timeArray[1]);
        recordVoiceAnimView.setTimeText(currentTimeText);
    }

    /**
     * 开始播放状态
     */
    private void onStartPlay() {
        // initPlayer nulls the player on failure, and then the state stays unchanged.
        initPlayer();
        if (mMediaPlayer != null) {
            mediaStatus = MediaStatus.PLAYSTART;
            mMediaPlayer.start();
            this.actionStatusTv.setText("正在播放...");
            tuCaoBtnIcon.setImageLevel(2);
            recordVoiceAnimView.startAnim();
            startPlayTimer();
        }
    }

    /**
     * 播放继续
     */
    private void onContinuePlay() {
        // Resumes only from PLAYPAUSE and marks PLAYDOING, which the click listener treats like
        // PLAYSTART.
        if ((mMediaPlayer != null) && (MediaStatus.isStatus(mediaStatus, MediaStatus.PLAYPAUSE))) {
            mediaStatus = MediaStatus.PLAYDOING;
            mMediaPlayer.start();
            this.actionStatusTv.setText("正在播放...");
            tuCaoBtnIcon.setImageLevel(2);
            recordVoiceAnimView.startAnim();
            startPlayTimer();
        }
    }

    /**
     * 播放中暂停播放
     */
    private void onPausePlay() {
        // Does nothing unless audio is playing, so onPause can call it unconditionally.
        if ((mMediaPlayer != null) && (mMediaPlayer.isPlaying())) {
            mediaStatus = MediaStatus.PLAYPAUSE;

            this.actionStatusTv.setText("继续播放");
            recordVoiceAnimView.stopAnim();
            tuCaoBtnIcon.setImageLevel(3);
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            stopPlayTimer();
        }
    }

    /**
     * 播放停止
     */
    public void onStopPlay() {
        // Reached from the completion listener; after reset the player is idle again, so the next
        // tap's initPlayer can set the data source anew.
        mediaStatus = MediaStatus.PLAYSTOP;

        this.actionStatusTv.setText("点击播放");
        recordVoiceAnimView.stopAnim();
        tuCaoBtnIcon.setImageLevel(3);
        resetPlayer();
        stopPlayTimer();
    }

    /**
     * 开启录音播放计时线程
     */
    private void startPlayTimer() {
        if (mMediaPlayer != null) {
            // The duration in ms bounds playRunnable.
            recordVoiceDurationTime = mMediaPlayer.getDuration();
        }
        stopPlayerTimerFlag = false;
        handler.post(playRunnable);
    }

    /**
     * 停止播放计时线程
     */
    private void stopPlayTimer() {
        stopPlayerTimerFlag = true;
        handler.removeCallbacks(playRunnable);
    }

    /**
     * 重置播放器
     */
    private void resetPlayer() {
        // Leaves the instance allocated, unlike dismissPlayer.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
        }
    }

    /**
     * 销毁播放器
     */
    private void dismissPlayer() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // Drops the released player so later calls see null.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Reuses an existing player, which must be idle (new or reset) for setDataSource; a
        // missing file leaves the player untouched.
        if (mFeedbackFile != null && mFeedbackFile.exists()) {
            try {
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                }
                mMediaPlayer.setDataSource(mFeedbackFile.getAbsolutePath());
                mMediaPlayer.setLooping(false);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Moves the position to the end before onStopPlay resets the player and
                        // status.
                        mMediaPlayer.seekTo(mMediaPlayer.getDuration());
                        onStopPlay();
                    }
                });
                mMediaPlayer.prepare();
            } catch (Exception e) {
                PJLog.e(e);
                // On any failure, releases and nulls the player, so onStartPlay then does nothing.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
        }
    }

    /**
     * Builds a recorder that writes to cache/feedback/feedback.amr; source, format and encoder are
     * set in the order MediaRecorder requires, before the output file and prepare.
     */
    private void initRecorder() {
        try {
            // Missing external storage only shows a toast; setup continues, since the output goes
            // to the app cache.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                showToast("sd不存在");
            }
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置音频录入源
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);// 设置录音的输出格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);// 设置音频的编码格式

            // 将录音文件放到 应用程序的缓存文件夹下
            File cachePathFile = new File(getActivity().getCacheDir() + File.separator + "feedback");
            if (!cachePathFile.exists() || !cachePathFile.isDirectory()) {
                cachePathFile.mkdir();
            }

            mFeedbackFile = new File(cachePathFile.getAbsoluteFile() + File.separator + "feedback.amr");
            // Removes the old file so a new recording never mixes with leftovers.
            if (mFeedbackFile.exists()) {
                mFeedbackFile.delete();
            }
            // 120000 ms, the same limit recordRunnable enforces.
            mMediaRecorder.setMaxDuration(2 * 60 * 1000);
            mMediaRecorder.setOutputFile(mFeedbackFile.getAbsolutePath()); // 设置录音文件输出路径
            mMediaRecorder.prepare();  // 准备录音

        } catch (Exception e) {
            PJLog.e(e);
        }
    }

    /**
     * Creates the recorder lazily; a failing start() is taken as missing permission and switches
     * to NOPERMISSION instead of recording.
     */
    private void startRecord() {
        if (mMediaRecorder == null) {
            initRecorder();
        }
        if (mMediaRecorder == null) {
            return;
        }
        try {
            boolean started = true;
            try {
                mMediaRecorder.start();
                permissionBelowM = true;
            } catch (Exception e) {
                started = false;
                mediaStatus = MediaStatus.NOPERMISSION;
                showToast("您的录音相关权限尚未开启！");
                LogUtils.e(e.toString());
            }
            if (started){
                onStartRecord();
                // Sets the start time for the 5-second minimum, and only after a successful start.
                tuCaoMills = System.currentTimeMillis();
            }
        } catch (Exception e) {
            PJLog.e(e);
        }
    }

    /**
     * 停止录音
     */
    private void stopRecorder() {
        // Switches the UI to the playback state first, then stops and releases the recorder, which
        // finishes the file.
        onStopRecord();
        dismissRecorder();
    }

    /**
     * 销毁录音
     */
    private void dismissRecorder() {
        // stop() can throw, for example when nothing has been recorded yet; it is caught so
        // release and nulling still happen.
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                PJLog.e(e);
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 注册SD卡监听事件
     */
    private void registerSdStateReceiver() {
        IntentFilter sdCardstateFilter = new IntentFilter();
        sdCardstateFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);// sd卡被插入
        sdCardstateFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);// sd卡被移除
        // Media mount broadcasts carry file: URIs, so the filter needs that scheme to match.
        sdCardstateFilter.addDataScheme("file");
        mSdStateReceiver = new SDStateMonitorReceiver();
        getActivity().registerReceiver(mSdStateReceiver, sdCardstateFilter);
    }

    /**
     * Registered in afterViews and unregistered in onDestroy; it acts on the fragment's recorder
     * and button state.
     */
    private class SDStateMonitorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unmounting stops recording and disables the button. Any other matched action
            // prepares a recorder if none exists and nothing is recorded, and enables it again.
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
                if (MediaStatus.isStatus(mediaStatus, MediaStatus.RECORDSTART)) {
                    stopRecorder();
                }
                tuCaoBtn.setEnabled(false);
            } else {
                if (mMediaRecorder == null && MediaStatus.isStatus(mediaStatus, MediaStatus.DATAREADY)) {
                    initRecorder();
                }
                tuCaoBtn.setEnabled(true);
            }
        }
    }

    /**
     * Sends the device model, the SDK string, a fixed device type and, when a file exists, a JSON
     * object holding its local absolute path; a loading indicator is shown while the request runs.
     */
    final void upload() {
        Map<String, Object> params = new HashMap<>();
        params.put("model", android.os.Build.MODEL);// 设备型号
        params.put("sdkver", android.os.Build.VERSION.SDK);// Android版本
        params.put("devtype", "android");
        if (mFeedbackFile != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("path", mFeedbackFile.getAbsolutePath());
            params.put("msg", jsonObject);
        }
        Rest.api(Rest.uploadOkHttpClient()).getvoicefb(params).continueWith(new RestContinuation<TucaoResponse>(this) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(TucaoResponse response, String status) {
                showToast(response.getMsg());
                // On success, closes the host activity.
                getActivity().finish();
            }

            @Override
            public void onError(Exception e) {
                // Only IO failures get a network toast; other errors pass silently.
                if (e instanceof IOException) {
                    ToastCompat.makeText(getContext(), "网络异常，提交失败，请检查网络后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Response response) {
                // Runs the default failure handling only for errno 12; other codes are ignored
                // here.
                if (response.getErrno() == 12) {
                    super.onFailed(response);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Hides the loading indicator however the request ends.
                cancelLoading();
            }
        });
    }
}
