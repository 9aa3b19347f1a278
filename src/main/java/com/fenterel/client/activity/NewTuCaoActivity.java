/*
 * Runs a hold-to-record voice feedback screen: a long press on the button starts a MediaRecorder
 * writing one AMR file, and releasing it stops recording. The released recording is then kept, or
 * thrown away if it lasted under two seconds. The int field mediaStatus holds the current
 * MediaStatus state, and each state change runs through one on* method that sets that state, the
 * button's listeners, the label and the icon level. A main-looper Handler drives two 500 ms timers
 * that refresh the time text. The top bar's submit button uploads the file, retrying automatically
 * and then offering a manual retry.
 */
package com.fenterel.client.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.TucaoResponse;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.util.DateTimeUtil;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.PJLog;
import com.fenterel.client.util.SDCardUtils;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.RecordVoiceAnimationView;
import com.fenterel.permission.OnGrantCallback;
import com.fenterel.permission.PermissionChecker;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.view.OnSingleClickListener;

/**
 * 产品吐槽
 */
@EActivity(R.layout.activity_tucao_new)
public class NewTuCaoActivity extends BaseActivity implements View.OnTouchListener {
    @ViewById
    ImmTopBar topBar;
    @ViewById
    RecordVoiceAnimationView recordVoiceAnimView;
    @ViewById
    RelativeLayout tuCaoBtn;
    @ViewById
    ImageView tuCaoBtnIcon;
    @ViewById
    TextView actionStatusTv;
    /**
     * Receiver created and registered in afterViews and unregistered in onDestroy; it enables or
     * disables the button as storage is unmounted or mounted.
     */
    private SDStateMonitorReceiver mSdStateReceiver;
    /**
     * Non-null only between initRecorder and dismissRecorder; startRecord, the touch handler and
     * the storage receiver all test it for null before using it.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Output file of the current recording; set to null when a short recording is discarded or an
     * upload succeeds, which makes the submit button refuse to proceed.
     */
    private File mFeedbackFile;
    /**
     * Created lazily by initPlayer and reused after reset; released only by dismissPlayer in
     * onDestroy.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Holds the playback length in milliseconds from MediaPlayer.getDuration, cached by
     * startPlayTimer as the end point of playRunnable.
     */
    private long recordVoiceDurationTime;

    /**
     * 当前媒体状态，取值见 {@link MediaStatus}
     */
    private int mediaStatus;

    /**
     * Wall-clock start of the current recording; recordRunnable subtracts it from the current time
     * to get the elapsed time it shows.
     */
    private long startRecordTime;

    /**
     * Set only after the recorder has started; 0 means no recording has started since the last
     * reset, which the touch handler treats as too short.
     */
    private long tuCaoMills;//说话时间戳

