/*
 * Shows a full-width popup pinned to the bottom of the screen. When it is built with an Activity,
 * it also dims the window behind it with a translucent black view added to the decor view. show
 * sets size, focus, animation and the backdrop before displaying, and dismiss removes the backdrop
 * before closing. Subclasses supply the content view.
 */
package cn.raldelor.libshare.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.raldelor.libshare.R;

/**
 * 底部弹出Popupwindow，自适应全屏
 */
public class BaseBottomPopupwindow extends PopupWindow {

    private View backdropView;
    private Context mContext;

    public BaseBottomPopupwindow(Context context) {
        super(context);
        mContext = context;
    }

    public void show(View parentView) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focus so the focusable popup handles outside
        // touches.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        if (mContext instanceof Activity) {
            ViewGroup decorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
            // The null check means repeated show calls add only one backdrop. dismiss clears the
            // field, so the next show adds a fresh one.
            if (backdropView == null) {
                backdropView = new View(mContext);
                backdropView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                backdropView.setBackgroundColor(0x55000000);
                decorView.addView(backdropView);
            }
        }
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // The backdrop is removed only while it is still attached, so calling dismiss twice is
        // harmless.
        if (backdropView != null && backdropView.getParent() != null) {
            if (mContext instanceof Activity) {
                ViewGroup decorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
                decorView.removeView(backdropView);
                backdropView = null;
            }
        }
        super.dismiss();
    }

    /**
     * Final, so subclasses cannot change placement; show always calls it with bottom gravity and
     * zero offsets.
     */
    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
