/*
 * Shows short toasts, dropping activity and fragment requests that are not visible. The fragment
 * overload checks its visibility hint and passes its activity to the activity overload, which asks
 * ActivityManager about visibility; both then reach showToast. showToast shows the toast at once
 * on the main thread and otherwise posts it to the application's handler.
 */
package com.fenterel.client.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenterel.client.app.PJComApp;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.util.ToastCompat;

/**
 * Toast工具类
 */
@Deprecated
public class ToastMaster {

    /**
     * 在Activity中显示Toast
     */
    public static void show(Activity activity, String text) {
        if (activity == null) {
            return;
        }

        if (ActivityManager.isVisiable(activity)) {
            showToast(activity, text);
        }
    }

    /**
     * 在Fragment中显示Toast
     */
    public static void show(Fragment fragment, String text) {
        if (fragment == null) {
            return;
        }

        if (fragment.getUserVisibleHint()) {
            // getActivity may be null once the fragment is detached; the activity overload then
            // returns without showing anything.
            show(fragment.getActivity(), text);
        }
    }

    /**
     * 在没有栈管理的情形下(比如service中)显示Toast
     */
    public static void show(Context context, String text) {
        // No visibility check happens here; Java picks the overload by static type, so an Activity
        // held in a Context variable lands here.
        showToast(context, text);
    }

    private static void showToast(final Context context, final String text) {
        if (isUIThread()) {
            ToastCompat.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastCompat.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Tool method for getting a handler.
     * @return handler
     */
    private static Handler getHandler() {
        return PJComApp.getInstance().getHandler();
    }

    /**
     * Check current thread.
     * @return if current in UI, it will return true.
     */
    private static boolean isUIThread() {
        // A thread with no looper gets null here, which never equals the main looper, so such
        // callers take the posting path.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
