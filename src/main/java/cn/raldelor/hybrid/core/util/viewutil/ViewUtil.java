/*
 * Provides a padding builder and keeps a WebView's height in step with the on-screen keyboard.
 * adaptSoftInputForWebView puts the window in pan mode and registers a global layout listener on
 * the decor view. On each layout pass, the listener compares the visible window height with the
 * WebView's and its parent's heights, then either shrinks the WebView above the keyboard or
 * restores the parent height.
 */
package cn.raldelor.hybrid.core.util.viewutil;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.raldelor.hybrid.core.util.DM;

public class ViewUtil {
    public static Padding padding(View view){
        return new Padding(view);
    }
    /**
     * 处理因 webview  web 组件 input focus 问题造成的表单布局上滑问题。
     * webview不会自动处理此问题。这里通过监听器解决。此方法监听 webview 所在 decorview, 根据软盘弹出与否, 操作 webview 的
     * height 属性，解决此问题
     * @param activity
     * @param webView
     */
    public static void adaptSoftInputForWebView(Activity activity, final WebView webView){
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //webview 所在的decorview
        final View rootView = activity.getWindow().getDecorView().getRootView();

        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =  new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try{
                    // 该webview 原始高度（父亲容器的高度）
                    int parentHeight = ((ViewGroup)webView.getParent()).getHeight();

                    // 获取软盘可见区域高度
                    Rect r = new Rect();
                    webView.getWindowVisibleDisplayFrame(r);
                    int visibleHeight = (r.bottom - r.top);

                    //获取webview距离顶部高度
                    int[] location = new int[2];
                    webView.getLocationInWindow(location);
                    int viewTop = location[1] - DM.getStatusBarHeight();

                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                    // Example: parent and WebView are both 1800 high, and the keyboard leaves
                    // visibleHeight 1000 with viewTop 100, so the height becomes 900. When the
                    // keyboard hides and visibleHeight exceeds 900 + 100, the second branch
                    // restores 1800.
                    if (visibleHeight < webView.getHeight() && webView.getHeight() == parentHeight) { //如果被压缩过，需要处理
                        params.height = visibleHeight - viewTop;
                        // In that example, the next layout pass meets neither condition (1000 is
                        // not above 900 + 100), so the height settles instead of being resized
                        // again.
                        webView.requestLayout();
                    }else if((visibleHeight > webView.getHeight() + viewTop && webView.getHeight() < parentHeight) || webView.getHeight() > parentHeight){ // 软盘消失以后，高度变大，如果变大高度大于父亲容器高度，将高度变成父容器高度
                        params.height = parentHeight;
                        webView.requestLayout();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        };

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
}
