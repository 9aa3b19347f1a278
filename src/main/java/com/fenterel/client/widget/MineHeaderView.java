package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.R;

/**
 * Header holding mineHeaderViewImg and a RefreshCtrl.
 */
public class MineHeaderView extends RelativeLayout {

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

    public interface OnRefreshListener {
    }

    class RefreshCtrl {

        private float mScaleX;

        public RefreshCtrl(float scaleX) {
            mScaleX = scaleX;
        }
    }
}
