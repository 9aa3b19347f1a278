/*
 * Deprecated pull-to-refresh header for RefreshLayout that shows a GIF icon. onHeightChanged
 * clamps the height, picks a GIF frame from it and requests layout, while onStateChanged starts or
 * stops the GIF loop. The stored height is what onMeasure reports. The distances and level handed
 * back to the layout come from fields set in the initializer or by the setters.
 */
package com.fenterel.client.widget.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.tabbar.drawable.MyGifDrawable;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
public class RefreshHeader extends ViewGroup implements RefreshLayout.IHeader {
    private final ImageView mLoadingView;

    private int mHeight;
    private int mState;

    @Retention(RetentionPolicy.SOURCE)
    private @interface Level {
    }

    private int refreshDistance;
    private int maxDistance;
    @Level
    private int level;

    /**
     * Uses the system display density, so the 50dp refresh distance and the 150dp maximum distance
     * are fixed when the class loads.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    private static final int REFRESH_DISTANCE = (int) (50 * DENSITY);
    private static final int MAX_DISTANCE = REFRESH_DISTANCE * 3;
    private MyGifDrawable gifDrawable;

    {
        // Defaults that the public setters may later replace.
        refreshDistance = REFRESH_DISTANCE;
        maxDistance = MAX_DISTANCE;
        level = 0;
    }

    public RefreshHeader(Context context) {
        this(context, null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadingView = new ImageView(context);
        addView(mLoadingView);
        setGifDrawable(R.raw.loading_red);
    }

    private void setGifDrawable(@DrawableRes @RawRes int resId) {
        try {
            // The GIF is scaled by the device density dpi divided by 480; if loading throws,
            // gifDrawable stays null and the icon shows nothing.
            gifDrawable = new MyGifDrawable(getContext().getResources(), resId, DM.getDensityDpi() / 480f);
            mLoadingView.setImageDrawable(gifDrawable);
            // The tag holds the last angle applied, and is 0 before any drag.
            mLoadingView.setTag(0f);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        int w1 = mLoadingView.getMeasuredWidth();
        int h1 = mLoadingView.getMeasuredHeight();

        int l1 = w / 2 - w1 / 2;
        // The icon is centered vertically when the header is taller than it; otherwise it is
        // bottom-aligned, so its top is cut off while the header is short.
        int t1 = h > h1 ? (h / 2 - h1 / 2) : (h - h1);
        mLoadingView.layout(l1, t1, w1 + l1, h1 + t1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The icon is capped at 40dp in each direction.
        mLoadingView.measure(
                MeasureSpec.makeMeasureSpec((int) DM.dpToPx(40), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec((int) DM.dpToPx(40), MeasureSpec.AT_MOST)
        );
        setMeasuredDimension(getMeasuredWidth(), mHeight);
    }

    /**
     * 高度变化
     */
    @Override
    public void onHeightChanged(float height) {
        // Clamps the height to the range from 0 to maxDistance.
        if (height < 0) {
            mHeight = 0;
        } else if (height > maxDistance) {
            mHeight = maxDistance;
        } else {
            mHeight = (int) height;
        }
        // Maps the height to an angle that reaches -720 degrees, two turns, at maxDistance; half
        // of maxDistance gives -360.
        roationLoading(-(float) mHeight / maxDistance * 360 * 2);
        requestLayout();
    }

    @Override
    public void onStateChanged(int state) {
        mState = state;
        // State 3 starts the looping GIF and state 5 stops it; any other state is only stored.
        if (state == 3) {
            loadingAnim();
        } else if (state == 5) {
            cancelLoadingAnimator();
        }
    }

    private void roationLoading(float angle) {
        if (mLoadingView.getVisibility() == VISIBLE) {
            // Playback is stopped before seeking, so the drag picks the shown frame rather than
            // the loop.
            if (gifDrawable.isPlaying()){
                gifDrawable.stop();
            }
            // Divides the angle by the degrees per frame, so each 360 degrees spans all of the
            // frames.
            int frameIndex = (int) (angle / (360f / gifDrawable.getNumberOfFrames()));
            gifDrawable.seekToFrame(frameIndex);
        }

        if (angle == 0) {
            cancelLoadingAnimator();
        }
        mLoadingView.setTag(angle);
    }

    private void loadingAnim() {
        // Stops first so that a repeated state 3 restarts the loop from a stopped drawable.
        cancelLoadingAnimator();
        gifDrawable.setLoopCount(65535);
        gifDrawable.start();
    }

    private void cancelLoadingAnimator() {
        gifDrawable.stop();
    }

    @Override
    public int getRefreshDistance() {
        return refreshDistance;
    }

    @Override
    public int getMaxDistance() {
        return maxDistance;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setRefreshDistance(int refreshDistance) {
        this.refreshDistance = refreshDistance;
    }

    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public View getView() {
        return this;
    }
}
