/*
 * Base for popups built from a layout resource. The constructor inflates the layout, wraps it in a
 * full-width, content-height PopupWindow with a transparent background, then calls the subclass
 * hooks.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * popupwindow 通用类：由布局创建内容，子类在initViews/initListeners里取控件、设监听
 */
public abstract class CommonPopupWindow {

    private final View layoutView;

    private final PopupWindow popupWindow;

    public CommonPopupWindow(Context context, int layoutRes) {
        layoutView = LayoutInflater.from(context).inflate(layoutRes, null);
        popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These hooks run inside this constructor, before the subclass's field initializers and
        // constructor body, so they must not rely on subclass fields.
        initViews();
        initListeners();
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    public View getLayoutView() {
        return layoutView;
    }

    public void showAt(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void hide() {
        // Calling hide while the popup is not showing does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
