/*
 * Supplies the hybrid container's error page as a WebNoNetWorkView, created once in the
 * constructor. Its refresh clicks are forwarded to whatever retry callback was set most recently.
 */
package com.fenterel.client.hybridimp.client;

import android.app.Activity;
import android.view.View;

import cn.raldelor.hybrid.core.view.errorview.IErrorView;

import com.fenterel.client.widget.WebNoNetWorkView;

public class ErrorView implements IErrorView {

    private final Activity mActivity;

    private OnClickRetryCallback mCallBack;

    private WebNoNetWorkView mErrorView;

    public ErrorView(Activity activity) {
        this.mActivity = activity;
        initViews();
    }

    private void initViews() {
        mErrorView = new WebNoNetWorkView(mActivity);
        mErrorView.setClickRefreshLister(new WebNoNetWorkView.ClickRefresh() {
            @Override
            public void clickRefrsh() {
                // A refresh click before any callback is set, or after it is set to null, is
                // dropped.
                if (mCallBack != null) {
                    mCallBack.onClickRetry();
                }
            }
        });
    }

    @Override
    public View getView() {
        // Returns the same instance on every call, so it can sit in only one parent view at a
        // time.
        return mErrorView;
    }

    @Override
    public void setOnClickRetryCallback(OnClickRetryCallback callback) {
        this.mCallBack = callback;
    }
}
