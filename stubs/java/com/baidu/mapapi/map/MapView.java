/*
 * Stand-in for the Baidu map SDK, which no registry here serves: a plain FrameLayout in place of the
 * map renderer. It owns a BaiduMap, reports it loaded once attached to a window, passes its touches
 * to the map's touch listener, and shows the map's info window view over its middle. It draws no map
 * and has no zoom or scale controls.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private View infoView;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void cancelRenderMap() {
    }

    void showInfoView(View view) {
        if (infoView != null) {
            removeView(infoView);
        }
        infoView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.onViewAttached();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        map.onViewTouched(ev);
        return super.dispatchTouchEvent(ev);
    }
}
