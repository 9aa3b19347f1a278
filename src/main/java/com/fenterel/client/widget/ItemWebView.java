/*
 * Lets a WebView share vertical drags with the container two levels up. On touch down it claims
 * the gesture. It hands the gesture back when the page fits, or when the page cannot move in the
 * drag direction.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ItemWebView extends WebView {
    /**
     * Latest vertical scroll offset, kept up to date by onScrollChanged; 0 means the page is at
     * its top.
     */
    private int scrollTop;
    public ItemWebView(Context context) {
        this(context, null);
    }
    public ItemWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemWebView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    public float oldY;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The request goes to the grandparent, and a ViewGroup passes it further up its
                // own parents.
                this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                // oldY is set only on touch down, so deltaY measures from the start of the
                // gesture, not from the previous move.
                oldY = ev.getY();
                break;
            // Hand the gesture back to the outer parent once the web content can't scroll further
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - oldY;
                // Example: a view height of 800 px with content height 500 at scale 1.5 gives 750,
                // which fits, so every move releases.
                if (this.getHeight() >= this.getContentHeight() * this.getScale()) {
                    this.getParent().getParent()
                            .requestDisallowInterceptTouchEvent(false);
                } else if (deltaY > 0 && scrollTop == 0) {
                    // deltaY > 0 means the finger moved down while the page is already at its top.
                    this.getParent().getParent()
                            .requestDisallowInterceptTouchEvent(false);
                } else if (deltaY < 0 && !this.canScrollVertically(1)) {
                    // deltaY < 0 with canScrollVertically(1) false means the finger moved up with
                    // no content left below.
                    this.getParent().getParent()
                            .requestDisallowInterceptTouchEvent(false);
                }
                break;
            // Disallow is set again on lift; super.onTouchEvent still receives every event.
            case MotionEvent.ACTION_UP: this.getParent().getParent().requestDisallowInterceptTouchEvent(true); break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        scrollTop = t;
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
