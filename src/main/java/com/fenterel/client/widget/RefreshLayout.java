package com.fenterel.client.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.fenterel.client.widget.refresh.RefreshHeader;

/**
 * 下拉刷新容器：内容（布局里的唯一子控件）滚到顶部后继续下拉，头部随手指（阻尼0.5）拉高，
 * 超过头部的刷新距离松手即进入刷新并回调OnRefreshListener，refreshFinished后收回
 */
@Deprecated
public class RefreshLayout extends ViewGroup {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_RELEASE_TO_REFRESH = 2;
    public static final int STATE_REFRESHING = 3;
    public static final int STATE_RECOVERING = 4;
    public static final int STATE_FINISHED = 5;

    private static final float DRAG_RATE = 0.5f;

    /**
     * 刷新头部
     */
    public interface IHeader {
        void onHeightChanged(float height);

        void onStateChanged(int state);

        int getRefreshDistance();

        int getMaxDistance();

        /**
         * 0：内容随头部下移；其它：头部盖在内容上
         */
        int getLevel();

        View getView();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnHeaderHeightChangeListener {
        void onHeaderHeightChange(int height);
    }

    private IHeader mHeader;
    private View mContent;
    private OnRefreshListener mOnRefreshListener;
    private OnHeaderHeightChangeListener mOnHeaderHeightChangeListener;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private int mState = STATE_IDLE;
    private float mHeaderHeight;
    private ValueAnimator mAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mHeader == null) {
            setHeaderView(new RefreshHeader(getContext()));
        }
    }

    public void setHeaderView(IHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addView(header.getView(), header.getLevel() == 0 ? 0 : -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnHeaderHeightChangeListener(OnHeaderHeightChangeListener listener) {
        mOnHeaderHeightChangeListener = listener;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /**
     * 不经下拉直接进入刷新
     */
    public void startAutoRefresh() {
        if (mHeader == null || mState == STATE_REFRESHING) {
            return;
        }
        animateTo(mHeader.getRefreshDistance(), this::startRefresh);
    }

    /**
     * 刷新结束，头部收回
     */
    public void refreshFinished() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        setState(STATE_FINISHED);
        animateTo(0, () -> setState(STATE_IDLE));
    }

    private View content() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (mHeader == null || child != mHeader.getView()) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    private boolean canContentScrollUp() {
        View content = content();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mHeader == null || mState == STATE_REFRESHING || mState == STATE_FINISHED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !canContentScrollUp()) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    mDownY = ev.getY() - mHeaderHeight / DRAG_RATE;
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float height = Math.max(0, (ev.getY() - mDownY) * DRAG_RATE);
                height = Math.min(height, mHeader.getMaxDistance());
                setHeaderHeight(height);
                setState(height >= mHeader.getRefreshDistance() ? STATE_RELEASE_TO_REFRESH : STATE_PULLING);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == STATE_RELEASE_TO_REFRESH) {
                    animateTo(mHeader.getRefreshDistance(), this::startRefresh);
                } else {
                    setState(STATE_RECOVERING);
                    animateTo(0, () -> setState(STATE_IDLE));
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        setState(STATE_REFRESHING);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            if (mHeader != null) {
                mHeader.onStateChanged(state);
            }
        }
    }

    private void setHeaderHeight(float height) {
        mHeaderHeight = height;
        if (mHeader != null) {
            mHeader.onHeightChanged(height);
        }
        if (mOnHeaderHeightChangeListener != null) {
            mOnHeaderHeightChangeListener.onHeaderHeightChange((int) height);
        }
        requestLayout();
    }

    private void animateTo(float target, Runnable endAction) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mHeaderHeight, target);
        mAnimator.setDuration(250);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> setHeaderHeight((float) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && endAction != null) {
                    endAction.run();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader != null && child == mHeader.getView()) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.AT_MOST));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int offset = (int) mHeaderHeight;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader != null && child == mHeader.getView()) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + offset);
            } else {
                int contentTop = top + (mHeader != null && mHeader.getLevel() == 0 ? offset : 0);
                child.layout(left, contentTop, left + child.getMeasuredWidth(), contentTop + child.getMeasuredHeight());
            }
        }
    }
}
