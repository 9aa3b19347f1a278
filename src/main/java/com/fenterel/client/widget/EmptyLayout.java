/*
 * Fills its parent with a vertical placeholder that inflates empty_layout, showing an image and a
 * hint text inside a pull-to-refresh layout that allows only pull-down refresh. A pull calls the
 * registered RefreshLister and records that a refresh is running. The owner later calls
 * refreshFinish, which calls finishRefreshing only for a refresh that a pull started.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.fenterel.client.R;

/**
 * 页面为空时展示ui
 */
public class EmptyLayout extends LinearLayout{

    private TwinklingRefreshLayout refreshLayout;
    private ImageView imageView;
    private TextView hintTv;
    /**
     * Set only when a pull reached a listener and cleared by refreshFinish, so extra or unmatched
     * refreshFinish calls do nothing.
     */
    private boolean isRefresh = false;

    public EmptyLayout(Context context) {
        super(context);
        initViews(context);
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, so imageView, hintTv and refreshLayout are assigned before any
     * setter can use them.
     */
    private void initViews(Context context){
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        View emptyView = View.inflate(context,R.layout.empty_layout,null);
        this.addView(emptyView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        imageView = emptyView.findViewById(R.id.imageView);
        hintTv = emptyView.findViewById(R.id.textView_2);
        refreshLayout = (TwinklingRefreshLayout)emptyView.findViewById(R.id.empty_layout_twinkrefresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setAutoLoadMore(false);
        refreshLayout.setHeaderView(new RefreshHeaderView(context));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // With no listener registered, the pull does nothing here and isRefresh stays
                // false.
                if(refreshLister!=null){
                    isRefresh = true;
                    refreshLister.onRefresh();
                }
            }
        });
    }

    public void setImgBackgroud(int imgId){
        imageView.setImageResource(imgId);
    }
    public void setHintMsg(String hintMsg){
        // A null message clears the hint to an empty string.
        if(hintMsg!=null){
            hintTv.setText(hintMsg);
        } else {
            hintTv.setText("");
        }

    }

    public interface RefreshLister{
        void onRefresh();
    }

    private RefreshLister refreshLister;

    public void setRefreshLister(RefreshLister refreshLister){
        this.refreshLister = refreshLister;
    }

    public void refreshFinish(){
        if(isRefresh) {
            refreshLayout.finishRefreshing();
            isRefresh = false;
        }
    }

}
