/*
 * A ViewPager whose swipe paging can be switched off. While enableTouchScroll is false, it neither
 * intercepts nor consumes touch events, so child views still get touches and pages change only
 * from code. The flag starts as false, so touch paging stays off until setEnableTouchScroll(true)
 * is called.
 */
package com.fenterel.client.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class UnableTouchScrollViewPager extends ViewPager {

    private boolean enableTouchScroll;

    public UnableTouchScrollViewPager(@NonNull Context context){
        super(context);
    }

    public UnableTouchScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableTouchScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuits so the superclass never sees the event while paging is off; returning
        // false leaves the event unconsumed.
        return enableTouchScroll && super.onTouchEvent(ev);
    }

    public void setEnableTouchScroll(boolean enableTouchScroll){
        this.enableTouchScroll = enableTouchScroll;
    }
}
