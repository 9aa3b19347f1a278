/*
 * A vertical scroll view that works with DragUpLayout. It reports each time its content returns to
 * the top and holds its content at the top while it is translated down. It refuses move events
 * while translated, so the parent can drag it, and it can be told to intercept the next event
 * itself.
 */
package com.fenterel.client.widget.dragup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.nineoldandroids.view.ViewHelper;

public class DragUpScrollView extends ScrollView {
    /**
     * True while reaching the top may be reported again. It is cleared when a report is made and
     * set again once the content scrolls away from the top.
     */
    private boolean flag = true;
    private OnScrollDownListener listener;
    private OnScrollListener mOnScrollListener;
    private boolean mIntercepted;


    public interface OnScrollDownListener {
        public void onScrollDownToTop();
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }


    public DragUpScrollView(Context context) {
        super(context);
        init();
    }

    public DragUpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragUpScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == 0 && flag) {
            flag = false;
            if (listener != null) {
                listener.onScrollDownToTop();
            }
        } else if (t > 0) {
            flag = true;
        }

        // While translated, the content is forced back to the top, so only the translation shows
        // the pull.
        if (ViewHelper.getTranslationY(this) > 0 && getScrollY() > 0) {
            scrollTo(0, 0);
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setIntercepted(boolean intercepted) {
        mIntercepted = intercepted;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // One-shot flag set by setIntercepted. The next event is intercepted and goes to this
        // view's onTouchEvent instead of its children, and the flag is cleared.
        if (mIntercepted) {
            if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL || ev.getActionMasked() == MotionEvent.ACTION_UP) {

            }
            mIntercepted = false;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int translationY = (int) ViewHelper.getTranslationY(this);
        // Moves are refused while the view is translated, and false is returned to the caller.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && translationY > 0) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void smoothScrollToY(int y) {
        smoothScrollTo(0, y);
    }

    public void setOnScrollDownListener(OnScrollDownListener onScrollDownListener) {
        this.listener = onScrollDownListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }
}
