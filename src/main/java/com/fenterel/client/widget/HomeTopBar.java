/*
 * A home-screen top bar with a city label, a scan icon and a white background whose alpha callers
 * set. Each alpha change also restyles the status bar to the same translucent white, unless a
 * fragment is shown in the activity's container. The bar also computes, in window coordinates, the
 * slot between the city group and the scan icon where the collapsed search box sits. The host
 * context must be a MainActivity, because the status-bar handling casts it and looks up its
 * fragments.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenterel.client.R;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ViewUtil;
import com.fenterel.client.widget.observablescrollview.ScrollUtils;

public class HomeTopBar extends LinearLayout {

    private TextView cityNameTv;
    private ImageView cityIcon;
    private ImageView scanImg;
    private LinearLayout cityLayout;

    public HomeTopBar(Context context) {
        super(context);
    }

    public HomeTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cityLayout = (LinearLayout) findViewById(R.id.cityLayout);
        cityNameTv = (TextView) findViewById(R.id.cityNameTv);
        cityIcon = (ImageView) findViewById(R.id.cityIcon);
        scanImg = (ImageView) findViewById(R.id.scanImg);
        // The status-bar setup casts the context to app activities, so it is skipped in the layout
        // editor preview.
        if (isInEditMode()) return;
        setImmStatusBar();
    }

    @Deprecated
    private float mAlpha = 0f;

    private void setImmStatusBar() {
        BaseActivity activity = (BaseActivity) getContext();
        // 设置状态栏头部颜色
        changeStatusBarColorWithAlpha(mAlpha);
    }

    private void changeStatusBarColorWithAlpha(float alpha) {
        // This cast throws if the bar is inflated in any context other than MainActivity.
        MainActivity activity = (MainActivity) getContext();
        Fragment topFrag = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        if (topFrag != null) {
            // 当前位于搜索界面
            return;
        }

        // 设置状态栏头部是否是亮色
        boolean isDark = false;
        // An alpha of 0 passes isDark = false and an alpha of 1 passes true; the switch happens
        // above 0.3.
        if (alpha > 0.3F) {
            isDark = true;
        }
        StatusBarCompat.setStatusBarStyle(activity, ScrollUtils.getColorWithAlpha(alpha, 0xffffffff), isDark, true);
    }

    /** Fades the bar's white background (and the status bar with it) to the given alpha, 0 to 1. */
    public void changeAlpha(float alpha) {
        // The value is stored before restyling so that getCurrentAlpha reflects the latest call.
        mAlpha = alpha;
        // getColorWithAlpha applies the alpha to opaque white; 0 gives a fully clear bar.
        setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, 0xffffffff));
        changeStatusBarColorWithAlpha(alpha);
    }

    public void setCityName(String cityName) {
        cityNameTv.setText(cityName);
    }

    public void setClickScanListener(OnClickListener listener) {
        scanImg.setOnClickListener(listener);
    }

    public void setClickCityListener(OnClickListener listener) {
        cityLayout.setOnClickListener(listener);
    }

    private static final int GAP = (int) DM.dpToPx(10);
    private static final int TOP_SEARCH_HEIGHT = (int) DM.dpToPx(30);

    public Rect getTopSearchLocation() {
        // The slot spans from 10dp right of the city group to 10dp left of the scan icon.
        int cityLeft = ViewUtil.getViewRightInWindow(cityLayout);
        int left = cityLeft + GAP; // 与左边的距离
        // A 30dp band is centred in the bar's height; for a 50px bar and a 30px band, top is the
        // bar's top plus 10. Before layout, getHeight() is 0 and the band sits 15px above the bar.
        int top = ViewUtil.getViewTopInWindow(this) + (getHeight() - TOP_SEARCH_HEIGHT)/2; // 垂直居中
        int bottom = top + TOP_SEARCH_HEIGHT;
        int scanLeft = ViewUtil.getViewLeftInWindow(scanImg);
        int right = scanLeft - GAP; // 与右边的距离

        Rect rect = new Rect(left, top, right, bottom);
        return rect;
    }

    @Deprecated
    public TextView getCityNameTv() {
        return cityNameTv;
    }

    @Deprecated
    public ImageView getScanImg() {
        return scanImg;
    }

    @Deprecated
    public float getCurrentAlpha() {
        return mAlpha;
    }


}
