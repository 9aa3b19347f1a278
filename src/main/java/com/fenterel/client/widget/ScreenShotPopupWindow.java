/*
 * Shows a small two-button popup, feedback and share, pinned to the vertical middle of the
 * activity window's right edge and sized as a fraction of the screen width; it closes by itself
 * after five seconds. show() displays it only when the activity is alive and XUtil reports it as
 * the current foreground activity; the display is posted to the decor view and then starts an
 * RxJava timer. Every close, whether from a button, the timer or an outside touch, runs the
 * PopupWindow's dismiss listener, which cancels the timer. A button press or the timer goes
 * through dismiss(), which drops the PopupWindow, so that instance cannot be shown again.
 */
package com.fenterel.client.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.client.xmpp.XUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @des 截屏弹窗
 */
public class ScreenShotPopupWindow {

    private final Activity mActivity;
    /**
     * Becomes null in dismiss(); from then on show() does nothing and isShowing() returns false.
     */
    private PopupWindow screenShotPopup;
    /**
     * Optional; both buttons check it for null before calling it.
     */
    private OnScreenShotPopupLister lister;
    /**
     * Handle of the pending auto-close timer, null when none is running; shared by
     * startCountDown() and stopCountDown().
     */
    private Disposable disposable;

    public static ScreenShotPopupWindow build(Activity activity) {
        return new ScreenShotPopupWindow(activity);
    }

    private ScreenShotPopupWindow(Activity activity) {
        mActivity = activity;
        // The popup is fully built at construction, so setOnScreenShotPopupLister() and show() can
        // be chained right after build().
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_screenshot_popupwindow, null);
        //等比布局
        LinearLayout llayout_screenshot = view.findViewById(R.id.llayout_screenshot);
        // The panel is 24% of the screen width, e.g. 1080 px gives 259 px, and both button sizes
        // below are derived from it.
        int width = (int) (DM.getWidthPixels() * 0.24f);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        llayout_screenshot.setLayoutParams(lp);
        // dpTopx(15) is 15 times the system density, e.g. 45 px at density 3.
        llayout_screenshot.setPadding(0, 0, (int) dpTopx(15), 0);     //留出距离右边空间

        Button btn_feedback = view.findViewById(R.id.btn_feedback);
        // Each button's height is about 0.367 of the panel width, e.g. 259 × 0.36666667 = 94.97,
        // truncated to 94 px.
        int height = (int) (width * 0.36666667f);
        LinearLayout.LayoutParams feedbackLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        btn_feedback.setLayoutParams(feedbackLp);
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, which also stops the timer through the dismiss listener, then
                // hands the action to the listener.
                dismiss();
                if (lister != null) {
                    lister.onFeedBack();
                }
            }
        });

        Button btn_share = view.findViewById(R.id.btn_share);
        LinearLayout.LayoutParams shareLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Gap between the two buttons, e.g. 259 × 0.016 = 4.14, truncated to 4 px.
        shareLp.topMargin = (int) (width * 0.016f);
        btn_share.setLayoutParams(shareLp);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (lister != null) {
                    lister.onShare();
                }
            }
        });

        screenShotPopup = new PopupWindow(mActivity);
        screenShotPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        screenShotPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置外部可点击
        screenShotPopup.setOutsideTouchable(true);
        // 获得焦点
        screenShotPopup.setFocusable(true);
        // An empty but non-null background, set together with outside-touchable and focusable, so
        // a touch outside the popup closes it.
        screenShotPopup.setBackgroundDrawable(new BitmapDrawable());
        // 加载布局
        screenShotPopup.setContentView(view);
        // 设置进入退出时的动画
        screenShotPopup.setAnimationStyle(R.style.ScreenShotPopupwindowAnimation);

        // Runs for every close, whatever triggered it, so a timer left over from a closed popup
        // cannot call dismiss() later.
        screenShotPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopCountDown();
            }
        });
    }


    /**
     * Returns this so it can be chained after build().
     */
    public ScreenShotPopupWindow setOnScreenShotPopupLister(OnScreenShotPopupLister lister) {
        this.lister = lister;
        return this;
    }

    public void show() {
        // Skipped when the popup was already dismissed or is already up, or when the activity is
        // finishing or has no window.
        if (screenShotPopup != null && !screenShotPopup.isShowing() && !mActivity.isFinishing() && mActivity.getWindow() != null) {
            // Also skipped unless XUtil reports a top activity, this activity's class as the
            // current one and the app in the foreground.
            if (XUtil.getTopActivity() == null
                    || !XUtil.isCurrentActivity(mActivity.getClass())
                    || !XUtil.isAppOnForeground()) {
                return;
            }
            final View decorView = mActivity.getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            //延迟展示
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    // Anchored to the decor view at its right edge, vertically centred, with no
                    // offset; the 5-second timer starts only once this has run.
                    screenShotPopup.showAtLocation(decorView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
                    //开始倒计时，最长5秒后消失
                    startCountDown();
                }
            });
        }
    }

    public boolean isShowing() {
        return screenShotPopup != null && screenShotPopup.isShowing();
    }

    /**
     * Nulls the PopupWindow even when it is not showing, so after this call the instance is spent.
     */
    private void dismiss() {
        if (screenShotPopup != null && screenShotPopup.isShowing()) {
            screenShotPopup.dismiss();
        }
        screenShotPopup = null;
    }


    /**
     * 倒计时
     */
    private void startCountDown() {
        // Cancels any earlier timer first, so only one is pending and each call restarts the full
        // 5 seconds.
        stopCountDown();
        // Emits a single value after 5 s and delivers it on the main thread, where dismiss() may
        // touch the PopupWindow.
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so stopCountDown() can cancel the timer before it fires.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // If the popup is already gone this only clears the reference again.
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        // Works when no timer was started or it has already fired; the field is cleared either
        // way.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }


    private float dpTopx(float dp) {
        // Uses the system display density rather than the activity's resources.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public interface OnScreenShotPopupLister {
        void onFeedBack();

        void onShare();
    }

}
