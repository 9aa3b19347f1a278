/*
 * Handles the screenshot popup's two actions for one file. Feedback opens the feedback screen with
 * the file path. Share opens a share panel on the activity's decor view, and the panel shares the
 * same image. The activity is reached through the message callback's util.
 */
package com.fenterel.client.util;

import android.view.View;

import com.fenterel.client.activity.TuCaoActivity;
import com.fenterel.client.share.SharePanel;
import com.fenterel.client.widget.ScreenShotPopupWindow;

class ScreenShotPopupListener implements ScreenShotPopupWindow.OnScreenShotPopupLister {
    final ScreenShotMessageCallback handlerCallback;
    final String filePath;

    ScreenShotPopupListener(ScreenShotMessageCallback handlerCallback, String filePath) {
        this.handlerCallback = handlerCallback;
        this.filePath = filePath;
    }

    @Override
    public void onFeedBack() {
        TuCaoActivity.launch(handlerCallback.screenShotUtil.mActivity, 0, filePath);
    }

    @Override
    public void onShare() {
        View rootView = handlerCallback.screenShotUtil.mActivity.getWindow().getDecorView();
        // The decor view serves both as the panel's root and as the anchor it is shown on.
        SharePanel sharePanel = new SharePanel(handlerCallback.screenShotUtil.mActivity, rootView);
        sharePanel.setOnSelectedListener(new ScreenShotShareListener(this));
        sharePanel.show(rootView);
    }
}
