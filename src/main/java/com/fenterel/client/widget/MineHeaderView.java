package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.R;

/**
 * Header holding mineHeaderViewImg and a RefreshCtrl: the image stretches as the page is pulled
 * down, and a pull past REFRESH_DISTANCE starts a refresh when it springs back.
 */
public class MineHeaderView extends RelativeLayout {

    /** Pull distance (px) past which a released pull refreshes; the page holds the scale from there. */
    private static final float REFRESH_DISTANCE = 200;

    private OnRefreshListener onRefreshListener;
    private int visibleHeight;
    private ImageView mineHeaderViewImg;
    private RefreshCtrl refreshCtrl;

    public MineHeaderView(Context context) {
        super(context);
    }

    public MineHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview, the image and RefreshCtrl stay null.
        if (isInEditMode()) {
            return;
        } else {
            mineHeaderViewImg = (ImageView) findViewById(R.id.mineHeaderViewImg);
            // The scale is read once here; later changes to scaleX are not seen by RefreshCtrl.
            refreshCtrl = new RefreshCtrl(ViewHelper.getScaleX(this));
        }
    }

    /**
     * Only stored and returned here.
     */
    public void setVisibleHeight(int visibleHeight) {
        this.visibleHeight = visibleHeight;
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Stretches the header image by scale for a pull of scrollY px.
     */
    public void setScale(float scale, float scrollY) {
        if (mineHeaderViewImg != null) {
            ViewHelper.setScaleX(mineHeaderViewImg, scale);
            ViewHelper.setScaleY(mineHeaderViewImg, scale);
        }
        if (refreshCtrl != null) {
            refreshCtrl.onPull(scale, scrollY);
        }
    }

    public boolean isRefreshing() {
        return refreshCtrl != null && refreshCtrl.refreshing;
    }

    /**
     * Ends the refresh once its data has loaded.
     */
    public void setDataLoadFinished() {
        if (refreshCtrl != null) {
            refreshCtrl.refreshing = false;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshFinishedUpdateUI();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onRefreshFinishedUpdateUI();
    }

    class RefreshCtrl {

        private float mScaleX;
        private boolean armed;
        private boolean refreshing;

        public RefreshCtrl(float scaleX) {
            mScaleX = scaleX;
        }

        /**
         * A pull past REFRESH_DISTANCE arms the refresh; it starts when the header is back at its
         * own scale (the pull released). No second refresh starts while one runs.
         */
        void onPull(float scale, float scrollY) {
            if (refreshing) {
                return;
            }
            if (scrollY > REFRESH_DISTANCE) {
                armed = true;
            } else if (armed && scale <= mScaleX) {
                armed = false;
                refreshing = true;
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        }
    }
}
