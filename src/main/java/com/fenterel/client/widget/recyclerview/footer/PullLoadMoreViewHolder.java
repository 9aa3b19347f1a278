/*
 * Footer that loads more when the user pulls up past a threshold or taps the tip text, with a
 * PullHelper for the up direction reporting drag progress. The bound state switches among the tip,
 * spinner and end views. It turns pulling on for success and failed and off for loading and end. A
 * completed pull or a tap rebinds the holder as loading and then calls the listener.
 */
package com.fenterel.client.widget.recyclerview.footer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.nineoldandroids.animation.ObjectAnimator;
import com.fenterel.client.R;
import com.fenterel.client.widget.recyclerview.pull.Direction;
import com.fenterel.client.widget.recyclerview.pull.PullHelper;

public class PullLoadMoreViewHolder extends LoadMoreViewHolder {

    private final TextView tipsTv;
    private final ImageView loadingImg;
    private final RelativeLayout endLayout;
    private final PullHelper pullHelper;

    private int state = LoadMoreState.STATE_SUCCESS;
    /**
     * Latches true once a drag passes the trigger size and stays true, even if the drag shrinks
     * back, until a success, failed or end bind resets it.
     */
    private boolean enableTrigger;
    private ObjectAnimator objectAnimator;
    /**
     * Declared here as well, so this holder's own methods read this field rather than the base
     * class's listener.
     */
    private OnLoadMoreListener listener;

    private final PullHelper.OnPullActionListener mOnPullActionListener = new PullHelper.OnPullActionListener() {
        @Override
        public void onPullStart() {
        }

        @Override
        public void onSizeChanged(View target, int offset, int triggerSize) {
            // E.g. with triggerSize 100, offset 120 sets the flag and shows the release tip;
            // dragging back to 50 keeps that tip.
            if (offset > triggerSize) {
                enableTrigger = true;
            }
            if (enableTrigger) {
                setReleaseTips();
            } else {
                setNormalTips();
            }
        }

        @Override
        public void onAction() {
            performLoadMore();
        }
    };

    public PullLoadMoreViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
        tipsTv = itemView.findViewById(R.id.tipsTv);
        loadingImg = itemView.findViewById(R.id.loadingImg);
        endLayout = itemView.findViewById(R.id.endLayout);
        pullHelper = new PullHelper(Direction.UP, mOnPullActionListener);
    }

    @Override
    public void onBindViewHolder(int state, OnLoadMoreListener listener) {
        this.listener = listener;
        // Same visibility rule as the base class, but a hidden footer also stops accepting pulls.
        if (FooterUtil.isFirstItemCompleteVisiable(recyclerView)) {
            itemView.setVisibility(View.GONE);
            pullHelper.setEnablePull(false);
        } else {
            itemView.setVisibility(View.VISIBLE);
            bindView(state);
        }
    }

    @Override
    public void onBindView(int state) {
        bindView(state);
    }

    @Override
    public void onViewAttachedToWindow() {
        if (state == LoadMoreState.STATE_LOADING) {
            startAnim();
        }
        pullHelper.onViewAttachedToWindow(this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        cancelAnim();
        pullHelper.onViewDetachedFromWindow(this);
    }

    private void bindView(int state) {
        this.state = state;
        switch (state) {
            case LoadMoreState.STATE_LOADING:
                tipsTv.setVisibility(View.GONE);
                loadingImg.setVisibility(View.VISIBLE);
                endLayout.setVisibility(View.GONE);
                cancelAnim();
                startAnim();
                // Pulling is off while a load runs, so a second drag cannot call the listener
                // again.
                pullHelper.setEnablePull(false);
                break;
            case LoadMoreState.STATE_SUCCESS:
                enableTrigger = false;
                setNormalTips();
                tipsTv.setVisibility(View.VISIBLE);
                loadingImg.setVisibility(View.GONE);
                endLayout.setVisibility(View.GONE);
                pullHelper.setEnablePull(true);
                break;
            case LoadMoreState.STATE_FAILED:
                enableTrigger = false;
                setFailedTips();
                tipsTv.setVisibility(View.VISIBLE);
                loadingImg.setVisibility(View.GONE);
                endLayout.setVisibility(View.GONE);
                // The failed tip has no click handler, but pulling stays on, so another pull
                // retries.
                pullHelper.setEnablePull(true);
                break;
            case LoadMoreState.STATE_END:
                enableTrigger = false;
                setNormalTips();
                tipsTv.setVisibility(View.GONE);
                loadingImg.setVisibility(View.GONE);
                endLayout.setVisibility(View.VISIBLE);
                pullHelper.setEnablePull(false);
                break;
            default:
                break;
        }
    }

    private void performLoadMore() {
        // Switched to loading before calling the listener, so the spinner shows and further pulls
        // are blocked before the request starts.
        bindView(LoadMoreState.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void cancelAnim() {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
    }

    private void startAnim() {
        // bindView cancels the previous animator before calling this.
        objectAnimator = FooterUtil.createRotateAnim(loadingImg);
        objectAnimator.start();
    }

    private void setReleaseTips() {
        tipsTv.setText(R.string.loadmore_pull_release_text);
        tipsTv.setOnClickListener(null);
    }

    private void setNormalTips() {
        tipsTv.setText(R.string.loadmore_pull_text);
        // Tapping the normal tip loads more at once, without a pull.
        tipsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performLoadMore();
            }
        });
    }

    private void setFailedTips() {
        tipsTv.setText(R.string.loadmore_failed_text);
        tipsTv.setOnClickListener(null);
    }
}
