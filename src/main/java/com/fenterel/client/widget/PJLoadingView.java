/*
 * Overlay for a loading state: init inflates R.layout.loadingview into a full-size child.
 * showLoading makes this view visible with either a spinner or a message, and cancelLoading fades
 * it out and then hides it. While visible, it swallows touches.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.fenterel.client.R;

public class PJLoadingView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView loadingMsgTv;
    private LinearLayout msgLoadingLayout;
    private View view;

    @SuppressLint("NewApi")
    public PJLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PJLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PJLoadingView(Context context) {
        super(context);
        init();
    }

    private void init() {
        view = View.inflate(getContext(), R.layout.loadingview, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        msgLoadingLayout = (LinearLayout) view.findViewById(R.id.msgLoadingLayout);
        msgLoadingLayout.setVisibility(View.VISIBLE);
        loadingMsgTv = (TextView) view.findViewById(R.id.loadingMsgTv);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        this.addView(view);
    }

    public void showLoading(String msg) {

        // An empty or null msg shows only the progress bar; any text, e.g. "Saving", hides the bar
        // and shows the message layout instead.
        progressBar.setVisibility(TextUtils.isEmpty(msg) ? View.VISIBLE :View.GONE);
        msgLoadingLayout.setVisibility(TextUtils.isEmpty(msg) ? View.GONE:View.VISIBLE);
        loadingMsgTv.setText(msg);
        // cancelLoading leaves alpha at 0: a later show starts opaque again.
        ViewCompat.animate(PJLoadingView.this).cancel();
        this.setAlpha(1f);
        this.setVisibility(View.VISIBLE);
    }

    public void cancelLoading() {
        // Fades alpha to 0 over 300 ms and sets GONE only when the fade ends, so touches stay
        // blocked during the fade.
        ViewCompat.animate(PJLoadingView.this)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        PJLoadingView.this.setVisibility(View.GONE);
                    }
                }).setDuration(300)
                .alpha(0)
                .start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches this view, so taps do not pass through
        // to views underneath while it is shown.
        return true;
    }
}
