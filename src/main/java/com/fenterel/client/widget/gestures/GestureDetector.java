/*
 * Accepts touch events and one gesture listener, and reports whether scaling is underway.
 */
package com.fenterel.client.widget.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();
}
