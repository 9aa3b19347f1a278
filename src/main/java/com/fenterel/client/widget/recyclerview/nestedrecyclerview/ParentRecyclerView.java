/*
 * Lets vertical drags and flings pass between this RecyclerView and a ChildRecyclerView nested
 * inside it. While this list can still scroll towards its end it takes the scroll, and the child
 * scrolls only once this list sits at its bottom. Upward movement the child cannot use, once the
 * child is at its top, scrolls this list; a child fling that runs out at the top is continued here
 * with the velocity still left. Flings of this list go through FlingState, and when
 * onFlingFinished reports a positive velocity with this list at its bottom, that velocity is
 * handed to the child. The child is held weakly through setChildRecyclerView, which also moves
 * listeners registered with listenChild from the old child to the new one.
 */
package com.fenterel.client.widget.recyclerview.nestedrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenterel.client.widget.recyclerview.NestConflictRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ParentRecyclerView extends NestConflictRecyclerView implements NestedScrollingParent2,
        NestedScrollingParent3, FlingState.OnFlingStateListener {

    /**
     * NestedScroll帮助类
     */
    private NestedScrollingParentHelper nestedScrollingParentHelper;


    /**
     * 最大惯性滑动的速度
     */
    private int mMaxFlingVelocity;

    /**
     * fling Helper
     */
    private FlingHelper flingHelper;

    /**
     * fling 状态
     */
    private FlingState flingState;

    /**
     * 惯性滑动时累计的dy
     */
    private int mDy;


    /**
     * 开启子RecyclerView监听
     */
    private final List<OnScrollListener> mEnbleListenerChildRecyclerViewOnScrollListener = new ArrayList<>();


    /**
     * 当前的子RecyclerView
     */
    private WeakReference<ChildRecyclerView> childRecyclerViewWeakReference;


    /**
     * 是否允许联合滑动
     */
    private boolean enableChildJoinScroll = true;

    public ParentRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors; flingHelper is created first because FlingState is built
     * with it, and this view is passed to FlingState as its listener for onFlingStart and
     * onFlingFinished.
     */
    private void init() {
        flingHelper = new FlingHelper(getContext());
        flingState = new FlingState(this, flingHelper, this);
        nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        mMaxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }

    /**
     * 是否启用联合滑动
     *
     * @param enableChildJoinScroll
     */
    public void setEnableChildJoinScroll(boolean enableChildJoinScroll) {
        this.enableChildJoinScroll = enableChildJoinScroll;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {

        // When the target lies above the first fully visible item and the current child is not at
        // its top, the child is rewound to its top first and this list moves afterwards; in every
        // other case the plain smooth scroll runs.
        LayoutManager layoutManager = getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {

            // findFirstCompletelyVisibleItemPosition gives NO_POSITION (-1) when no item is fully
            // shown, which is never greater than a valid position, so that case falls through.
            // Example: first fully visible 4, target 0, child scrolled down: the child is rewound
            // first.
            int firstItemPosition = ((LinearLayoutManager) getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();

            ChildRecyclerView currentPageChildRecyclerView = getChildRecyclerView();

            if (firstItemPosition > position && currentPageChildRecyclerView != null
                    && currentPageChildRecyclerView.canScrollVertically(-1)) {
                smoothScrollToDown(currentPageChildRecyclerView, position);
                return;
            }
        }

        if (layoutManager instanceof StaggeredGridLayoutManager) {

            // Only the first span's entry is compared; passing null lets the layout manager
            // allocate an array with one slot per span.
            int[] firstItemPositions = ((StaggeredGridLayoutManager) layoutManager).
                    findFirstCompletelyVisibleItemPositions(null);

            ChildRecyclerView currentPageChildRecyclerView = getChildRecyclerView();

            if (firstItemPositions[0] > position && currentPageChildRecyclerView != null &&
                    currentPageChildRecyclerView.canScrollVertically(-1)) {
                smoothScrollToDown(currentPageChildRecyclerView, position);
                return;
            }


        }

        super.smoothScrollToPosition(position);

    }

    /**
     * Precondition: the child can still scroll up, as both callers check. The listener removes
     * itself on the first scroll event that leaves the child at its top, so the parent scroll is
     * started only once.
     */
    private void smoothScrollToDown(ChildRecyclerView childRecyclerView, int position) {

        childRecyclerView.addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!childRecyclerView.canScrollVertically(-1)) {
                    childRecyclerView.removeOnScrollListener(this);
                    // Calls RecyclerView's implementation directly, bypassing this class's
                    // override, so the child check is not run again.
                    ParentRecyclerView.super.smoothScrollToPosition(position);
                }

            }
        });

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(getContext()) {
                    @Override
                    protected int calculateTimeForDeceleration(int dx) {
                        return 0;
                    }
                };


        // Position 0 is the child's first item, its top, whatever position was asked of the
        // parent.
        linearSmoothScroller.setTargetPosition(0);
        childRecyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 在嵌套滑动开始前调用的方法
     *
     * @param child  包含target的直接子View
     * @param target 发起嵌套滑动的View
     * @param axes   滚动的方向
     * @param type   滚动的类型 ViewCompat#TYPE_TOUCH 手势触发 ViewCompat#TYPE_NON_TOUCH 惯性滚动
     */
    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // Starts the fling distance count at zero for each nested scroll, so onNestedScroll
        // subtracts only what the current one has passed through.
        mDy = 0;
        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes, type);
    }


    /**
     * 滑动停止的时候调用
     *
     * @param target
     * @param type
     */
    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        nestedScrollingParentHelper.onStopNestedScroll(target, type);
    }


    /**
     * 在view滑动之前调用的方法，可以在这里处理相应的滚动
     *
     * @param target   发起嵌套滑动的View
     * @param dx       target想要滑动的距离
     * @param dy       target想要滑动的距离
     * @param consumed 父View消耗的距离
     * @param type     滚动的类型 ViewCompat#TYPE_TOUCH 手势触发 ViewCompat#TYPE_NON_TOUCH 惯性滚动
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {

        Log.e("parent", "onNestedPreScroll2 --> "
                + "target: " + target.getClass().getSimpleName() + "; dx: " + dx + "; dy: " + dy
                + "; consumed: [" + consumed[0] + ", " + consumed[1] + "]; type: " + type);

        // Ancestors of this view get the first pick; consumed[1] then holds what they took, and
        // only the remainder is scrolled here.
        dispatchNestedPreScroll(dx, dy, consumed, null);

        // Type 0 is ViewCompat.TYPE_TOUCH and 1 is TYPE_NON_TOUCH. While this list can still
        // scroll towards its end it takes the whole dy in either direction. Example: dy 30 with 10
        // consumed by ancestors: this view scrolls 20 and reports 30 consumed, leaving the child
        // nothing.
        if (type == 0) {
            if (canScrollVertically(1)) {
                scrollBy(0, dy - consumed[1]);
                consumed[1] = dy;
            }
            mDy = 0;
        } else if (type == 1) {
            // Sums every dy offered during the non-touch scroll, whoever consumes it;
            // onNestedScroll subtracts this from the child's total fling distance.
            mDy = mDy + dy;

            if (canScrollVertically(1)) {
                scrollBy(0, dy - consumed[1]);
                consumed[1] = dy;
            }
        }
    }


    /**
     * 执行完接受子View的滑动操作后反馈滑动
     *
     * @param target       target
     * @param dxConsumed   target消耗的距离
     * @param dyConsumed   target消耗的距离
     * @param dxUnconsumed target没有消耗的距离
     * @param dyUnconsumed target没有消耗的距离
     * @param type         滚动的类型 ViewCompat#TYPE_TOUCH 手势触发 ViewCompat#TYPE_NON_TOUCH 惯性滚动
     * @param consumed     父View消耗的距离
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type, @NonNull int[] consumed) {

        // Touch: once the child is at its top and still has upward movement left over, this list
        // scrolls by that remainder.
        if (type == 0) {

            if (dyUnconsumed < 0 && !target.canScrollVertically(-1)) {

                // Consumption is measured from the scroll offset instead of assumed, because
                // scrollBy can move less near this list's top. Example: dyUnconsumed -50 with the
                // list 20px from its top takes the offset from 20 to 0, adding -20 to consumed[1].
                int widgetOffsetYBefore = computeVerticalScrollOffset();

                scrollBy(0, dyUnconsumed);

                int widgetOffsetYAfter = computeVerticalScrollOffset();

                int widgetOffset = widgetOffsetYAfter - widgetOffsetYBefore;
                consumed[1] = consumed[1] + widgetOffset;
            }
        } else if (type == 1) {

            if (dyUnconsumed < 0 && !target.canScrollVertically(-1)) {

                // 子View已滑到顶部，用剩余的惯性距离让父View继续fling
                double widgetOffsetY = Math.abs(flingHelper.getSplineFlingDistance(mVelocityY))
                        - Math.abs(mDy);

                // Sign of the child's fling velocity, +1 or -1; zero counts as +1 and is never
                // divided. The remaining distance is turned back into a velocity, given this sign
                // and clamped to plus or minus mMaxFlingVelocity. Example: a total distance of
                // 1000 with mDy -400 leaves 600 to fling here.
                int direction = mVelocityY == 0 ? 1 : (int) (mVelocityY / Math.abs(mVelocityY));

                fling(0, Math.max(-mMaxFlingVelocity,
                        Math.min(flingHelper.getVelocityByDistance(widgetOffsetY)
                                * direction, mMaxFlingVelocity)));
            }
        }

        // Whatever was reported in consumed, the movement is then offered to this view's own
        // nested parent with the same type.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type, consumed);
    }

    /**
     * Left empty: ViewParentCompat routes nested scrolls to the overload with consumed when the
     * parent implements NestedScrollingParent3, as this class does.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {

    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        boolean canScroll = false;
        // Accepts every touch or non-touch nested scroll whatever its axes; any other type value
        // gives false.
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                canScroll = true;
                break;
            case ViewCompat.TYPE_NON_TOUCH:
                canScroll = true;
                break;


        }
        return canScroll;
    }

    /**
     * Child's last fling velocity, recorded by onNestedFling and read by onNestedScroll to work
     * out how much fling is left when the child reaches its top.
     */
    private int mVelocityY;

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        mVelocityY = (int) velocityY;
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }


    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollingParentHelper.getNestedScrollAxes();
    }


    @Override
    public boolean fling(int velocityX, int velocityY) {
        // flingState receives the velocities before RecyclerView starts the fling; the value
        // returned is RecyclerView's own.
        flingState.fling(velocityX, velocityY);
        return super.fling(velocityX, velocityY);
    }

    @Override
    public void onFlingStart(int velocity) {

    }

    @Override
    public void onFlingFinished(int velocity) {

        if (!enableChildJoinScroll) {
            enableChildJoinScroll = true;
        } else {

            // A positive velocity is a fling towards the end; if this list has hit its bottom, the
            // child carries on with the same velocity. Nothing happens when no child is set or it
            // has been collected.
            if (velocity > 0 && !this.canScrollVertically(1)) {

                ChildRecyclerView childRecyclerView = getChildRecyclerView();

                if (childRecyclerView != null) {
                    childRecyclerView.fling(0, velocity);
                }

            }
        }

    }

    private ChildRecyclerView getChildRecyclerView() {

        if (childRecyclerViewWeakReference != null) {
            return childRecyclerViewWeakReference.get();
        }

        return null;
    }

    public void setChildRecyclerView(ChildRecyclerView childRecyclerView) {
        // Listeners registered with listenChild are taken off the old child before the reference
        // is replaced; setting the same child again removes and re-adds them, so they are not
        // doubled.
        ChildRecyclerView oldChildRecyclerView = getChildRecyclerView();
        if (oldChildRecyclerView != null) {
            for (OnScrollListener listener : mEnbleListenerChildRecyclerViewOnScrollListener) {
                oldChildRecyclerView.removeOnScrollListener(listener);
            }
        }
        this.childRecyclerViewWeakReference = new WeakReference<>(childRecyclerView);
        addOnScrollListenerForChildRecyclerView();
    }

    @Override
    public void addOnScrollListener(@NonNull OnScrollListener listener) {
        super.addOnScrollListener(listener);
    }

    /**
     * Adds the listener here and, with listenChild, also to the current child list and to every
     * child set later, so it hears scrolls of the nested list too.
     */
    public void addOnScrollHandler(@NonNull OnScrollListener listener, boolean listenChild) {
        addOnScrollListener(listener);
        if (listenChild) {
            mEnbleListenerChildRecyclerViewOnScrollListener.add(listener);
            ChildRecyclerView childRecyclerView = getChildRecyclerView();
            if (childRecyclerView != null) {
                childRecyclerView.addOnScrollListener(listener);
            }
        }
    }

    /**
     * Removing a listener here also detaches it from the current child and keeps it off children
     * set later.
     */
    @Override
    public void removeOnScrollListener(@NonNull OnScrollListener listener) {
        super.removeOnScrollListener(listener);
        mEnbleListenerChildRecyclerViewOnScrollListener.remove(listener);
        ChildRecyclerView childRecyclerView = getChildRecyclerView();
        if (childRecyclerView != null) {
            childRecyclerView.removeOnScrollListener(listener);
        }
    }

    /**
     * 将开启监听的OnScrollListener加入到子RecyclerView中
     *
     */
    private void addOnScrollListenerForChildRecyclerView() {

        // Called only from setChildRecyclerView after the reference has been assigned, so the
        // reference itself is not null here.
        for (OnScrollListener listener : mEnbleListenerChildRecyclerViewOnScrollListener) {
            ChildRecyclerView childRecyclerView = childRecyclerViewWeakReference.get();
            if (childRecyclerView != null) {
                childRecyclerView.addOnScrollListener(listener);
            }
        }

    }

}
