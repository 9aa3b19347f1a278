/*
 * Shows and hides a page's loading view on the main thread. The view is fetched from the
 * ILoadingPage on the first showLoading and then cached. Each call posts its change to a
 * main-looper Handler, so the view is only touched on the main thread.
 */
package com.fenterel.client.base;

import android.os.Handler;
import android.os.Looper;

import com.fenterel.client.widget.PJLoadingView;

public class LoadingMaster {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ILoadingPage loadingpage;

    private PJLoadingView loadingView;

    public LoadingMaster(ILoadingPage loadingpage) {
        this.loadingpage = loadingpage;
    }

    private void initLoadingView() {
        if (loadingView == null) {
            // If the page returns null, the lookup is tried again on the next showLoading.
            loadingView = loadingpage.getLoadingView();
        }
    }

    public void showLoading(final String loadingMsg) {

        initLoadingView();

        if (loadingView == null) {
            return;
        }

        // Show and cancel go through the same Handler queue, so they run in the order they were
        // called.
        handler.post(new Runnable() {

            @Override
            public void run() {
                loadingView.showLoading(loadingMsg);
            }
        });

    }

    public void cancelLoading() {
        // cancelLoading never fetches the view, so a cancel before the first show does nothing.
        if (loadingView == null) {
            return;
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                loadingView.cancelLoading();
            }
        });
    }

    public interface ILoadingPage {
        PJLoadingView getLoadingView();
    }
}
