/*
 * Relative layout that wraps a WebView, its first inflated child, with a ZHeaderView above it and
 * a ZFooterView below it, all tied to one PullMaster. Touch events and scroll computation reach
 * PullMaster only while pull refresh is enabled, which is off until setEnablePullRefresh(true) is
 * called. The top check uses the web view, and the bottom is never reported as reached. Header
 * height changes become a negative bottom margin on the web view.
 */
package com.fenterel.modelview.pullview2.zview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.fenterel.R;
import com.fenterel.modelview.pullview2.IPullView;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.PullMaster;
import com.fenterel.modelview.pullview2.PullUtil;

public class ZWebViewLayout extends RelativeLayout implements IPullView<ZWebViewLayout> {


    /**
     * Defaults to false and gates dispatchTouchEvent and computeScroll.
     */
    private boolean enablePullRefresh;
    /**
     * Null until onFinishInflate runs outside edit mode; the public setters dereference it.
     */
    private PullMaster mPullMaster;
    private ZHeaderView mHeaderView;
    private ZFooterView mFooterView;
    private WebView webView;

    public ZWebViewLayout(Context context) {
        super(context);
        init();
    }

    public ZWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @TargetApi(11)
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child declared in XML must be a WebView, or this cast fails.
        webView = (WebView) getChildAt(0);
        if(!isInEditMode()){
            mHeaderView = new ZHeaderView(getContext());
            // These ids let the web view's BELOW and ABOVE rules refer to the header and the
            // footer.
            mHeaderView.setId(R.id.ZWebViewLayout_headerView);
            RelativeLayout.LayoutParams headerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            headerLp.addRule(ALIGN_PARENT_TOP);
            addView(mHeaderView, headerLp);

            mFooterView = new ZFooterView(getContext());
            mFooterView.setId(R.id.ZWebViewLayout_footerView);
            RelativeLayout.LayoutParams footerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            footerLp.addRule(ALIGN_PARENT_BOTTOM);
            addView(mFooterView, footerLp);

            mPullMaster = new PullMaster(this, mHeaderView, mFooterView);

            LayoutParams webLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            webLp.addRule(BELOW, R.id.ZWebViewLayout_headerView);
            webLp.addRule(ABOVE, R.id.ZWebViewLayout_footerView);
            webView.setLayoutParams(webLp);
            // Keeps the web view at full height while the header pushes it down.
            mHeaderView.setOnHeaderHeightChangedListener(new ZHeaderView.OnHeaderHeightChangedListener() {
                @Override
                public void onHeaderHeightChanged(int height) {
                    // Example: with a layout 1000 px tall and a header of 80, the web view stays
                    // 1000 px tall with a bottom margin of -80, so its lower 80 px reach past the
                    // layout's bottom.
                    LayoutParams lp = (LayoutParams) webView.getLayoutParams();
                    lp.height = getHeight();
                    lp.bottomMargin = -height;
                    webView.setLayoutParams(lp);
                }
            });
        }

    }

    @Override
    public boolean isGetTop() {
        return PullUtil.isGetTop(webView);
    }

    @Override
    public boolean isGetBottom() {
        // Always returns false, so the web view never reports reaching its bottom.
        return false;
    }

    public void setOnPullListener(OnPullListener l) {
        mPullMaster.setOnPullListener(l);
    }

    public void setEnablePullRefresh(boolean enable) {
        // The flag is also kept here because it gates forwarding to PullMaster in this class.
        enablePullRefresh = enable;
        mPullMaster.setEnablePullRefresh(enable);
    }

    public void setEnablePullLoadMore(boolean enable) {
        mPullMaster.setEnablePullLoadMore(enable);
    }

    public void setLoadMoreEnd(boolean end) {
        mPullMaster.setLoadMoreEnd(end);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enablePullRefresh) {
            mPullMaster.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (enablePullRefresh) {
            mPullMaster.computeScroll();
        }
        super.computeScroll();
    }

    @Override
    public ZWebViewLayout getView() {
        return this;
    }
}
