/*
 * Stand-in for shamanland fab, which no registry here serves: a touch listener for a scrolling list
 * that slides the given view out of sight below the list while the finger moves up (scrolling down
 * the content) and back in while it moves down. It never consumes the touch.
 */
package com.shamanland.fab;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ShowHideOnScroll implements View.OnTouchListener {
    private final View view;
    private final int touchSlop;
    private float lastY;
    private boolean shown = true;

    public ShowHideOnScroll(View view) {
        this.view = view;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    show(dy > 0);
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void show(boolean show) {
        if (show == shown) {
            return;
        }
        shown = show;
        int hiddenBy = view.getHeight() + (view.getParent() instanceof View
                ? ((View) view.getParent()).getHeight() - view.getBottom() : 0);
        view.animate().translationY(show ? 0 : hiddenBy).setDuration(200).start();
    }
}
