/*
 * Footer row that loads more on its own. A successful bind fires the auto-trigger callback, which
 * rebinds the holder as loading. A loading bind shows a spinning image and calls the listener.
 * Failed and end binds hide the spinner and show a text row, and a failed footer can be tapped to
 * retry. The last bound state decides whether the spinner restarts when the row is attached again,
 * and detaching cancels it.
 */
package com.fenterel.client.widget.recyclerview.footer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.raldelor.hybrid.core.util.EmptyUtils;

import com.nineoldandroids.animation.ObjectAnimator;
import com.fenterel.client.R;

public class AutoLoadMoreViewHolder extends LoadMoreViewHolder {
    private final ImageView loadingImage;
    private final RelativeLayout endLayout;
    private final TextView endTv;

    /**
     * Optional overrides; when null or empty, the failed and end labels come from string resources
     * instead.
     */
    private String failedText, endText;
    private ObjectAnimator objectAnimator;
    /**
     * Set at the end of onBindView, after bindView has read the previous value, so it tells a
     * repeated loading bind from a new one.
     */
    private int state;

    public static AutoLoadMoreViewHolder create(ViewGroup parent) {
        return new AutoLoadMoreViewHolder(parent, R.layout.loadmore_layout);
    }

    public AutoLoadMoreViewHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        // Set explicitly because the base class inflates with a null root, which drops the
        // layout's own width and height params; the footer spans the list width and wraps its
        // height.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        loadingImage = itemView.findViewById(R.id.loadingImage);
        endLayout = itemView.findViewById(R.id.endLayout);
        endTv = itemView.findViewById(R.id.endTv);
    }

    public AutoLoadMoreViewHolder setFailedText(String failedText) {
        this.failedText = failedText;
        return this;
    }

    public AutoLoadMoreViewHolder setEndText(String endText) {
        this.endText = endText;
        return this;
    }

    @Override
    public void onBindView(int state) {
        switch (state) {
            //自动触发加载更多
            case LoadMoreState.STATE_SUCCESS:
                // Acts only when the helper has set a callback. That callback rebinds this holder
                // as STATE_LOADING, which, if the footer is visible, reaches the default branch
                // below and starts the request.
                triggerAutoLoadMore();
                break;

            case LoadMoreState.STATE_FAILED:
                // Tapping the failed footer retries through the same callback.
                itemView.setOnClickListener(v -> triggerAutoLoadMore());
                bindView(state);
                break;

            default:
                itemView.setOnClickListener(null);
                bindView(state);
                break;
        }
        this.state = state;
    }

    @Override
    public void onViewAttachedToWindow() {
        if (state == LoadMoreState.STATE_LOADING) {
            startAnim();
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        cancelAnim();
    }

    private void bindView(int state) {
        switch (state) {
            case LoadMoreState.STATE_LOADING:
                loadingImage.setVisibility(View.VISIBLE);
                endLayout.setVisibility(View.GONE);
                cancelAnim();
                startAnim();
                // If the previous bind was already loading, the spinner is refreshed but the
                // listener is not called again, so a repeated loading bind does not start a second
                // request.
                if (this.state == LoadMoreState.STATE_LOADING) {
                    return;
                }
                performLoadMore();
                break;

            case LoadMoreState.STATE_FAILED:
                cancelAnim();
                loadingImage.setVisibility(View.GONE);
                endLayout.setVisibility(View.VISIBLE);
                endTv.setText(failedText());
                break;

            case LoadMoreState.STATE_END:
                cancelAnim();
                loadingImage.setVisibility(View.GONE);
                endLayout.setVisibility(View.VISIBLE);
                endTv.setText(endText());
                break;

            default:
                break;
        }
    }

    private void performLoadMore() {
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
        // The animator repeats forever, so any running one is cancelled before a new one replaces
        // the reference; otherwise it would keep spinning unreferenced.
        cancelAnim();
        objectAnimator = FooterUtil.createRotateAnim(loadingImage);
        objectAnimator.start();
    }

    private String failedText() {
        if (EmptyUtils.isNotEmpty(failedText)) {
            return failedText;
        }
        return itemView.getResources().getString(R.string.loadmore_failed_text);
    }

    private String endText() {
        if (EmptyUtils.isNotEmpty(endText)) {
            return endText;
        }
        return itemView.getResources().getString(R.string.loadmore_end_text);
    }
}
