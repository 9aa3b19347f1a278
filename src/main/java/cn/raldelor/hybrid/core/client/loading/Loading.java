/*
 * Static helpers that attach a loading view at full size under a parent on the first show, make it
 * visible and swallow touches, and hide it on cancel. The view is never removed from its parent,
 * so repeated shows reuse the same attached view.
 */
package cn.raldelor.hybrid.core.client.loading;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public final class Loading {

    public static void show(ViewGroup parent, View loadingView, int topMargin) {
        if (parent == null) {
            return;
        }
        // The view is added only when it has no parent, because adding a view that already has a
        // parent throws.
        if (loadingView.getParent() == null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            marginLayoutParams.topMargin = topMargin;
            parent.addView(loadingView, marginLayoutParams);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps content underneath from reacting while the overlay
                // is visible.
                return true;
            }
        });
    }

    public static void cancel(ViewGroup parent, View loadingView) {
        if (parent == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
