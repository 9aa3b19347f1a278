/*
 * Scroll view for a detail page whose single RelativeLayout child stacks a header under a content
 * view that starts lower by its top margin. As the view scrolls, the header is moved down by
 * scrollY so it stays put while the content slides over it, and each scroll position becomes alpha
 * ratios and a tab offset for OnOverHeaderListener. At scrollY 0, a downward drag grows the
 * content's top margin by a third of the finger distance. On release the margin animates back to
 * rest, and if the pull went past 1.5 times the rest margin, onStartRefresh fires as the margin
 * reaches rest. A release between 0 and the rest margin snaps the scroll to one end and suppresses
 * the fling.
 */
package com.fenterel.client.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.util.DM;
import com.fenterel.client.widget.observablescrollview.ObservableScrollView;
import com.fenterel.client.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.fenterel.client.widget.observablescrollview.ScrollState;

@Deprecated
public class ShopDetailScrollView extends ObservableScrollView implements ObservableScrollViewCallbacks {
    /**
     * The only child. It must be a RelativeLayout holding exactly the header first and the content
     * view second.
     */
    private RelativeLayout child;
    private View headerView;
    private View contentView;
    /**
     * The content view's top margin as inflated; it is both the rest position for pulls and the
     * header height used by overHeader.
     */
    private int contentViewTopMargin;
    private GestureDetectorCompat gestureDetectorCompat;
    /**
     * Largest top margin reached in the current pull, or 0 when no pull is pending; once the
     * margin is back at rest it is compared with 1.5 times the rest margin.
     */
    private int enableRefreshMinTopMargin;
    private OnOverHeaderListener mOnOverHeaderListener;
    // 滑动系数
    private final float OFFSET_RADIO = 3f;
    private OnRefreshListener mOnRefreshListener;
    /**
     * Reference point for measuring pull distance. While the view is still scrolled it is reset to
     * the latest event, so the pull is measured from where scrollY reached 0; up or cancel clears
     * it.
     */
    private MotionEvent startEvent;

    // 取消拖动
    private int mStartScrollY = -1;
    /**
     * Set by a release that snaps the scroll position, so fling passes zero velocity instead of
     * the finger's.
     */
    private boolean mDragCanceled;

    private final ScrollYChanger mScrollYChanger = new ScrollYChanger();

    private final TopMarginChanger mTopMarginChanger = new TopMarginChanger();

    public ShopDetailScrollView(Context context) {
        super(context);
        init();
    }

    public ShopDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        gestureDetectorCompat = new GestureDetectorCompat(getContext(), new GestureListener());
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    public void setOnOverHeaderListener(ShopDetailScrollView.OnOverHeaderListener onOverHeaderListener) {
        this.mOnOverHeaderListener = onOverHeaderListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With any other child count, the child fields stay null.
        if (getChildCount() == 1) {
            View view = getChildAt(0);
            if (view == null) {
                throw new IllegalArgumentException("必须设置ShopDetailScrollView的子view");
            }
            if (view instanceof RelativeLayout) {
                child = (RelativeLayout) view;
            } else {
                throw new IllegalArgumentException("ShopDetailScrollView的子view必须是RelativeLayout");
            }

            if (child.getChildCount() != 2) {
                throw new IllegalArgumentException("ShopDetailScrollView的子view只能有两个child，一个backStillView，一个contentLayout");
            }

            headerView = child.getChildAt(0);
            contentView = child.getChildAt(1);
            contentViewTopMargin = getContentViewTopMargin();
        }

        // Edge glow is turned off because a pull at the top shows as a growing margin instead; the
        // view then registers itself for the scroll callbacks it implements.
        setOverScrollMode(OVER_SCROLL_NEVER);
        addScrollViewCallbacks(this);
    }

