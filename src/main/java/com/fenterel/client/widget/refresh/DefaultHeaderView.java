/*
 * Draws the pull-to-refresh header for DefaultRefreshLayout: a 40dp GIF icon centred in a view
 * whose height follows the user's drag. onStartDrag decides whether the later drag and release
 * callbacks do anything. After that, onDragging and anim both write the shared height field, and
 * onMeasure reports that field as the view's height. While the header is dragged or animating, the
 * GIF is paused on a frame chosen from the height. During a refresh the GIF plays, and its loop
 * counter decides when onRefreshComplete may collapse the header.
 */
package com.fenterel.client.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;
import com.fenterel.client.util.tabbar.drawable.MyGifDrawable;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;

public class DefaultHeaderView extends ViewGroup implements DefaultRefreshLayout.IHeaderView {
    /**
     * The release threshold is 50dp, converted to pixels once when the class loads. The default
     * cap is three times that, so 150dp.
     */
    private static final int REFRESH_DISTANCE = (int) DM.dpToPx(50);
    private static final int MAX_DISTANCE = REFRESH_DISTANCE * 3;
    private int refreshHeight = REFRESH_DISTANCE;
    private int maxHeight = MAX_DISTANCE;
    /**
     * Current header height in pixels. onDragging and every anim tick write it, and onMeasure
     * reads it. It starts at 0, so the header begins collapsed.
     */
    private int height;

    private ImageView loadingView;
    private MyGifDrawable gifDrawable;
    /**
     * Kept so that anim can drop a new request while the previous height animation is still
     * running.
     */
    private ValueAnimator valueAnimator;
    private boolean supportRefresh;

    /**
     * Loop count reported by the GIF. loadingAnim resets it to 0, and onRefreshComplete defers
     * while it is still 0.
     */
    private int mLoopNumber;
    private final AnimationListener mAnimationListener = new AnimationListener() {
        @Override
        public void onAnimationCompleted(int loopNumber) {
            mLoopNumber = loopNumber;
        }
    };


    public DefaultHeaderView(Context context) {
        super(context);
        init(context);
    }

    public DefaultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Every constructor calls this, so the GIF and the 40dp child exist before any drag callback
     * arrives.
     */
    private void init(Context context){
        loadingView = new ImageView(context);
        setGifDrawable(R.raw.loading_red);


        addView(loadingView, new ViewGroup.LayoutParams(
                (int)DM.dpToPx(40),(int)DM.dpToPx(40)));
    }

    /**
     * 加载gif图形
     * @param gifResId 【R.raw.resId】（这是gif图片放在raw目录下的规定）
     */
    private void setGifDrawable(@DrawableRes @RawRes int  gifResId) {
        // The GIF is scaled by the device density over 480. On IOException the error is only
        // printed and gifDrawable is not assigned.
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
     * Records whether this drag may refresh. When it may not, the icon is GONE, so onMeasure and
     * onLayout skip it and onDragging and onRelease return at once.
     */
    @Override
    public void onStartDrag(boolean supportRefresh) {
        this.supportRefresh = supportRefresh;

        loadingView.setVisibility(supportRefresh? VISIBLE : GONE);
    }

    /**
     * Clamps the drag to maxHeight, so a 600px drag with a 450px cap gives height 450. It then
     * picks a GIF frame and requests layout so that onMeasure applies the new height.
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
     * Above refreshHeight, the header animates back to refreshHeight and reports true. Exactly at
     * refreshHeight, it reports true at once. Below it, the header animates to 0 and reports
     * false, e.g. height 120 with refreshHeight 150 collapses and reports false.
     */
    @Override
    public void onRelease(final DefaultRefreshLayout.OnStopReleaseListener listener) {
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
     * The header collapses only after the GIF has finished at least one loop since loadingAnim
     * zeroed mLoopNumber. Until then, a one-shot listener removes itself on the next finished loop
     * and calls this method again.
     */
    @Override
    public void onRefreshComplete(final DefaultRefreshLayout.OnRecoveredListener listener) {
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

        // Stops looping playback before collapsing from refreshHeight to 0. onRecovered fires when
        // that animation ends.
        cancelLoadingAnimator();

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
     * Centres the icon horizontally. Vertically it is centred while the header is taller than the
     * icon, and bottom-aligned otherwise, e.g. a 30px header with a 40px icon gives top -10.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int vWidth = getMeasuredWidth();
        int vHeight = getMeasuredHeight();

        // The listener hears the measured height only when the bounds have changed.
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
     * Width comes from the parent's spec via super, but height is always the height field. The
     * header therefore resizes only through onDragging and anim. The icon is limited to at most
     * 40dp each way.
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
     * Animates height from start to end, choosing a GIF frame and requesting layout on each tick.
     * A call made while an earlier animation runs is dropped along with its listener. Collapsing
     * to 0 takes 300ms; other targets take 400ms.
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
        // Pauses playback and shows one frame per 360/frameCount pixels of height, e.g. 36 frames
        // gives 10px per frame, so height 100 shows frame 10.
        if (loadingView.getVisibility() == VISIBLE) {
            if (gifDrawable.isPlaying()) {
                gifDrawable.stop();
            }
            int frame = (int) (curHeight / (360F / gifDrawable.getNumberOfFrames()));
            gifDrawable.seekToFrame(frame);
        }

        // At height 0 the loop listener is detached and playback stopped, even while the icon is
        // hidden.
        if (curHeight == 0) {
            cancelLoadingAnimator();
        }
        loadingView.setTag(curHeight);
    }

    /**
     * Removes any earlier counter listener first so it is never registered twice. Zeroes
     * mLoopNumber so onRefreshComplete waits for a fresh loop, and sets the loop count before
     * starting.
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
     * Used by onRelease and onRefreshComplete. If this is set above maxHeight, onDragging's clamp
     * keeps height below it, so every release collapses and reports false.
     */
    public void setRefreshHeight(int refreshHeight) {
        this.refreshHeight = refreshHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public interface OnHeightChangedListener {

    }


    /**
     * onLayout calls this listener with the measured height when the bounds change; null skips the
     * call.
     */
    private DefaultRefreshHeader.OnHeightChangedListener mOnHeightChangedListener;
    public void setOnHeightChangedListener(DefaultRefreshHeader.OnHeightChangedListener l) {
        this.mOnHeightChangedListener = l;
    }
}
