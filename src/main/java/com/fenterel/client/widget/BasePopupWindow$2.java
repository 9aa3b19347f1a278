package com.fenterel.client.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class BasePopupWindow$2 implements ViewTreeObserver.OnGlobalLayoutListener {

    View root, scrollToView;

    @Override
    public void onGlobalLayout() {
        // 1、获取root在窗体的可视区域
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // 2、获取root在窗体的不可视区域高度
        //在键盘没有弹起时，root.getRootView().getHeight()调节度应该和rect.bottom高度一样
        //在键盘弹起时，不可视区域高度即键盘高度
        int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
        // 3、rootInvisibleHeight > 100，可以看作为：软键盘显示了；
        if (rootInvisibleHeight > 100) {
            int[] location = new int[2];
            // 4、获取scrollToView在窗体的坐标,并算出滚动距离
            scrollToView.getLocationInWindow(location);
            // How far the bottom of scrollToView sits below the visible frame, e.g. bottom 1500
            // and visible bottom 1200 give 300.
            int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
            // The window location already includes the current scroll, and scrollTo is absolute,
            // so the existing offset is added back.
            if (root.getScrollY() != 0) {
                srollHeight += root.getScrollY();
            }
            root.scrollTo(0, srollHeight);
        } else {
            // 5、软键盘没有显示；则滚动到初始位置
            root.scrollTo(0, 0);
        }
    }
}
