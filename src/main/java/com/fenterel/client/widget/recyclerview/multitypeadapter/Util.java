package com.fenterel.client.widget.recyclerview.multitypeadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

/**
 * RecyclerView的常用设置：关闭默认动画、与下拉刷新布局联动
 */
public class Util {

    /**
     * 关闭item刷新时的闪烁（change）动画
     */
    public static void disableChangeAnimations(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * 关闭默认的增删改移动画
     */
    public static void closeDefaultAnimator(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator == null) {
            return;
        }
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        disableChangeAnimations(recyclerView);
    }

    /**
     * 首页等长列表的通用设置
     */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        closeDefaultAnimator(recyclerView);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void initRecyclerView(RecyclerView recyclerView) {
        setupRecyclerView(recyclerView);
    }

    /**
     * 列表滚到顶部时才允许下拉刷新
     */
    public static void bindRefreshLayout(RecyclerView recyclerView, DefaultRefreshLayout refreshLayout) {
        refreshLayout.setRefreshEnable(!recyclerView.canScrollVertically(-1));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                refreshLayout.setRefreshEnable(!rv.canScrollVertically(-1));
            }
        });
    }
}
