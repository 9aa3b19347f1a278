/*
 * Scroll view that, while it sits at the top, turns vertical drags into changes of its first
 * child's top margin instead of vertical scrolling. It registers itself as the move listener of
 * PullObservableScrollView. That class asks shouldInterceptMoveEvent on each move, then calls
 * onMoveEvent with the delta since the previous move. onMoveEvent either animates the margin over
 * 200 ms or sets it directly, and scrollBy drops any vertical offset.
 */
package com.fenterel.client.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.fenterel.client.util.DM;

public class DragUpRefreshObservableScrollView extends PullObservableScrollView implements PullObservableScrollView.OnMoveTouchEventListener{
    private TopMarginWrapp topMarginWrapp;
    private View child;
    /**
     * Resting margin of 80 dp, converted through DM; onMoveEvent treats it as the open position
     * and 0 as the closed one.
     */
    private int childInitTopMargin = (int)DM.dpToPx(80);
    private boolean shouldInterceptMoveEvent;
    private ObjectAnimator marginAnimator;

    public DragUpRefreshObservableScrollView(Context context) {
        super(context);
        init();
    }

    public DragUpRefreshObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragUpRefreshObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOnMoveTouchEventListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child and its wrapper exist only after inflation with at least one child;
        // setChildInitTopMargin and onMoveEvent use topMarginWrapp without checking it.
        if (getChildCount() > 0){
            child = getChildAt(0);
            topMarginWrapp = new TopMarginWrapp(child);
        }
    }

    public void setChildInitTopMargin(int topMargin){
        childInitTopMargin = topMargin;
        topMarginWrapp.setTopMargin(childInitTopMargin);
    }

    private int getChildTopMargin(){
        return topMarginWrapp.getTopMargin();
    }

    private void animation(float targetMargin, long duration){
        // Cancelling first keeps a single margin animation running, and each new one starts from
        // the current margin.
        cancelMarginAnimator();
        ObjectAnimator oa = ObjectAnimator.ofFloat(topMarginWrapp, "topMargin", topMarginWrapp.getTopMargin(), targetMargin);
        marginAnimator = oa;
        oa.setDuration(duration);
        oa.setInterpolator(new DecelerateInterpolator());
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float top = (float) animation.getAnimatedValue();
                topMarginWrapp.setTopMargin((int)top);
            }
        });
        oa.start();
    }

    private void cancelMarginAnimator(){
        if (marginAnimator != null){
            marginAnimator.cancel();
            marginAnimator = null;
        }
    }

    @Override
    public boolean shouldInterceptMoveEvent(MotionEvent ev, float deltaX, float deltaY) {
        // Claims the move only at or above the top, and only for a nonzero vertical delta larger
        // than the horizontal one; other swipes stay with the scroll view.
        if (getScrollY() <= 0 && deltaY != 0 && Math.abs(deltaX) < Math.abs(deltaY)){
            shouldInterceptMoveEvent = true;
        }else {
            shouldInterceptMoveEvent = false;
        }
        return shouldInterceptMoveEvent;
    }

    @Override
    public void onMoveEvent(MotionEvent ev, int deltaX, int deltaY) {
        int childTopMargin = getChildTopMargin();
        // The delta covers one move, not the whole drag. Dragging down while the margin is 0
        // animates it open to the resting margin. Dragging up at or below the resting margin
        // animates it closed to 0. Otherwise the margin becomes the resting value plus this move's
        // delta: with a resting margin of 160 px and a current margin of 200, a move of +12 sets
        // 172.
        if (deltaY > 0 && childTopMargin == 0){
            animation(childInitTopMargin, 200);
        }else if (deltaY < 0 && childTopMargin <= childInitTopMargin){
            animation(0, 200);
        }else {
            Log.d("", "setTopMargin-->" + deltaY);
            cancelMarginAnimator();
            topMarginWrapp.setTopMargin(childInitTopMargin + deltaY);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Keeps horizontal scrolling but discards the vertical part of every scrollBy call.
        super.scrollBy(x, 0);
    }

    class TopMarginWrapp{
        private final View view;
        public TopMarginWrapp(View view){
            this.view = view;
        }

        public int getTopMargin(){
            // The cast requires the child's layout params to be FrameLayout.LayoutParams.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            return layoutParams.topMargin;
        }

        public void setTopMargin(int topMargin){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = topMargin;
            // Setting the params again makes the view take the new margin on the next layout.
            view.setLayoutParams(layoutParams);
        }
    }
}
