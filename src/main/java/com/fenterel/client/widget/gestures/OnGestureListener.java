/*
 * Callbacks for drag deltas, a fling's start point and velocity, and scale around a focus point.
 */
package com.fenterel.client.widget.gestures;

public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