    /**
     * The permission list and explains below are passed together to PermissionChecker, and each
     * explanation names the permission at the same index.
     */
    private String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] explains = new String[]{"【录音权限】便于开启吐槽功能", "【SD卡读写权限】用于开启吐槽功能"};

    /**
     * Registers the storage receiver before anything else so mount changes are seen while the page
     * is open, then sets up the top bar, asks for permissions and enters the prepare state.
     */
    @AfterViews
    void afterViews() {
        //注册sd卡状态被挂载或解挂监听
        registerSdStateReceiver();

        topBar.setTitle("产品吐槽");
        topBar.showBackBtn(true);
        topBar.showTextBtn(true);
        topBar.setTextBtnText("提交");
        topBar.setTextBtnTextColor(getResources().getColor(R.color.cor1_F03C3C));
        topBar.setOnClickTopBtnListener(new ImmTopBar.OnClickTopBtnListener() {
            @Override
            public void onClickTextBtn(View v) {
                // Submission needs a recording on disk; a discarded or already uploaded recording
                // leaves the field null.
                if (mFeedbackFile == null || !mFeedbackFile.exists()) {
                    ToastMaster.show(NewTuCaoActivity.this, "请先吐槽！");
                    return;
                }
                showDialog();
            }
        });

        // Both callbacks only react to the result; recording is still started by a long press, and
        // startRecord handles a recorder that fails to start.
        PermissionChecker.request(new OnGrantCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
                ToastMaster.show(NewTuCaoActivity.this, "获取录音权限失败");
            }
        }, permissions, explains);

        onPrepareRecord();
        // The touch listener only handles release; the long-click listener set by onPrepareRecord
        // starts recording, so both listeners are active on the same button.
        tuCaoBtn.setOnTouchListener(this);
    }

    @Override
    public void onBackPressed() {
        // Any state other than ready-to-record means a recording exists or is in progress, so
        // leaving asks for confirmation, and the right button finishes the activity.
        if (mediaStatus != MediaStatus.STATUS_PREPARE_RECORD) {
            PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {
                @Override
                public void onClickLeftBtn(PDialog pdialog) {
                    pdialog.dismiss();
                }

                @Override
                public void onClickRightBtn(PDialog pdialog) {
                    pdialog.dismiss();
                    finish();
                }
            }, "提示", "您在当前页面录制的产品吐槽离开后将被清空，是否继续？", "取消", "继续").show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Release is handled only while recording, while still preparing (a press too
                // short to become a long click) or after a failed start; in the playback states a
                // release does nothing here.
                if (MediaStatus.isStatus(mediaStatus, MediaStatus.STATUS_START_RECORD) || MediaStatus.isStatus(mediaStatus, MediaStatus.STATUS_PREPARE_RECORD)
                        || MediaStatus.isStatus(mediaStatus, MediaStatus.STATUS_START_RECORD_ERROR)) {
                    // Read before stopRecorder runs, because stopRecorder sets the state to
                    // STATUS_STOP_RECORD.
                    final boolean startRecordFailed = MediaStatus.isStatus(mediaStatus, MediaStatus.STATUS_START_RECORD_ERROR);
                    if (mMediaRecorder != null) {
                        stopRecorder();
                    }
                    // Without storage the stopped recording is kept as it is and no length check
                    // is made.
                    if (SDCardUtils.existSdCard()) {
                        //说话时间不足2秒则重新准备录音
                        if (System.currentTimeMillis() - tuCaoMills < 2000 || tuCaoMills == 0) {
                            // Example: the recorder started at tuCaoMills = 10000 and the button
                            // is released at 11500; 1500 < 2000, so the toast is shown and the
                            // page returns to ready. After a failed start tuCaoMills is 0, and the
                            // toast is skipped because startRecord already explained the failure.
                            if (!startRecordFailed) {
                                ToastMaster.show(this, "说话时间太短，请多多吐槽");
                            }
                            onPrepareRecord();
                            tuCaoMills = 0;
                            mFeedbackFile = null;
                        }
                    }
                }
                break;
        }
        // Returning false leaves the event to the view, so its own long-click and click handling
        // still runs.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver, then releases both media objects and removes pending timer
        // callbacks so neither runnable runs after the player is released.
        unregisterReceiver(mSdStateReceiver);//取消注册监听
        dismissRecorder();
        dismissPlayer();
        stopPlayTimer();
        stopRecordTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only playback that onPause paused; onContinuePlay checks for STATUS_PAUSE_PLAY.
        onContinuePlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPausePlay();
    }

    /** 准备录音 */
    private void onPrepareRecord() {
        // Ready state: only a long press is handled, and the click listener that controls playback
        // is removed so a tap cannot start playback without a recording.
        tuCaoBtn.setOnClickListener(null);
        tuCaoBtn.setOnLongClickListener(tuCaoBtnLongClickListener);
        mediaStatus = MediaStatus.STATUS_PREPARE_RECORD;
        recordVoiceAnimView.hide();
        actionStatusTv.setText("按住说话");
        tuCaoBtnIcon.setImageLevel(1);
    }

    /** 开始录音 */
    private void onStartRecord() {
        // The start time is set before the timer is posted so the first tick shows 00:00-style
        // elapsed time rather than a value measured from an older start.
        startRecordTime = System.currentTimeMillis();
        startRecordTimer();
        recordVoiceAnimView.show();
        mediaStatus = MediaStatus.STATUS_START_RECORD;
        actionStatusTv.setText("正在录音...");
        recordVoiceAnimView.startAnim();
        tuCaoBtnIcon.setImageLevel(1);
    }

    /** 停止录音 */
    private void onStopRecord() {
        stopRecordTimer();
        // Switches the button from record mode to playback mode: taps now go to
        // tuCaoBtnSingleClickListener, and long presses do nothing.
        tuCaoBtn.setOnLongClickListener(null);
        tuCaoBtn.setOnClickListener(tuCaoBtnSingleClickListener);
        mediaStatus = MediaStatus.STATUS_STOP_RECORD;
        actionStatusTv.setText("点击播放");
        recordVoiceAnimView.stopAnim();
        tuCaoBtnIcon.setImageLevel(3);
    }

    /**
     * Set by stopRecordTimer; recordRunnable checks it before posting itself again.
     */
    private boolean stopRecordTimerFlag;

    /** 开启录音计时器 */
    private void startRecordTimer() {
        stopRecordTimerFlag = false;
        // The first tick runs at once on the main looper and then repeats itself every 500 ms.
        handler.post(recordRunnable);
    }

    /** 关闭录音计时器 */
    private void stopRecordTimer() {
        stopRecordTimerFlag = true;
        handler.removeCallbacks(recordRunnable);
    }

    /** 设置录音 动画View显示的时间 */
    private void setAnimTimeText(long time) {
        // DateTimeUtil.formatTime splits the milliseconds into a long array, and its first two
        // entries are printed as two zero-padded fields.
        final long[] timeStr = DateTimeUtil.formatTime(time);
        String timeText = String.format("%02d:%02d", timeStr[0], timeStr[1]);
        recordVoiceAnimView.setTimeText(timeText);
    }

    /** 开始播放 */
    private void onStartPlay() {
        // initPlayer leaves mMediaPlayer null when there is no file or the player has never been
        // created, so the null check skips playback in that case.
        initPlayer();
        if (mMediaPlayer != null) {
            mediaStatus = MediaStatus.STATUS_START_PLAY;
            mMediaPlayer.start();
            actionStatusTv.setText("正在播放...");
            tuCaoBtnIcon.setImageLevel(2);
            recordVoiceAnimView.startAnim();
            startPlayTimer();
        }
    }

    /** 继续播放 */
    private void onContinuePlay() {
        // Acts only on a paused player, so calling it from onResume after a stop or while
        // recording does nothing.
        if (mMediaPlayer != null && mediaStatus == MediaStatus.STATUS_PAUSE_PLAY) {
            mediaStatus = MediaStatus.STATUS_CONTINUE_PLAY;
            mMediaPlayer.start();
            actionStatusTv.setText("正在播放...");
            tuCaoBtnIcon.setImageLevel(2);
            recordVoiceAnimView.startAnim();
            startPlayTimer();
        }
    }

    /** 暂停播放 */
    private void onPausePlay() {
        // Only a playing player is paused, so onPause during recording or after playback finished
        // leaves mediaStatus unchanged.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mediaStatus = MediaStatus.STATUS_PAUSE_PLAY;
                actionStatusTv.setText("继续播放");
                recordVoiceAnimView.stopAnim();
                tuCaoBtnIcon.setImageLevel(3);
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
                stopPlayTimer();
            }
        }
    }

    /** 播放完毕 */
    public void onStopPlay() {
        // Called from the completion listener; it resets the player, so the next onStartPlay must
        // set the data source and prepare again.
        mediaStatus = MediaStatus.STATUS_STOP_PLAY;
        actionStatusTv.setText("点击播放");
        recordVoiceAnimView.stopAnim();
        tuCaoBtnIcon.setImageLevel(3);
        resetPlayer();
        stopPlayTimer();
    }

    private boolean stopPlayerTimerFlag;

    /** 开始播放计时器 */
    private void startPlayTimer() {
        if (mMediaPlayer != null) {
            // Caches the player's duration as the end point of playRunnable; a fresh call after
            // each start or resume picks up the current player.
            recordVoiceDurationTime = mMediaPlayer.getDuration();
        }
        stopPlayerTimerFlag = false;
        handler.post(playRunnable);
    }

    /** 关闭播放计时器 */
    private void stopPlayTimer() {
        stopPlayerTimerFlag = true;
        handler.removeCallbacks(playRunnable);
    }

    /** 重置播放器 */
    private void resetPlayer() {
        // reset returns the player to its idle state, which is what allows initPlayer to call
        // setDataSource on the same object again.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
        }
    }

    /** 销毁播放器 */
    private void dismissPlayer() {
        // Stops and releases the player and clears the field; after this, initPlayer would create
        // a new player.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private View.OnLongClickListener tuCaoBtnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // Recording starts only from the ready state, so a long press in any playback state is
            // ignored; returning true consumes the long press.
            if (MediaStatus.isStatus(mediaStatus, MediaStatus.STATUS_PREPARE_RECORD)) {
                startRecord();
            }
            return true;
        }
    };

    private OnSingleClickListener tuCaoBtnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            // Playback toggle: stopped recording or finished playback starts from the beginning,
            // playing or continued playback pauses, and paused playback continues; the other
            // states ignore taps.
            switch (mediaStatus) {
                case MediaStatus.STATUS_STOP_RECORD:
                    onStartPlay();
                    break;
                case MediaStatus.STATUS_START_PLAY:
                    onPausePlay();
                    break;
                case MediaStatus.STATUS_PAUSE_PLAY:
                    onContinuePlay();
                    break;
                case MediaStatus.STATUS_CONTINUE_PLAY:
                    onPausePlay();
                    break;
                case MediaStatus.STATUS_STOP_PLAY:
                    onStartPlay();
                    break;
                default:
                    break;
            }
        }
    };

    private void initPlayer() {
        // Returns without a player when the file is missing, which leaves onStartPlay with nothing
        // to play.
        if (mFeedbackFile == null || !mFeedbackFile.exists()) {
            return;
        }
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.setDataSource(mFeedbackFile.getAbsolutePath());
            mMediaPlayer.setLooping(false);
            // On completion the position is moved to the end, then onStopPlay resets the player
            // and returns the UI to the click-to-play state.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mMediaPlayer.seekTo(mMediaPlayer.getDuration());
                    onStopPlay();
                }
            });
            // A synchronous prepare on a local file; any failure along the way is only logged, and
            // mMediaPlayer is not reset.
            mMediaPlayer.prepare();
        } catch (Exception e) {
            PJLog.e(e);
        }
    }

    //开始更新播放进度
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop stops when the position passes the cached duration or the stop flag is set.
            // Example: for a 5200 ms clip, ticks show 0, 500 … 5000, and a position of 5200 is
            // shown but not reposted because it is no longer below the duration.
            final int currentPosition = mMediaPlayer.getCurrentPosition();
            if (currentPosition > recordVoiceDurationTime || stopPlayerTimerFlag) {
                handler.removeCallbacks(playRunnable);
                return;
            }
            setAnimTimeText(currentPosition);
            if (currentPosition < recordVoiceDurationTime) {
                handler.postDelayed(playRunnable, 500);
            }
        }
    };

    private Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is measured from startRecordTime. The loop ends at 90000 ms, the same
            // limit that initRecorder passes to setMaxDuration, or when stopRecordTimer sets the
            // flag.
            final long recordTime = System.currentTimeMillis() - startRecordTime;
            setAnimTimeText(recordTime);
            if (recordTime >= 90000 || stopRecordTimerFlag) {
                handler.removeCallbacks(recordRunnable);
                return;
            }
            handler.postDelayed(recordRunnable, 500);
        }
    };

    /**
     * Configures a microphone recorder and prepares it to write one fixed file; any exception is
     * logged, leaving mMediaRecorder non-null if it was built before the failure.
     */
    private void initRecorder() {
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            StringBuilder dirPath = new StringBuilder();
            // The path is the external storage root followed by Android/data/<package>/feedback,
            // built from the app's package name.
            dirPath.append(Environment.getExternalStorageDirectory()).append(File.separator);
            dirPath.append("Android").append(File.separator);
            dirPath.append("data").append(File.separator);
            dirPath.append(PJComApp.getInstance().getPackageName()).append(File.separator);
            dirPath.append("feedback");
            File dirFile = new File(dirPath.toString());
            // mkdirs also creates any missing parent directories.
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                dirFile.mkdirs();
            }
            // Each recording reuses the same file name; an older file is deleted first so a new
            // recording replaces it.
            mFeedbackFile = new File(dirFile.getAbsoluteFile() + File.separator + "feedback.amr");
            if (mFeedbackFile.exists()) {
                mFeedbackFile.delete();
            }
            // Caps recording at 90000 ms, matching the end of recordRunnable's display loop.
            mMediaRecorder.setMaxDuration(90000);
            mMediaRecorder.setOutputFile(mFeedbackFile.getAbsolutePath());
            mMediaRecorder.prepare();
        } catch (Exception e) {
            PJLog.e(e);
        }
    }

    private void startRecord() {
        // Becomes true only after start() returns, so a failed start never reaches onStartRecord
        // or sets tuCaoMills.
        boolean startSuccessFlag = false;
        if (SDCardUtils.existSdCard()) {
            try {
                if (mMediaRecorder == null) {
                    initRecorder();
                }
                if (mMediaRecorder != null) {
                    try {
                        mMediaRecorder.start();
                        startSuccessFlag = true;
                    } catch (Exception e) {
                        // Marks the failure so the release handler stops the recorder, returns to
                        // ready and skips the too-short toast.
                        mediaStatus = MediaStatus.STATUS_START_RECORD_ERROR;
                        ToastMaster.show(this, "您的录音相关权限尚未开启！");
                        PJLog.e(e);
                    }
                }
                if (!startSuccessFlag) {
                    return;
                }
                onStartRecord();
                // Set after the UI switches to recording; the release handler measures the
                // two-second minimum from this value.
                tuCaoMills = System.currentTimeMillis();
            } catch (Exception e) {
                PJLog.e(e);
            }
        } else {
            ToastMaster.show(this, "储存卡已经拔出，吐槽功能暂时不可用");
        }
    }

    /**
     * Always switches the UI to STATUS_STOP_RECORD before releasing the recorder, whatever the
     * previous state was.
     */
    private void stopRecorder() {
        onStopRecord();
        dismissRecorder();
    }

    private void dismissRecorder() {
        if (mMediaRecorder != null) {
            try {
                // stop() can throw, for example when the recorder was prepared but never started;
                // the exception is caught so release still runs.
                mMediaRecorder.stop();
            } catch (Exception e) {
                PJLog.e(e);
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /** 监听SD卡状态的变化 */
    private class SDStateMonitorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action other than UNMOUNTED is treated as a mount and prepares a new recorder
            // when none exists and the page is ready to record.
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
                stopRecorder();
                // Unmounting stops any recording and disables the button so no new recording can
                // start without storage.
                tuCaoBtn.setEnabled(false);
            } else {
                // Any other action counts as a mount: a recorder is prepared ahead of time only
                // when none exists and the page is ready, and the button is enabled again.
                if (mMediaRecorder == null && MediaStatus.isStatus(mediaStatus, MediaStatus.STATUS_PREPARE_RECORD)) {
                    initRecorder();
                }
                tuCaoBtn.setEnabled(true);
            }
        }
    }

    /** 注册一个sd卡状态被挂载或解挂的监听器 */
    private void registerSdStateReceiver() {
        IntentFilter sdCarMonitorFilter = new IntentFilter();
        sdCarMonitorFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        sdCarMonitorFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media mount broadcasts carry a file: URI as data, so the filter must declare that scheme
        // or it would not match them.
        sdCarMonitorFilter.addDataScheme("file");
        mSdStateReceiver = new SDStateMonitorReceiver();
        registerReceiver(mSdStateReceiver, sdCarMonitorFilter);
    }

    private void showDialog() {
        final PDialog pDialog = PDialog.getDoubleBtnDialog(this, new PDialog.OnClickDoubleBtnListener() {

            @Override
            public void onClickRightBtn(PDialog pdialog) {
                pdialog.dismiss();
                upload();
            }

            @Override
            public void onClickLeftBtn(PDialog pdialog) {
                pdialog.dismiss();
            }
        }, "《示例应用》衷心感谢您的宝贵建议", "取消", "发送");
        // The dialog's message is left-aligned and vertically centered.
        pDialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        pDialog.show();
    }

    /**
     * Number of automatic retries used for the current failure streak; reset to 0 only on success.
     */
    private int count = 0;

    /**
     * Sends device model, SDK string and device type with the recording path as a POST, tagged
     * with this activity.
     */
    private void upload() {
        RequestParams params = new RequestParams();
        params.put("model", Build.MODEL);
        params.put("sdkver", Build.VERSION.SDK);
        params.put("devtype", "android");
        if (mFeedbackFile != null) {
            PJLog.e("", "fileSize=" + mFeedbackFile.length());
            params.put("msg", mFeedbackFile.getAbsolutePath());
        }
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("appfeed.voicefb").setParams(params).setTag(this);
        httpRequest.execute(new JXEntityCallback<TucaoResponse>() {

            // Each upload() call creates a new callback, so the flag starts false for every
            // attempt.
            private boolean failedFlag = false;

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(TucaoResponse data, String msg) {
                // On success the recording is cleared, playback is stopped and the page returns to
                // ready, so the submit button refuses until a new recording exists.
                failedFlag = false;
                mFeedbackFile = null;
                stopPlayTimer();
                resetPlayer();
                recordVoiceAnimView.stopAnim();
                onPrepareRecord();
                ToastMaster.show(NewTuCaoActivity.this, data.getMsg());
                count = 0;
            }

            @Override
            public void onError(RequestException e) {
                super.onError(e);
                failedFlag = true;
            }

            @Override
            public void onFailed(Response response) {
                failedFlag = true;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Retry rule: a failure with count below 3 increments count and calls upload()
                // again after 100 ms, so there are at most four automatic attempts. Because count
                // stays at 3, a manual retry from the dialog that fails again shows the dialog
                // again at once, without automatic retries.
                if (failedFlag) {
                    if (count < 3) {
                        count++;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                upload();
                            }
                        }, 100);
                    } else {
                        // The loading indicator is cleared only when no automatic retry follows:
                        // after the final failure here, or after a success in the else branch.
                        cancelLoading();
                        // The dialog is only created and shown when ActivityManager.isAliving
                        // returns true for this activity, checked once before creating it and
                        // again before showing it.
                        if (ActivityManager.isAliving(NewTuCaoActivity.this)) {
                            PDialog pDialog = PDialog.getDoubleBtnDialog(NewTuCaoActivity.this, new PDialog.OnClickDoubleBtnListener() {
                                @Override
                                public void onClickRightBtn(PDialog pdialog) {
                                    pdialog.dismiss();
                                    upload();
                                }

                                @Override
                                public void onClickLeftBtn(PDialog pdialog) {
                                    pdialog.dismiss();
                                }
                            }, "上传失败: 重新上传？", "取消", "上传");
                            if (ActivityManager.isAliving(NewTuCaoActivity.this)) {
                                pDialog.show();
                            }
                        }
                    }

                } else {
                    cancelLoading();
                }

            }
        });

    }

    /**
     * 录音及播放的状态常量
     */
    public static class MediaStatus {
        /**
         * 准备就绪，可以录音
         */
        public static final int STATUS_PREPARE_RECORD = 0;
        /**
         * 开始录音
         */
        public static final int STATUS_START_RECORD = 1;
        /**
         * 停止录音，可以播放
         */
        public static final int STATUS_STOP_RECORD = 2;
        /**
         * 开始播放
         */
        public static final int STATUS_START_PLAY = 3;
        /**
         * 暂停播放，可以继续播放
         */
        public static final int STATUS_PAUSE_PLAY = 5;
        /**
         * 继续播放
         */
        public static final int STATUS_CONTINUE_PLAY = 4;
        /**
         * 停止播放（播放完毕），可以重新播放
         */
        public static final int STATUS_STOP_PLAY = 6;
        /**
         * 启动录音失败
         */
        public static final int STATUS_START_RECORD_ERROR = 7;

        /**
         * Plain equality of two status codes; values are compared as ints, not as bit flags.
         */
        public static boolean isStatus(int currentStatus, int status) {
            return currentStatus == status;
        }
    }
}
