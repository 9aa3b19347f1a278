/*
 * A ViewPager that hands touch events to its paging logic only while isCanScroll is true;
 * otherwise it neither intercepts nor consumes them, so swiping does not change pages.
 */
package com.fenterel.client.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var isCanScroll //是否可以滚动
            = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev)
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (isCanScroll) {
            return super.onTouchEvent(ev)
        }
        return false
    }
}
