package com.fenterel.client.widget;

import android.content.Context;

import java.util.List;

/**
 * 旧版ViewPager适配器：子类在onCreateViewHolder里按位置创建页面，其余同widget.viewpager.BasePagerAdapter
 */
public abstract class BasePagerAdapter<T, V extends com.fenterel.client.widget.viewpager.BasePagerAdapter.ViewHolder>
        extends com.fenterel.client.widget.viewpager.BasePagerAdapter<T, V> {

    public BasePagerAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public abstract V onCreateViewHolder(int position);

    @Override
    public V createItemHolder(int position) {
        return onCreateViewHolder(position);
    }
}