    /**
     * Both margin accessors cast to RelativeLayout.LayoutParams, which the RelativeLayout parent
     * provides.
     */
    private int getContentViewTopMargin() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        return lp.topMargin;
    }

    private void setContentViewTopMargin(int topMargin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        lp.topMargin = topMargin;
        contentView.setLayoutParams(lp);
        checkEnableRefresh(topMargin);
    }

    /**
     * Tracks the peak of a pull and decides at rest. With a rest margin of 300, a pull reaching
     * 480 records 480, and when the margin returns to exactly 300, 480 > 450 starts a refresh; a
     * peak of 420 would not. Either way the peak resets to 0 at rest.
     */
    private void checkEnableRefresh(int topMargin) {
        int validRefreshMargin = enableRefreshMinTopMargin;

        if (topMargin > validRefreshMargin && topMargin > contentViewTopMargin) {
            enableRefreshMinTopMargin = topMargin;
        } else if (topMargin == contentViewTopMargin) {
            if (validRefreshMargin > contentViewTopMargin * 1.5f) {
                startRefresh();
            }
            enableRefreshMinTopMargin = 0;
        }

    }

    /** The refresh that a release started has ended. */
    public void finishRefresh() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onStopRefresh();
        }
    }

    private void startRefresh() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onStartRefresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Up and cancel are not fed to the gesture detector. A pulled content view animates back
        // to rest, which is what can trigger the refresh, and the pull reference is dropped for
        // the next gesture.
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            if (getContentViewTopMargin() > contentViewTopMargin) {//还原相应父布局参数
                mTopMarginChanger.change(contentViewTopMargin);
            }
            startEvent = null;
        } else {
            gestureDetectorCompat.onTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the content is pulled down, events are consumed here so the scroll view itself
        // does not scroll during the pull.
        if (getContentViewTopMargin() > contentViewTopMargin) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moving the header down by exactly scrollY keeps it fixed in the viewport while the
        // content scrolls over it.
        ViewHelper.setTranslationY(headerView, t);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        overHeader(scrollY);
    }

    @Override
    public void onDownMotionEvent() {
        mStartScrollY = getScrollY();
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        mDragCanceled = false;
        // Only a release with the header partly scrolled away snaps. If scrollY grew since the
        // down event it finishes hiding the header, and if it shrank it shows the header fully; an
        // unchanged position is left alone.
        if ((getScrollY() > 0) && (getScrollY() < contentViewTopMargin)) {
            if (getScrollY() - mStartScrollY > 0) {
                mDragCanceled = true;
                // 回滚至contentViewTopMargin
                mScrollYChanger.change(contentViewTopMargin);
            } else if (getScrollY() - mStartScrollY < 0) {
                mDragCanceled = true;
                // 回滚至0
                mScrollYChanger.change(0);
            }
        }
        // -1 marks that no down position is recorded.
        mStartScrollY = -1;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(mDragCanceled ? 0 : velocityY);
    }

    class ScrollYChanger {// 回滚scrollY

        public void change(int targetScrollY) {
            // The update listener applies each animated value through scrollTo, over 200 ms with
            // deceleration.
            ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), targetScrollY);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final Integer value = (Integer) animation.getAnimatedValue();
                    ShopDetailScrollView.this.scrollTo(0, value);
                }
            });

            animator.start();
        }
    }

    class TopMarginChanger {// 回滚topMargin

        /**
         * The running margin animation, kept so a new change or a new drag can stop it first; at
         * most one runs.
         */
        private ObjectAnimator mAnimator;

        private void cancel() {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }

        public void change(int targetTopMargin) {
            cancel();
            ObjectAnimator animator = ObjectAnimator.ofInt(this, "topMargin", getContentViewTopMargin(), targetTopMargin);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final Integer value = (Integer) animation.getAnimatedValue();
                    // Each frame goes through setContentViewTopMargin, so the refresh check runs
                    // and fires when the last frame lands exactly on the rest margin.
                    setContentViewTopMargin(value);
                    changeAnchorTabTranslationY(value);
                }
            });

            mAnimator = animator;
            animator.start();
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only drags that are more vertical than horizontal can pull the content.
            if (Math.abs(distanceX) < Math.abs(distanceY)) {
                if (getScrollY() > 0) {
                    startEvent = MotionEvent.obtain(e2);
                } else {
                    if (startEvent == null) {
                        startEvent = e1;
                    }
                }

                float diff = e2.getRawY() - startEvent.getRawY();

                // The pull applies only at scrollY 0 with the content not above its rest position.
                // A 90 px drag gives offset 30, so the margin becomes rest + 30 and the anchor tab
                // gets the same value.
                if (diff >= 0 && getScrollY() == 0 && getContentViewTopMargin() >= contentViewTopMargin) {
                    int offset = (int) (diff / OFFSET_RADIO);
                    // A drag that resumes during the return animation takes over from it.
                    mTopMarginChanger.cancel();
                    if (offset == 0) {
                        // Back at rest while dragging: drop the pull instead of refreshing.
                        enableRefreshMinTopMargin = 0;
                    }
                    setContentViewTopMargin(contentViewTopMargin + offset);
                    changeAnchorTabTranslationY(contentViewTopMargin + offset);
                    return true;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    /**
     * The visible header height is the rest margin minus scrollY, floored at 0. With rest 300 and
     * scrollY 120 it is 180, so the header text ratio is 0.6. The title ratio is 180 over 30 dp
     * capped at 1, so the title fades in only during the last 30 dp before the header is hidden.
     * The anchor tab moves by 180.
     */
    private void overHeader(int scrollY) {
        int headerHeight = contentViewTopMargin;
        scrollY = headerHeight - (scrollY > headerHeight ? headerHeight : scrollY);
        float ratio = (float) scrollY / headerHeight;

        if (mOnOverHeaderListener != null) {
            mOnOverHeaderListener.onChangeHeaderTextAlpha(ratio);
        }

        float ratioTopBar = (float) scrollY / DM.dpToPx(30);
        if (ratioTopBar > 1) {
            ratioTopBar = 1;
        }

        if (mOnOverHeaderListener != null) {
            mOnOverHeaderListener.onChangeTopBarTitleAlpha(1 - ratioTopBar);
        }
        changeAnchorTabTranslationY(scrollY);

    }

    /**
     * 改变分店锚点切换视图的位置
     */
    private void changeAnchorTabTranslationY(int scrollY) {
        if (mOnOverHeaderListener != null) {
            mOnOverHeaderListener.onChangeAnchorTabTranslationY(scrollY);
        }
    }

    /**
     * The header text ratio runs from 1 at the top to 0 once the header is hidden. The anchor tab
     * offset equals the visible header height, or the rest margin plus the pull offset during a
     * pull.
     */
    public interface OnOverHeaderListener {


        void onChangeHeaderTextAlpha(float ratio);

        /**
         * 修改topbar标题透明度
         *
         * @param ratio 根据上拉程度，从0到1, 所以需要1-ratio
         */
        void onChangeTopBarTitleAlpha(float ratio);

        void onChangeAnchorTabTranslationY(int scrollY);
    }

    /**
     * onStartRefresh fires when a deep enough pull returns to rest; onStopRefresh fires only when
     * finishRefresh is called.
     */
    public interface OnRefreshListener {
        void onStartRefresh();

        void onStopRefresh();
    }

}
