/*
 * Shows a retry area for a failed load. Tapping it spins the refresh image, switches the text to
 * the loading message and notifies the re-loading listener. The tap listener is removed while the
 * image spins, so repeated taps cannot restart it. When the animator ends, for example when
 * finishLoading or AnimatorCancelTask cancels it, the retry text and the listener are put back.
 * Children are looked up in onFinishInflate, so the layout it is inflated from must contain
 * refreshImage, errorTextTv and clickLayout.
 */
package com.fenterel.client.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.R;
import com.fenterel.client.util.SimpleAnimatorListener;

public class ErrorView extends LinearLayout {
    private ImageView refreshImage;
    private TextView errorTextTv;
    private LinearLayout clickLayout;
    private OnStartReLoadingLisener mOnStartReLoadingLisener;
    /**
     * Index 0 is the retry prompt and index 1 the loading text; the animator callbacks switch
     * between them.
     */
    private final String[] errorText = {"点击重新加载", "拼命加载中..."};
    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            startReLoading();
            // Cleared after the spin starts, so further taps do nothing until onAnimationEnd sets
            // it again.
            clickLayout.setOnClickListener(null);
        }
    };


    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ErrorView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshImage = findViewById(R.id.refreshImage);
        errorTextTv = findViewById(R.id.errorTextTv);
        errorTextTv.setText(errorText[0]);
        clickLayout = findViewById(R.id.clickLayout);

        clickLayout.setOnClickListener(mOnClickListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect rect = new Rect();
        clickLayout.getHitRect(rect);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Touches outside clickLayout's bounds (in this view's coordinates, as the event's) are
        // consumed here by returning true, so they never reach child views.
        if (rect.contains(x, y)) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    /**
     * Package-visible so AnimatorCancelTask can cancel it; it stays null until the first tap.
     */
    ObjectAnimator animator;

    private void rotation() {
        // Turns 359 degrees onward from the current angle every 500 ms and repeats without end, so
        // only cancel stops it.
        animator = ObjectAnimator.ofFloat(refreshImage, "rotation", ViewHelper.getRotation(refreshImage), ViewHelper.getRotation(refreshImage) + 359);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                errorTextTv.setText(errorText[1]);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                errorTextTv.setText(errorText[0]);
                clickLayout.setOnClickListener(mOnClickListener);
            }
        });
        animator.start();
    }

    /**
     * Starts the spin first, then tells the listener, if one is set, that reloading has begun.
     */
    private void startReLoading() {
        rotation();
        if (mOnStartReLoadingLisener != null) {
            mOnStartReLoadingLisener.onStartReLoading();
        }
    }

    /**
     * Stops the spin; the animation's end puts back the retry text and the tap listener.
     */
    public void finishLoading() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setOnStartReLoadingLisener(OnStartReLoadingLisener onStartReLoadingLisener) {
        mOnStartReLoadingLisener = onStartReLoadingLisener;
    }

    /**
     * Implemented by the host so it can start the real reload when the retry area is tapped.
     */
    public interface OnStartReLoadingLisener {
        void onStartReLoading();
    }
}
