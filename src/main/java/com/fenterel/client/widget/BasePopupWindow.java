/*
 * Base for full-screen popups. The constructor builds the content through subclass hooks, wraps it
 * in a focusable PopupWindow and then wires listeners. setView and initView run inside the base
 * constructor, before subclass field initialisers, while initListener runs after the window
 * exists. show centres the popup; dismiss and the shared closeListener close it only while it is
 * showing. Keyboard helpers post to a handler bound to the constructing thread, and a nested
 * listener scrolls a root view so a target view stays above the soft keyboard.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * popupWindow基类
 */
public abstract class BasePopupWindow {

    protected Context context;

    protected InputMethodManager imm;

    protected View rootView;

    protected PopupWindow popupWindow;

    /**
     * Created with the constructing thread's looper, so posted runnables run on that thread.
     */
    Handler handler;


    public interface CallBack<T> {
        void callBack(T data);
    }

    public BasePopupWindow(Context context) {
        this.context = context;
        // Assigned before the init hooks run, so anything they post already has a handler.
        handler = new Handler();
        initPopupWindow();
        initListener();
    }


    protected void initPopupWindow() {
        // setView must produce the view before initView receives it; this order is what subclasses
        // rely on.
        rootView = setView();
        initView(rootView);
        // Match-parent in both directions with focusable true, so the popup covers the window and
        // can take keyboard input.
        popupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A drawable wrapping no bitmap draws nothing, but it still gives the window a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // Adjust-resize lets the popup's content shrink when the soft keyboard appears.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.update();
    }

    protected abstract void initView(View rootView);

    protected abstract View setView();

    public abstract void initListener();

    /**
     * Shared listener that subclasses can attach to their close buttons.
     */
    protected View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    public void show() {
        if (popupWindow != null) {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        // The isShowing check makes repeated dismiss calls harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    //弹出键盘
    protected void togglePopupInputMethodWindow(final EditText editText) {
        // A zero delay still defers the call until the work currently running on the handler's
        // thread has finished.
        handler.postDelayed(new Runnable() {
            public void run() {
                imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown,
                // so calling this while the keyboard is up closes it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    //关闭键盘
    protected void forceCloseInput(final EditText editText) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }, 0);
    }

    /**
     * Global layout listener that scrolls root so that scrollToView sits just above the keyboard;
     * both fields must be set before it is registered.
     */
    static class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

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
                // Distance from the bottom of the visible frame to the bottom of scrollToView,
                // e.g. a view bottom of 1500 and a frame bottom of 1200 give 300.
                int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                // The window location already reflects the current scroll, so the old offset is
                // added back: if root is scrolled 300 and the view now ends at the frame bottom, 0
                // + 300 keeps the scroll at 300 instead of resetting it to 0.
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
}
