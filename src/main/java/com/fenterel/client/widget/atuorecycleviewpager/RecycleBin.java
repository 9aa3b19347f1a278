package com.fenterel.client.widget.atuorecycleviewpager;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclingPagerAdapter移出的页面缓存：按页面类型存放，取用时优先同一位置的页面
 */
class RecycleBin {

    private final SparseArray<List<View>> scrapViews = new SparseArray<>();
    private final SparseArray<Integer> positions = new SparseArray<>();
    private int viewTypeCount = 1;

    void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        this.viewTypeCount = viewTypeCount;
        scrapViews.clear();
        positions.clear();
    }

    void addScrapView(View view, int position, int viewType) {
        if (viewType < 0 || viewType >= viewTypeCount) {
            return;
        }
        List<View> views = scrapViews.get(viewType);
        if (views == null) {
            views = new ArrayList<>();
            scrapViews.put(viewType, views);
        }
        views.add(view);
        positions.put(System.identityHashCode(view), position);
    }

    View getScrapView(int position, int viewType) {
        List<View> views = scrapViews.get(viewType);
        if (views == null || views.isEmpty()) {
            return null;
        }
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            Integer viewPosition = positions.get(System.identityHashCode(view));
            if (viewPosition != null && viewPosition == position) {
                views.remove(i);
                positions.remove(System.identityHashCode(view));
                return view;
            }
        }
        View view = views.remove(views.size() - 1);
        positions.remove(System.identityHashCode(view));
        return view;
    }

    /**
     * 数据变化后缓存的页面不再对应原位置
     */
    void scrapActiveViews() {
        positions.clear();
    }
}
