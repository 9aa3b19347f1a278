/*
 * Shows a full-screen advertisement image with a one-second countdown, then reports to the host
 * what ended it: a tap on the ad, a tap on skip, the countdown running out, or the image failing
 * to load. The image URL and countdown length come from the fragment arguments. Nothing is shown
 * and no countdown starts until Glide delivers a bitmap. A background thread counts down and posts
 * each remaining value to a main-looper handler, which updates the skip label. The volatile
 * threadStop flag, set by clicks and by view teardown, stops that thread and stops it from
 * reporting the timeout.
 */
package com.fenterel.client.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.fenterel.client.R;
import com.fenterel.client.base.BaseFragment;
import com.fenterel.client.util.CommonUtils;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.StringUtilKt;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.util.statusbar.StatusBarCompat;

public class WelcomeAdFragment extends BaseFragment {
    TextView skipBtn;
    ImageView startImage;
    RelativeLayout adverRL;
    /**
     * 倒计时时间
     */
    private long showTime;
    /**
     * Created anew each time an image is shown. It is kept only so onDestroyView can interrupt its
     * one-second sleep.
     */
    private Thread countDownThread;
    /**
     * 是否停止倒计时线程
     */
    private volatile boolean threadStop = false;
    /**
     * 图片url
     */
    private String imgUrl;

    /**
     * Owned by the host through setCallback. While it is null, every event is silently dropped.
     */
    private ActionCallback callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welcome_ad_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        skipBtn = view.findViewById(R.id.skipBtn);
        startImage = view.findViewById(R.id.startImage);
        adverRL = view.findViewById(R.id.adverRL);

        skipBtn.setOnClickListener(v -> skipBtn());
        adverRL.setOnClickListener(v -> adverRL());

        afterViews();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (skipBtn != null) {
                        skipBtn.setText("跳过广告 " + String.valueOf(msg.arg1));
                    }
                    break;
            }
        }
    };

    void skipBtn() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Stops the countdown so onTimeDown is not reported after the skip. Labels already queued
        // in the handler are not removed here.
        threadStop = true;
        if (callback != null) {
            callback.onClickSkip();
        }
    }

    void adverRL() {
        //重复点击标识判断
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        threadStop = true;
        // Drops labels already queued, so the skip text stops changing once the ad is tapped.
        handler.removeCallbacksAndMessages(null);
        Log.d("adverRL", "cancel adverRL");

        if (callback != null) {
            Log.d("adverRL", "cancel adverRL 111");
            callback.onClickAd();
        }
    }

    void afterViews() {

        threadStop = false;
        // Requires the arguments bundle, read with the keys img_url and show_time.
        imgUrl = getArguments().getString("img_url");
        showTime = getArguments().getLong("show_time");

        startImage.setClickable(false);
        // Both stay hidden until showAdImage runs, so a failed load never shows the skip button or
        // the ad area.
        skipBtn.setVisibility(View.GONE);
        adverRL.setVisibility(View.GONE);
        skipBtn.setText("跳过广告 " + showTime);
        loadAdImage(imgUrl, startImage);
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs on countDownThread, so onTimeDown is called on that background thread, not on the main
     * thread. Example: with showTime 5, the label reads 4, 3, 2 and 1 one second apart, and the
     * loop then leaves at cdTime 1 and reports the timeout. With showTime 1, the timeout is
     * reported at once.
     */
    private final Runnable timeDownTask = new Runnable() {
        @Override
        public void run() {
            long cdTime = showTime;
            while (true) {
                if (cdTime == 1 || threadStop) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                    cdTime--;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = (int) cdTime;
                    handler.sendMessage(msg);
                    // Checked again after the sleep, so a stop during the last second skips the
                    // onTimeDown report.
                    if (threadStop) {
                        break;
                    }
                } catch (InterruptedException e) {
                    // Reached when onDestroyView interrupts the sleep. threadStop is already true
                    // by then, so no timeout is reported.
                    e.printStackTrace();
                    break;
                }
            }
            if (callback != null && !threadStop) {
                callback.onTimeDown();
            }
        }
    };

    /**
     * 加载广告图片
     */
    private void loadAdImage(String imageUrl, ImageView mImg) {
        GlideApp.with(this)
                .asBitmap()
                .load(StringUtilKt.toWebp(imageUrl))
                .into(new ImageViewTarget<Bitmap>(mImg) {
                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        if (resource != null) {
                            showAdImage(resource);
                            // Samples only a strip as tall as the status bar across the top of the
                            // image. A vibrant colour with luminance above 0.5 switches the status
                            // bar to its light style; otherwise the light style is cancelled.
                            new Palette.Builder(resource).setRegion(0, 0, resource.getWidth(), DM.getStatusBarHeight()).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(@Nullable Palette palette) {
                                    if (ColorUtils.calculateLuminance(palette.getVibrantColor(Color.TRANSPARENT)) > 0.5) {
                                        //白色
                                        StatusBarCompat.changeToLightStatusBar(getActivity());
                                    } else {
                                        //黑色
                                        StatusBarCompat.cancelLightStatusBar(getActivity());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // No countdown thread is started on this path, so the host must move on
                        // through onImageLoadFailed.
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onImageLoadFailed();
                        }
                    }

                });
    }

    /**
     * 显示广告图片
     */
    private void showAdImage(Bitmap bitmap) {
        // Makes the image fill the parent, and FIT_XY stretches the bitmap to fit without keeping
        // its aspect ratio.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        startImage.setLayoutParams(layoutParams);
        startImage.setScaleType(ImageView.ScaleType.FIT_XY);

        startImage.setImageBitmap(bitmap);

        skipBtn.setVisibility(View.VISIBLE);
        adverRL.setVisibility(View.VISIBLE);

        countDownThread = new Thread(timeDownTask);
        countDownThread.start();
    }

    @Override
    public void onDestroyView() {
        // Order matters: the flag is set before the interrupt, so the interrupted thread sees a
        // stop and does not report the timeout. Removing queued messages then keeps the handler
        // from touching a torn-down view.
        threadStop = true;
        if (countDownThread != null) {
            countDownThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public interface ActionCallback {
        void onClickAd();

        void onClickSkip();

        void onTimeDown();

        void onImageLoadFailed();
    }
}
