/*
 * Stand-in for lcodecore TwinklingRefreshLayout, which no registry here serves: a FrameLayout around
 * one content view with pull-down-to-refresh. Pulling down while the content is at its top opens the
 * header (half the finger's travel, up to MAX_HEAD_DP); released past REFRESH_DP it stays open and
 * calls onRefresh, until finishRefreshing closes it. It has no load-more or over-scroll, so those
 * switches change nothing.
 */
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final int REFRESH_DP = 80;
    private static final int MAX_HEAD_DP = 150;

    private final FrameLayout headContainer;
    private final float refreshHeight;
    private final float maxHeadHeight;
    private final int touchSlop;
    private IHeaderView headerView;
    private RefreshListenerAdapter refreshListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = REFRESH_DP * density;
        maxHeadHeight = MAX_HEAD_DP * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headContainer = new FrameLayout(context);
        addView(headContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setHeaderView(IHeaderView headerView) {
        this.headerView = headerView;
        headContainer.removeAllViews();
        if (headerView != null) {
            headContainer.addView(headerView.getView(),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        OnAnimEndListener close = new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        refreshing = false;
                        if (headerView != null) {
                            headerView.reset();
                        }
                    }
                });
            }
        };
        if (headerView != null) {
            headerView.onFinish(close);
        } else {
            close.onAnimEnd();
        }
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != headContainer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPull() {
        View content = content();
        return enableRefresh && !refreshing && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                if (dragging) {
                    setOffset(Math.max(0, Math.min((ev.getY() - downY) / 2, maxHeadHeight)));
                    if (headerView != null) {
                        headerView.onPullingDown(offset / refreshHeight, maxHeadHeight, offset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void release() {
        if (offset >= refreshHeight) {
            refreshing = true;
            animateTo(refreshHeight, new Runnable() {
                @Override
                public void run() {
                    if (headerView != null) {
                        headerView.startAnim(maxHeadHeight, refreshHeight);
                    }
                    if (refreshListener != null) {
                        refreshListener.onRefresh(TwinklingRefreshLayout.this);
                    }
                }
            });
        } else {
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    if (headerView != null) {
                        headerView.reset();
                    }
                }
            });
        }
    }

    private void animateTo(float target, final Runnable end) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
                if (headerView != null && !refreshing) {
                    headerView.onPullReleasing(offset / refreshHeight, maxHeadHeight, offset);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        animator.start();
    }

    private void setOffset(float offset) {
        this.offset = offset;
        headContainer.getLayoutParams().height = Math.round(offset);
        headContainer.requestLayout();
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }
}
