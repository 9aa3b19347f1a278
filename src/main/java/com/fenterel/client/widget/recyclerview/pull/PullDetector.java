/*
 * Turns drags at one edge of a RecyclerView into pull callbacks: onPullStart when the drag first
 * goes the right way, onPulling with a damped offset for each move, and onRelease when it ends. A
 * DirectionDetector picked from the Direction decides whether the list is at the matching edge,
 * whether the drag goes the right way by at least the touch slop, and how far it has gone. The
 * drag origin lives in startX and startY, with (0, 0) meaning no drag yet. onViewAttachedToWindow
 * must run first, since it installs this listener and sets the touch slop.
 */
package com.fenterel.client.widget.recyclerview.pull;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class PullDetector implements View.OnTouchListener {

    /**
     * Set in onViewAttachedToWindow from the item's parent; onViewDetachedFromWindow relies on it
     * being set.
     */
    private RecyclerView recyclerView;
    private OnPullListener listener;
    /**
     * Drag origin in raw screen coordinates; (0, 0) means no drag has started.
     */
    private float startX;
    private float startY;
    /**
     * 阻尼率
     */
    private float rate = 5f;
    private int mTouchSlop;
    /**
     * True between onPullStart and the matching onRelease, so each is sent once per pull.
     */
    private boolean startPull;
    private final DirectionDetector directionDetector;
    /**
     * False until setEnableDetect(true), so nothing is detected by default.
     */
    private boolean enableDetect;

    public PullDetector(Direction direction) {
        directionDetector = createDirectionDetector(direction);
    }

    /**
     * Takes the item's parent as the list and installs this as its touch listener, replacing any
     * other touch listener on it; touchSlop stays 0 until this runs.
     */
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        recyclerView = (RecyclerView) holder.itemView.getParent();
        recyclerView.setOnTouchListener(this);

        mTouchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        directionDetector.setTouchSlop(mTouchSlop);
    }

    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        recyclerView.setOnTouchListener(null);
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    public void setEnableDetect(boolean enableDetect) {
        this.enableDetect = enableDetect;
    }

    private DirectionDetector createDirectionDetector(Direction direction) {
        DirectionDetector detector = null;
        switch (direction) {
            case UP:
                detector = new UpDetector();
                break;
            case DOWN:
                detector = new DownDetector();
                break;
            case LEFT:
                detector = new LeftDetector();
                break;
            case RIGHT:
                detector = new RightDetector();
                break;
        }

        return detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Disabling blocks only new drags: once an origin is recorded, the current drag is tracked
        // until it ends.
        if (startX == 0 && startY == 0 && !enableDetect) {
            return false;
        }

        if (listener == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:


                // Screen coordinates stay comparable between events even while the stretched item
                // changes the list's layout.
                float moveX = event.getRawX();
                float moveY = event.getRawY();


                // The first move at the edge records the origin; later moves must keep the
                // direction. Example for DOWN, slop 16: origin (200, 300), a move to (205, 340)
                // passes (40 at least 16, more vertical than horizontal) and starts the pull with
                // offset 40/5 = 8; a move back to (205, 310) fails, so the pull is released and
                // the origin cleared.
                if (directionDetector.isEdge(v) &&
                        ((startX == 0 && startY == 0) ||
                                directionDetector.isDirection(startX, startY, moveX, moveY))) {

                    if (startX == 0 && startY == 0) {
                        startX = moveX;
                        startY = moveY;
                    }

                    // On the move that sets the origin the distance is 0, so with a positive slop
                    // the pull starts on a later move.
                    if (directionDetector.isDirection(startX, startY, moveX, moveY)) {
                        if (!startPull) {
                            startPull = true;
                            listener.onPullStart();
                        }

                        if (startPull) {
                            float offset = directionDetector.offset(startX, startY, moveX, moveY);
                            offset /= rate;
                            listener.onPulling(offset);
                        }
                    }
                } else {
                    // Leaving the edge or the direction ends a started pull and resets the drag.
                    if (startPull) {
                        listener.onRelease();
                    }
                    startPull = false;
                    startX = 0;
                    startY = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling ends any pull and clears the origin for the next drag.
                if (startPull) {
                    listener.onRelease();
                }
                startPull = false;
                startX = 0;
                startY = 0;
                break;
        }
        // Always false, so the RecyclerView still receives the event and scrolls as usual.
        return false;
    }


    /**
     * Per-direction rules: which edge the list must be at, whether a drag goes the right way by at
     * least touchSlop and more along its axis than across it, and the pull distance, positive in
     * the pull direction.
     */
    static abstract class DirectionDetector {

        protected int touchSlop;

        public void setTouchSlop(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        abstract boolean isEdge(View view);

        abstract boolean isDirection(float startX, float startY, float moveX, float moveY);

        abstract float offset(float startX, float startY, float moveX, float moveY);

    }

    static class LeftDetector extends DirectionDetector {

        @Override
        boolean isEdge(View view) {
            // At the right end: the list cannot scroll any further towards its end.
            return !view.canScrollHorizontally(1);
        }

        @Override
        boolean isDirection(float startX, float startY, float moveX, float moveY) {
            // An origin with a zero coordinate never counts, matching the (0, 0) no-origin marker.
            if (startX > 0 && startY > 0 &&
                    Math.abs(moveX - startX) > Math.abs(moveY - startY) &&
                    startX - moveX >= touchSlop) {
                return true;
            }

            return false;
        }

        @Override
        float offset(float startX, float startY, float moveX, float moveY) {
            return startX - moveX;
        }
    }

    static class RightDetector extends DirectionDetector {

        @Override
        boolean isEdge(View view) {
            // At the left start: the list cannot scroll back any further.
            return !view.canScrollHorizontally(-1);
        }

        @Override
        boolean isDirection(float startX, float startY, float moveX, float moveY) {
            if (startX > 0 && startY > 0 &&
                    Math.abs(moveX - startX) > Math.abs(moveY - startY) &&
                    moveX - startX >= touchSlop) {
                return true;
            }

            return false;
        }

        @Override
        float offset(float startX, float startY, float moveX, float moveY) {
            return moveX - startX;
        }
    }

    static class DownDetector extends DirectionDetector {

        @Override
        boolean isEdge(View view) {
            // At the top: the list cannot scroll up any further.
            return !view.canScrollVertically(-1);
        }

        @Override
        boolean isDirection(float startX, float startY, float moveX, float moveY) {
            if (startX > 0 && startY > 0 &&
                    Math.abs(moveX - startX) < Math.abs(moveY - startY) &&
                    moveY - startY >= touchSlop) {
                return true;
            }

            return false;
        }

        @Override
        float offset(float startX, float startY, float moveX, float moveY) {
            return moveY - startY;
        }
    }

    static class UpDetector extends DirectionDetector {

        @Override
        boolean isEdge(View view) {
            // At the bottom: the list cannot scroll down any further.
            return !view.canScrollVertically(1);
        }

        @Override
        boolean isDirection(float startX, float startY, float moveX, float moveY) {
            if (startX > 0 && startY > 0 &&
                    Math.abs(moveX - startX) < Math.abs(moveY - startY) &&
                    startY - moveY >= touchSlop) {
                return true;
            }

            return false;
        }

        @Override
        float offset(float startX, float startY, float moveX, float moveY) {
            return startY - moveY;
        }
    }

    /**
     * Called as onPullStart once, onPulling for each move, then onRelease once when the pull ends.
     */
    public interface OnPullListener {

        void onPullStart();

        void onPulling(float offset);

        void onRelease();
    }
}
