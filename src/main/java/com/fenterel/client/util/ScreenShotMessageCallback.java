/*
 * Main-thread handler callback that turns a screenshot-path message (what 1) into the screenshot
 * popup over the util's activity. It drops the message while a popup is already showing. On two
 * screens that take text input, it first hides the soft keyboard. It then builds the popup with a
 * listener carrying the file path and stores the popup on the util, so later messages can see it.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.fenterel.client.activity.ChooseCityActivity;
import com.fenterel.client.pages.search.SearchActivity;
import com.fenterel.client.widget.ScreenShotPopupWindow;

class ScreenShotMessageCallback implements Handler.Callback {

    ScreenShotUtil screenShotUtil;
    @Override
    public boolean handleMessage(Message msg) {
        // True tells the Handler the message was consumed. Any other what value returns false.
        boolean isHandler = false;

        switch (msg.what) {
            case 1: {
                isHandler = true;
                // The path that ScreenShotUtil put into the message.
                final String data = (String) msg.obj;
                // A second screenshot is ignored while the previous popup is still on screen.
                if (null != screenShotUtil.screenShotPopupWindow && screenShotUtil.screenShotPopupWindow.isShowing()) {
                    return isHandler;
                }
                if (screenShotUtil.mActivity instanceof SearchActivity) {
                    View view = screenShotUtil.mActivity.getWindow().peekDecorView();
                    InputMethodManager imm = (InputMethodManager) screenShotUtil.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && view != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        // Besides hiding the keyboard now, this keeps it hidden when the window
                        // state changes.
                        screenShotUtil.mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                } else if (screenShotUtil.mActivity instanceof ChooseCityActivity && ((ChooseCityActivity) screenShotUtil.mActivity).cityPopupWindow != null && ((ChooseCityActivity) screenShotUtil.mActivity).cityPopupWindow.searchEt != null) {
                    ((ChooseCityActivity) screenShotUtil.mActivity).cityPopupWindow.searchEt.clearFocus();
                    // The search field's focus is cleared first, then the keyboard is hidden with
                    // that field's own window token.
                    InputMethodManager imm = (InputMethodManager) screenShotUtil.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(((ChooseCityActivity) screenShotUtil.mActivity).cityPopupWindow.searchEt.getWindowToken(), 0);
                    }
                }
                // Stored before show, so the showing check above applies to the next message.
                screenShotUtil.screenShotPopupWindow = ScreenShotPopupWindow.build(screenShotUtil.mActivity)
                        .setOnScreenShotPopupLister(new ScreenShotPopupListener(this,data));
                screenShotUtil.screenShotPopupWindow.show();
                break;
            }
        }
        return isHandler;
    }
}
