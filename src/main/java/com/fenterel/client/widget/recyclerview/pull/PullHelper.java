/*
 * Stretches the first or last item of a RecyclerView while the user drags past that end of the
 * list, and springs it back on release. A PullDetector supplies the drag offset, and a SizeHandler
 * sets the item's height for vertical pulls or its width for horizontal ones. The stretch is
 * capped at 40dp beyond the resting size; on release the item animates back over 300 ms, and
 * onAction follows only if the stretch reached 15dp. Holders are passed in as they attach and
 * detach, and only the one at the pullable position gets the detector.
 */
package com.fenterel.client.widget.recyclerview.pull;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PullHelper implements PullDetector.OnPullListener {

    private final Direction direction;
    private final PullDetector pullDetector;

    private View itemView;
    private SizeHandler sizeHandler;
    private RecyclerView recyclerView;

    /**
     * Resting size of the item along the pull axis, taken at the first pull; 0 means not yet read.
     * All three values are in pixels.
     */
    private int minSize;
    private int maxPullDistance;
    private int actionDistance;

    private final OnPullActionListener listener;

    public PullHelper(@NonNull Direction direction, @NonNull OnPullActionListener listener) {

        this.direction = direction;
        this.listener = listener;
        this.pullDetector = new PullDetector(direction);
        this.pullDetector.setOnPullListener(this);
        this.sizeHandler = createSizeHandler(direction);

    }

    private SizeHandler createSizeHandler(Direction direction) {

        switch (direction) {
            case UP:
            case DOWN:
                return new SizeHandler.PullUpOrDownSizeHandler();
            case LEFT:
            case RIGHT:
            default:
                return new SizeHandler.PullLeftOrRightSizeHandler();
        }
    }

    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {

        recyclerView = (RecyclerView) viewHolder.itemView.getParent();

        // Only the holder at the pullable adapter position gets the detector; all other holders
        // are ignored.
        int pullViewPosition = getPullalbeViewPosition(direction, recyclerView.getAdapter());

        /*
         * 只有可拉伸的View才可以进行拉伸
         */
        if (viewHolder.getAdapterPosition() == pullViewPosition) {
            itemView = viewHolder.itemView;
            pullDetector.onViewAttachedToWindow(viewHolder);
        }

    }

    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder viewHolder) {

        // Uses the recyclerView saved on attach, so some holder must have been attached before
        // this is called.
        int pullViewPosition = getPullalbeViewPosition(direction, recyclerView.getAdapter());

        /*
         * 只有可拉伸的View才可以进行拉伸
         */
        if (viewHolder.getAdapterPosition() == pullViewPosition)
            pullDetector.onViewDetachedFromWindow(viewHolder);
    }

    public void setEnablePull(boolean enablePull) {
        pullDetector.setEnableDetect(enablePull);
    }

    @Override
    public final void onPullStart() {

        // Each value is filled only while unset, so later pulls reuse the first pull's resting
        // size. 40dp and 15dp scale with density: at 3.0 they are 120px and 45px.
        if (minSize <= 0)
            minSize = sizeHandler.getCurrentSize(itemView);

        if (maxPullDistance <= 0)
            maxPullDistance = (int) (40 * Resources.getSystem().getDisplayMetrics().density);

        if (actionDistance <= 0)
            actionDistance = (int) (15 * Resources.getSystem().getDisplayMetrics().density);

        listener.onPullStart();
    }

    @Override
    public final void onPulling(float offset) {
        // Example: resting size 200 and offset 30 give 230.
        changeSize(minSize + (int) offset);
    }

    @Override
    public final void onRelease() {
        release();
    }


    private void changeSize(int size) {

        // Caps the stretch at maxPullDistance beyond rest, with no lower bound. Example: resting
        // 200 and max 120 cut 400 down to 320.
        if (size > maxPullDistance + minSize) {
            size = maxPullDistance + minSize;
        }

        sizeHandler.changeSize(itemView, size);
        // actionDistance + minSize is the size at which letting go triggers onAction.
        listener.onSizeChanged(itemView, size, actionDistance + minSize);
    }

    private void release() {
        int currentSize = sizeHandler.getCurrentSize(itemView);

        // Both branches shrink back to minSize; only a pull that reached the action size calls
        // onAction, once the animation ends. Example: 250 against a threshold of 245 triggers it.
        if (currentSize >= actionDistance + minSize) {
            anim(currentSize, minSize, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAction();
                }
            });
        } else {
            anim(currentSize, minSize, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
        }
    }

    private void anim(int start, int end, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each frame goes through changeSize, so the listener also sees the sizes while
                // the item springs back.
                changeSize(value);
            }
        });

        if (listener != null)
            animator.addListener(listener);

        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private int getPullalbeViewPosition(Direction direction, RecyclerView.Adapter adapter) {
        switch (direction) {
            case UP:
            case LEFT:
                // UP and LEFT stretch the last item, DOWN and RIGHT the first.
                return adapter.getItemCount() - 1;
            case DOWN:
            case RIGHT:
            default:
                return 0;
        }
    }


    public interface OnPullActionListener {
        void onPullStart();

        void onSizeChanged(View itemView, int size, int actionSize);

        void onAction();
    }
}
