/*
 * Shows a full-width popup from the bottom of the window and, when its context is an Activity,
 * dims the screen with a translucent black view laid over the Activity's decor view. show sets
 * size, background, focus and animation, attaches the backdrop if it is not already attached, then
 * displays at the bottom. dismiss detaches the backdrop before closing, so every show must be
 * paired with dismiss to keep the decor view free of stale overlays.
 */
package com.fenterel.modelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenterel.R;

/**
 * 从下面弹出的popupwindow的基类，动画，黑色透明背景等是通用的
 */
public class BaseBottomPopupwindow extends PopupWindow {
	private final Context mContext;
	private View backdropView;

	public BaseBottomPopupwindow(Context context) {
		super(context);
		this.mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * 显示
	 *
	 * @param parent 可以是任何控件，popupwindow在窗口底部显示
	 */
	public void show(View parent) {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background together with setFocusable(true) lets outside touches and the back
		// key dismiss the popup.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		if (mContext instanceof Activity) {
			ViewGroup viewContainer = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
			// The backdrop is built once and reused across shows; alpha 0x55 out of 0xFF gives
			// roughly one third opacity.
			if (backdropView == null) {
				backdropView = new View(mContext);
				backdropView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				backdropView.setBackgroundColor(Color.argb(0x55, 00, 00, 00));
			}
			// dismiss会移除布景图层，再次显示时需要重新添加
			if (backdropView.getParent() == null) {
				viewContainer.addView(backdropView);
			}
		}
		// x and y are 0, so the popup sits flush with the bottom edge; parent is used only to
		// reach its window.
		super.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 重写这个方法是因为需要在dismiss之后移除黑色的布景图层
	 */
	@Override
	public void dismiss() {
		// Removal uses the same Activity condition as adding, and getParent() guards against
		// removing twice.
		if (backdropView != null && backdropView.getParent() != null) {
			if (mContext instanceof Activity) {
				ViewGroup viewContainer = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
				viewContainer.removeView(backdropView);
			}
		}
		super.dismiss();
	}

	/**
	 * 使用final避免子类重写该方法，显示请使用show
	 */
	@Override
	public final void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}
}
