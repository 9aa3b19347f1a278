/*
 * Provides a pull-to-refresh header that DefaultRefreshLayout drives through its IHeaderView
 * callbacks: a 40dp GIF icon sits centred in a view whose height tracks the drag. onStartDrag sets
 * supportRefresh, which gates onDragging and onRelease. The height field is shared by dragging, by
 * the ValueAnimator in anim, and by onMeasure, which reports it as the measured height. While the
 * height changes, the GIF is held on a frame picked from that height. During a refresh the GIF
 * loops, and the recorded loop number holds off the collapse until one loop has finished.
 * applyLightStyle and applyDefaultStyle switch a white tint on the icon.
 */
package com.fenterel.client.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.tabbar.drawable.MyGifDrawable;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;

public class DefaultRefreshHeader extends ViewGroup implements
        cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout.IHeaderView {
    /**
     * 50dp in pixels, computed once when the class loads. The default maximum is three times this,
     * 150dp.
     */
    private static final int REFRESH_DISTANCE = (int) DM.dpToPx(50);
    private static final int MAX_DISTANCE = REFRESH_DISTANCE * 3;
    private int refreshHeight = REFRESH_DISTANCE;
    private int maxHeight = MAX_DISTANCE;
    /**
     * Height in pixels that onMeasure applies. It is 0 until the first drag, so the header starts
     * with no height.
     */
    private int height;

    private ImageView loadingView;
    private MyGifDrawable gifDrawable;
    /**
     * Remembered so that a new anim call is dropped while the last animation is running.
     */
    private ValueAnimator valueAnimator;
    private boolean supportRefresh;

    /**
     * Written by mAnimationListener when a GIF loop finishes, and zeroed by loadingAnim. A value
     * of 0 makes onRefreshComplete wait.
     */
    private int mLoopNumber;
    private final AnimationListener mAnimationListener = new AnimationListener() {
        @Override
        public void onAnimationCompleted(int loopNumber) {
            mLoopNumber = loopNumber;
        }
    };


    public DefaultRefreshHeader(Context context) {
        super(context);
        init(context);
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Shared by all three constructors, so loadingView and gifDrawable are set up before the
     * refresh layout calls in.
     */
    private void init(Context context){
        loadingView = new ImageView(context);
        setGifDrawable(R.raw.loading_red);


        addView(loadingView, new ViewGroup.LayoutParams(
                (int)DM.dpToPx(40),(int)DM.dpToPx(40)));
    }

    /** Tints the loading animation white, for a header on a dark or coloured background. */
    public void applyLightStyle() {
        // A single-colour filter on ImageView uses SRC_ATOP, so opaque pixels of each frame turn
        // white while transparency is kept.
        loadingView.setColorFilter(Color.WHITE);
    }

    /** Shows the loading animation in its own colours again (undoes applyLightStyle). */
    public void applyDefaultStyle() {
        loadingView.clearColorFilter();
    }

    /**
     * 加载gif图形
     * @param gifResId 【R.raw.resId】（这是gif图片放在raw目录下的规定）
     */
    private void setGifDrawable(@DrawableRes @RawRes int  gifResId) {
        // Scale is the device density divided by 480. An IOException is printed and leaves
        // gifDrawable unassigned.
        try {
            MyGifDrawable myGifDrawable  = new MyGifDrawable(getContext().getResources(),
                    gifResId, DM.getDensityDpi() / 480.0f);
            gifDrawable = myGifDrawable;
            loadingView.setImageDrawable(myGifDrawable);
            loadingView.setTag(0F);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getRefreshHeight() {
        return refreshHeight;
    }

    /**
     * When refresh is not supported, the icon is GONE, so measure and layout skip it, and
     * onDragging and onRelease return at once.
     */
    @Override
    public void onStartDrag(boolean supportRefresh) {
        this.supportRefresh = supportRefresh;

        loadingView.setVisibility(supportRefresh? VISIBLE : GONE);
    }

    /**
     * The drag distance is capped at maxHeight, e.g. dragY 600 with maxHeight 450 gives 450. The
     * frame is then updated and a relayout requested so the header takes the new height.
     */
    @Override
    public void onDragging(float dragY) {
        if (!supportRefresh) {
            return;
        }

        int tempHeight     = (int) dragY;
        height = tempHeight > maxHeight ? maxHeight : tempHeight;
        roationLoading(height);
        requestLayout();
    }

    /**
     * Settles after release: a header past refreshHeight animates back to it and reports true, one
     * at refreshHeight reports true immediately, and a shorter one animates to 0 and reports
     * false. For example, height 120 with refreshHeight 150 reports false.
     */
    @Override
    public void onRelease(final cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout.OnStopReleaseListener listener) {
        if (!supportRefresh) {
            return;
        }

        if (height > refreshHeight) {
            anim(height, refreshHeight, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onStopRelease(true);
                }
            });
        } else if (height == refreshHeight) {
            listener.onStopRelease(true);
        } else {
            anim(height, 0, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onStopRelease(false);
                }
            });
        }
    }


    @Override
    public void onRefresh() {
        loadingAnim();
    }


    /**
     * If no loop has finished since loadingAnim started, this registers a listener that removes
     * itself after the next finished loop and re-enters this method. Only then does the header
     * stop the GIF and collapse.
     */
    @Override
    public void onRefreshComplete(final cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout.OnRecoveredListener listener) {
        if (mLoopNumber == 0) {
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    gifDrawable.removeAnimationListener(this);
                    onRefreshComplete(listener);
                }
            });
            return;
        }

        cancelLoadingAnimator();

        // Collapses from refreshHeight to 0 over 300ms, then calls onRecovered.
        anim(refreshHeight, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onRecovered();
            }
        });
    }


    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getMaxHeight() {
        return maxHeight;
    }


    /**
     * Centres the icon horizontally. It is centred vertically while the header is taller than the
     * icon; otherwise its bottom edge meets the header's bottom, e.g. header 30px and icon 40px
     * give top -10.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int vWidth = getMeasuredWidth();
        int vHeight = getMeasuredHeight();

        // Reports the measured height only on layouts where the bounds changed, and only if a
        // listener is set.
        if (changed && mOnHeightChangedListener != null) {
            mOnHeightChangedListener.onHeightChanged(vHeight);
        }

        if (loadingView.getVisibility() == VISIBLE) {
            int loadingWidth = loadingView.getMeasuredWidth();
            int loadingHeight = loadingView.getMeasuredHeight();
            int left = vWidth / 2 - loadingWidth / 2;
            int top;
            if (vHeight > loadingHeight) {
                top = vHeight / 2 - loadingHeight / 2;
            } else {
                top = vHeight - loadingHeight;
            }
            loadingView.layout(left, top, left + loadingWidth, top + loadingHeight);
        }
    }

    /**
     * The width follows the parent's spec via super, while the height is forced to the height
     * field. The icon is measured at most 40dp square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (loadingView.getVisibility() == VISIBLE) {
            loadingView.measure(
                    MeasureSpec.makeMeasureSpec((int) DM.dpToPx(40), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec((int) DM.dpToPx(40), MeasureSpec.AT_MOST)
            );
        }

        setMeasuredDimension(getMeasuredWidth(), height);
    }


    /**
     * Each tick stores the animated value in height, seeks the matching GIF frame and requests
     * layout. A call while another animation runs returns without starting anything, so its
     * listener never fires. The duration is 300ms when the end is 0 and 400ms otherwise.
     */
    private void anim(int start, int end, Animator.AnimatorListener listener) {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            return;
        }
        long animTime = end == 0 ? 300 : 400;
        valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(animTime);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (int) animation.getAnimatedValue();
                height = h;
                roationLoading(height);
                requestLayout();
            }
        });

        valueAnimator.addListener(listener);
        valueAnimator.start();
    }


    /**
     *
     * @param curHeight 就是当前实际高度，为了调整旋转角度
     */
    private void roationLoading(float curHeight) {
        // Stops playback and converts height to a frame at 360/frameCount pixels each, e.g. with
        // 36 frames, height 100 selects frame 10.
        if (loadingView.getVisibility() == VISIBLE) {
            if (gifDrawable.isPlaying()) {
                gifDrawable.stop();
            }
            int frame = (int) (curHeight / (360F / gifDrawable.getNumberOfFrames()));
            gifDrawable.seekToFrame(frame);
        }

        // When height reaches 0, the loop listener is removed and the GIF stopped, whether or not
        // the icon is visible.
        if (curHeight == 0) {
            cancelLoadingAnimator();
        }
        loadingView.setTag(curHeight);
    }

    /**
     * Removing the counter listener before adding it again keeps a single registration.
     * mLoopNumber goes back to 0, so completion waits for a new loop.
     */
    private void loadingAnim() {
        cancelLoadingAnimator();
        mLoopNumber = 0;
        gifDrawable.setLoopCount(65535);
        gifDrawable.addAnimationListener(mAnimationListener);
        gifDrawable.start();
    }

    private void cancelLoadingAnimator() {
        gifDrawable.removeAnimationListener(mAnimationListener);
        gifDrawable.stop();
    }

    /**
     * Read by onRelease and onRefreshComplete. If this is above maxHeight, onDragging's clamp
     * keeps every drag below it, so releases always collapse.
     */
    public void setRefreshHeight(int refreshHeight) {
        this.refreshHeight = refreshHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public interface OnHeightChangedListener {
        void onHeightChanged(int height);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * May be null. onLayout then skips the height report.
     */
    private cn.raldelor.hybrid.core.view.refresh.DefaultHeaderView.OnHeightChangedListener mOnHeightChangedListener;
    public void setOnHeightChangedListener(cn.raldelor.hybrid.core.view.refresh.DefaultHeaderView.OnHeightChangedListener l) {
        this.mOnHeightChangedListener = l;
    }
}
