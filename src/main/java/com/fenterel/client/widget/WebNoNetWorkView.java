/*
 * Fills its parent with an inflated no-network layout and forwards clicks on its refresh view to a
 * registered ClickRefresh listener. All three constructors run the same setup, and the listener
 * can be set or replaced at any time after construction.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenterel.client.R;

/**
 *  显示固定的无网络布局
 *  功能：点击刷新按钮时回调 {@link ClickRefresh}
 */
public class WebNoNetWorkView extends LinearLayout {

    public WebNoNetWorkView(Context context) {
        super(context);
        initViews();
    }
    public WebNoNetWorkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WebNoNetWorkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT, used here for both width and height.
        LayoutParams layoutParams = new LayoutParams(-1,-1);
        setLayoutParams(layoutParams);
        // The layout is inflated without a parent and then added with explicit full-size params,
        // because the root's XML layout params are not applied when there is no parent.
        View view = inflate(getContext(), R.layout.square_ranking_no_network,null);
        view.findViewById(R.id.ranking_network_refresh_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing if no listener has been set, or if it was set to null.
                if(clickRefreshLister!=null){
                    clickRefreshLister.clickRefrsh();
                }
            }
        });
        addView(view,new LayoutParams(-1,-1));
    }

    private ClickRefresh clickRefreshLister;
    public void setClickRefreshLister(ClickRefresh lister){
        clickRefreshLister = lister;
    }

    public interface ClickRefresh {
        void clickRefrsh();
    }
}
