/*
 * Wraps a platform Toast: makeText builds one with Toast.makeText, and show forwards to it.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.widget.Toast;

public class ToastCompat {

    /**
     * Fixed at construction, so each wrapper shows only this toast.
     */
    private final Toast toast;

    public ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        return new ToastCompat(toast);
    }

    public void show() {
        toast.show();
    }

}
