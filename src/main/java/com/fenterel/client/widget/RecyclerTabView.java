/*
 * A horizontal RecyclerView tab strip that settles on one selected item after each scroll. Touch
 * dispatch stops the parent from intercepting mostly horizontal drags. When scrolling goes idle,
 * the listener selects the pending smoothScrollToPosition target, or else a position estimated
 * from the visible items and the last scroll direction. The nested Adapter holds the selection,
 * reports changes through onItemSelected and turns item clicks into smooth scrolls.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.widget.recyclerview.layoutmanager.ScrollSpeedLinearLayoutManger;

public class RecyclerTabView extends RecyclerView {


    /**
     * Target of a pending programmatic scroll, or -1 when there is none; it is read and reset to
     * -1 once scrolling goes idle.
     */
    private int mSmoothScrollPosition = -1;

    /**
     * Horizontal delta of the latest onScrolled call; only its sign is used, to tell the direction
     * of the last scroll step.
     */
    private int mDx;

    private ScrollSpeedLinearLayoutManger linearLayoutManager;

    public RecyclerTabView(Context context) {
        super(context);
        init();
    }

    /**
     * Raw coordinates of the previous touch event, so each move is compared only with the event
     * before it.
     */
    private int lastX = -1;
    private int lastY = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                /*按下时禁止父容器拦截事件*/
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:{
                /*当前需要处理的方向*/
                int needMoveDeltaX = 0;
                int needMoveDeltaY = 0;
                /*手指移动,判断该方向是由外部容器处理还是由RecyclerView处理*/
                needMoveDeltaX += Math.abs(x - lastX);
                needMoveDeltaY += Math.abs(y - lastY);
                /*水平距离不小于垂直距离时由RecyclerView处理，否则允许外部容器拦截事件*/
                if (needMoveDeltaX>=needMoveDeltaY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
            }

            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public RecyclerTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        addOnScrollListener(mOnScrollListener);
        setNestedScrollingEnabled(false);
    }

    private final OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mDx = dx;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == SCROLL_STATE_IDLE) {
                // A pending smoothScrollToPosition target wins over the estimate, and it is
                // cleared first so that a later user fling is estimated again.
                int pos = mSmoothScrollPosition;
                mSmoothScrollPosition = -1;
                if (pos == -1) {
                    pos = findWillSelectedPosition();

                }
                setCurrentSelection(pos);
            }
        }
    };

    public void smoothScrollToPosition(int position) {
        mSmoothScrollPosition = position;
        super.smoothScrollToPosition(position);
    }

    /**
     * Requires the adapter to be a RecyclerTabView.Adapter; any other adapter fails the cast.
     */
    public int getCurrentSelection() {
        return ((Adapter) getAdapter()).getCurrentSelection();
    }

    public void setCurrentSelection(int index) {
        ((Adapter) getAdapter()).setSelection(this, index);
    }

    private int findWillSelectedPosition() {
        int first = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // At either end, a scroll toward that end selects the edge item directly when that item is
        // fully visible.
        if (first == 0 && mDx < 0) {
            return 0;
        }
        Adapter adapter = (Adapter) getAdapter();
        if (last == adapter.getItemCount() - 1 && mDx > 0) {
            return adapter.getItemCount() - 1;
        }
        first = linearLayoutManager.findFirstVisibleItemPosition();
        last = linearLayoutManager.findLastVisibleItemPosition();

        // Picks the middle of the visible range, or one further unless mDx is negative: visible
        // items 2..6 give 4 when mDx < 0 and 5 otherwise.
        int pos = 0;
        if(mDx < 0){
            pos = first + (last - first)/2;
        }else{
            pos = first + (last - first)/2 + 1;
        }

        // An estimate past the last item falls back to 0.
        if (pos < adapter.getItemCount()) {
            return pos;
        }

        return 0;
    }


    public static abstract class Adapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH> {

        private int selection = -1;

        public int getCurrentSelection() {
            return selection;
        }

        /**
         * Final so the click handler is attached on every bind; subclasses bind their content in
         * onBindItemView.
         */
        @Override
        public final void onBindViewHolder(final VH holder, final int position) {
            onBindItemView(holder, position);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToSelection(v, position);
                }
            });
        }

        abstract public void onBindItemView(VH holder, int position);

        abstract public void onItemSelected(RecyclerView recyclerView, int position);

        /**
         * Assumes the item view's direct parent is the RecyclerView; when that parent is a
         * RecyclerTabView, the overridden smoothScrollToPosition records the target.
         */
        void scrollToSelection(View clicked, int position) {
            ((RecyclerView) clicked.getParent()).smoothScrollToPosition(position);
        }


        void setSelection(RecyclerView recyclerView, int index) {
            // Ignores repeats and negative indices, so onItemSelected fires only when the
            // selection actually changes.
            if (selection != index && index >= 0) {
                selection = index;
                onItemSelected(recyclerView, selection);
            }
        }
    }
}
