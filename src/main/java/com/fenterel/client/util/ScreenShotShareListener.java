/*
 * Shares the screenshot file as an image to the platform picked in the share panel, taking the
 * activity and path from the popup listener that created it.
 */
package com.fenterel.client.util;

import com.fenterel.client.share.Platform;
import com.fenterel.client.share.SharePanel;
import com.fenterel.client.share.WeiXin;

class ScreenShotShareListener implements SharePanel.OnSelectedListener{

    final ScreenShotPopupListener popupCallback;

    ScreenShotShareListener(ScreenShotPopupListener popupCallback) {
        this.popupCallback = popupCallback;
    }

    @Override
    public void onSelected(Platform platform) {
        new WeiXin(popupCallback.handlerCallback.screenShotUtil.mActivity).shareImg(platform,null,popupCallback.filePath);
    }
}
