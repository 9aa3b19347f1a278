/*
 * Supplies the pull-to-refresh header for the tkrefreshlayout library through IHeaderView. It
 * inflates a layout holding a frame-by-frame loading image. While the user pulls, onPullingDown
 * starts or stops that animation depending on whether any header height is showing. The other
 * callbacks do no work, except that onFinish tells the layout at once that finishing has ended.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.fenterel.client.R;

public class RefreshHeaderView extends LinearLayout implements IHeaderView {

    private View mLayout;
    private RelativeLayout container;
    private ImageView mLoadingImg;
    private AnimationDrawable animationDrawable;

    /**
     * The only constructor takes just a Context, so this header is created in code rather than
     * from XML.
     */
    public RefreshHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mLayout = View.inflate(getContext(), R.layout.z_headerview_layout, null);
        container = (RelativeLayout) mLayout.findViewById(R.id.container);
        mLoadingImg = (ImageView) mLayout.findViewById(R.id.loadingImg);

        mLoadingImg.setImageResource(R.drawable.refresh_loading);
        // The cast assumes refresh_loading is a frame animation drawable; any other drawable type
        // would throw ClassCastException here.
        animationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mLayout, lp);
    }

    private void startAnim() {
        // The isRunning checks let onPullingDown call these on every pull frame without restarting
        // the animation.
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    private void stopAnim() {

        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // Any visible header height keeps the animation running. Pulling back to 0 stops it.
        if (headHeight > 0) {
            startAnim();
        } else {
            stopAnim();
        }
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    /**
     * The library's two-argument startAnim callback does nothing; the private no-argument
     * startAnim is the one that drives the drawable.
     */
    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // Reports the end at once, so the refresh layout can close the header without waiting for
        // any exit animation.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {

    }

}
