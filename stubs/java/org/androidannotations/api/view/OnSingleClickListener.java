/*
 * Stand-in for the app's AndroidAnnotations fork addition OnSingleClickListener, which no registry
 * here serves (the rest of AndroidAnnotations 3.3.2 is served): a click listener that passes a tap on
 * to onSingleClick only when the previous one it passed on is at least MIN_INTERVAL_MS old.
 */
package org.androidannotations.api.view;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;

    private long lastClickTime = -MIN_INTERVAL_MS;

    public abstract void onSingleClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            onSingleClick(view);
        }
    }
}
