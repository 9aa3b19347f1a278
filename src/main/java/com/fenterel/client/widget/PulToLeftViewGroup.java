package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * 横向内容滑到最右后继续向左拉：内容跟手（阻尼0.5）左移，拉过阈值时回调onStartToUpload，
 * 松手时若已过阈值回调onReleaseFingerToUpload，否则回弹；completeToUpload使内容回位
 */
public class PulToLeftViewGroup extends FrameLayout {

    public interface OnPullToLeftListener {
        void onReleaseFingerToUpload();

        void onStartToUpload();
    }

    private static final float DAMPING = 0.5f;

    private OnPullToLeftListener listener;
    private final int touchSlop;
    private final float threshold;
    private float downX;
    private float downY;
    private boolean pulling;
    private boolean overThreshold;

    public PulToLeftViewGroup(Context context) {
        this(context, null);
    }

    public PulToLeftViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulToLeftViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnPullToLeftListener(OnPullToLeftListener listener) {
        this.listener = listener;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (-dx > touchSlop && Math.abs(dx) > Math.abs(dy) && !content.canScrollHorizontally(1)) {
                    pulling = true;
                    downX = ev.getX();
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!pulling || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = Math.min(0, (ev.getX() - downX) * DAMPING);
                content.setTranslationX(offset);
                boolean over = -offset >= threshold;
                if (over && !overThreshold && listener != null) {
                    listener.onStartToUpload();
                }
                overThreshold = over;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (overThreshold && listener != null) {
                    overThreshold = false;
                    listener.onReleaseFingerToUpload();
                } else {
                    overThreshold = false;
                    completeToUpload();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 内容回到原位
     */
    public void completeToUpload() {
        View content = content();
        if (content != null) {
            content.animate().translationX(0).setDuration(250).setInterpolator(new DecelerateInterpolator()).start();
        }
    }
}
