/*
 * Lets hybrid pages switch the main screen's bottom tab by navigating through ARouter to the main
 * route with a tab index.
 */
package com.fenterel.client.hybridimp.client;

import android.app.Activity;

import cn.raldelor.hybrid.core.client.other.IBottomBarClient;

import com.alibaba.android.arouter.launcher.ARouter;

public class BottomBarClinet implements IBottomBarClient {

    private final Activity activity;

    public BottomBarClinet(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void index(int position) {
        // The position is passed unchecked as the selection extra, so the main page handles any
        // out-of-range value.
        ARouter.getInstance().build("/main/app")
                .withInt("selection", position)
                .navigation(activity);
    }

    @Override
    public int getTabCount() {
        //固定为4个tab
        return 4;
    }
}
