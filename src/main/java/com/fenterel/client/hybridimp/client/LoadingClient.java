/*
 * Gives the hybrid container a loading view, inflated once from the loadingview layout with its
 * msgLoadingLayout child hidden.
 */
package com.fenterel.client.hybridimp.client;

import android.app.Activity;
import android.view.View;

import cn.raldelor.hybrid.core.client.loading.ILoadingClient;

import com.fenterel.client.R;

import io.reactivex.annotations.NonNull;

public class LoadingClient implements ILoadingClient {

    private Activity mActivity;
    private View loading;

    public LoadingClient(@NonNull Activity activity) {

        // With a null activity the constructor returns early, and getLoadingView later returns
        // null.
        if (activity == null) {
            return;
        }
        mActivity = activity;
        loading = View.inflate(activity, R.layout.loadingview, null);
        loading.findViewById(R.id.msgLoadingLayout).setVisibility(View.GONE);
    }

    @Override
    public View getLoadingView() {
        return loading;
    }

}
