/*
 * A WebView that stops its nearest scrollable ancestor from taking touch gestures until the page
 * itself reaches an edge. On ACTION_DOWN it looks up that ancestor, caching any non-null result,
 * and asks it not to intercept. When an overscroll is clamped on either axis, it lets the same
 * ancestor intercept again, so the outer container can take over. The search climbs the view tree
 * and stops at the first pager, list, scroll view, nested or horizontal scroll view, refresh
 * layout, or non-View parent.
 */
package cn.raldelor.hybrid.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import cn.raldelor.hybrid.core.util.Logger;
import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

public class ScrollingIssueWebView extends WebView {

    /**
     * Cached after the first lookup that finds a parent. A null result is looked up again on the
     * next event.
     */
    private ViewParent scrollableParent;

    public ScrollingIssueWebView(Context context) {
        super(context);
        init();
    }

    public ScrollingIssueWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollingIssueWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.d("webScroll","onTouchEvent-->event: " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ensureScrollableParent();
            if(scrollableParent != null) {
                scrollableParent.requestDisallowInterceptTouchEvent(true);  // 告诉可滚动的父组件不要拦截子View的 touch 事件
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){

        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        Logger.d("onOverScrolled scrollX=" + scrollX + ";scrollY=" + scrollY + ";clampedX=" + clampedX
                + ";clampedY=" + clampedY);
        if (clampedX || clampedY) {
            // At the page edge the cached parent is allowed to intercept again.
            ensureScrollableParent();
            if(scrollableParent != null) {
                scrollableParent.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    private void init() {
    }

    private void ensureScrollableParent() {
        if(scrollableParent == null) {
            scrollableParent = findViewParentIfNeeds(this);
        }
    }

    // 向上查找最近的可滚动父容器
    private ViewParent findViewParentIfNeeds(View view){
        ViewParent parent = view.getParent();
        // A view attached to no parent ends the search with null.
        if(parent == null){
            return parent;
        }

        // A non-View parent, found at the top of a window's view tree, is returned as it is, so
        // the caller may receive something that is not a scroll container. The recursion can only
        // climb through Views.
        if(parent instanceof ViewPager
                || parent instanceof AbsListView
                || parent instanceof ScrollView
                || parent instanceof NestedScrollView
                || parent instanceof HorizontalScrollView
                || parent instanceof DefaultRefreshLayout
                ||!(parent instanceof View)){
            return parent;
        }

        return findViewParentIfNeeds((View)parent);
    }
}
