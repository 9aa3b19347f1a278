/*
 * Abstract base for a single-view-type adapter backed by a List. Each holder's root view is
 * inflated from layoutId, or comes from onCreateView when layoutId is 0. Binding is final: it
 * looks up the item with getItem and passes it to onBindItemView, which subclasses implement.
 * ItemView caches child-view lookups for each holder.
 */
package com.fenterel.client.widget.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适用于RecyclerView的简单实现，仅需要数据和展示视图
 * @param <T> 数据模型的Class
 */

public abstract class RecyclerViewSimpleAdapter<T> extends RecyclerView.Adapter {

    @LayoutRes
    private final int layoutId;   //根据id获取view
    /**
     * A list passed to a constructor is kept as the same reference, so setData and caller changes
     * affect each other.
     */
    protected final List<T> list;

    /**
     * 提供简单的初始化
     */
    public RecyclerViewSimpleAdapter(){
        // With layoutId 0, onCreateView must be overridden. The default returns null, and a
        // ViewHolder cannot be built on a null view.
        this(0);
    }

    public RecyclerViewSimpleAdapter(@LayoutRes int layoutId){
        this(new ArrayList<T>(),layoutId);
    }

    public RecyclerViewSimpleAdapter(List<T> list){
        this(list,0);
    }

    public RecyclerViewSimpleAdapter(List<T> list,@LayoutRes int layoutId){
        this.list = list;
        this.layoutId = layoutId;
    }

    //表现视图

    /**
     * 获取视图的父类，可以根据此进行代码创建view
     */
    public View onCreateView(ViewGroup parent,int typeView){
        return null;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation passes no parent, so the XML root's layout params are dropped. Only
        // getItemLayoutParams can supply them.
        View root = layoutId == 0 ? onCreateView(parent,viewType) : View.inflate(parent.getContext(),layoutId,null);
        ItemView itemView = new ItemView(root);
        RecyclerView.LayoutParams params = getItemLayoutParams(parent,viewType);
        if(params!=null){
            itemView.itemView.setLayoutParams(params);
        }
        return itemView;
    }

    /**
     * 子项的布局参数，返回null时不设置
     * @param parent
     * @param viewType
     * @return
     */
    public RecyclerView.LayoutParams getItemLayoutParams(ViewGroup parent,int viewType){
        return null;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemView itemView = (ItemView)holder;
        T item = getItem(position);
        onBindItemView(itemView,item,position);
    }

    public abstract void onBindItemView(ItemView itemView, T item, int position);


    //数据相关

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the items with data's and redraws the list.
     */
    public void setData(List<T> data){
        // The identity check matters: if data were the adapter's own list, clear() would empty it
        // before addAll copied from it. The same list is therefore only redrawn.
        if(data != list){
            list.clear();
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position){
        return list.get(position);
    }



    public static class ItemView extends RecyclerView.ViewHolder{

        private final ArrayMap<Integer,View> views = new ArrayMap<>();

        public ItemView(View itemView) {
            super(itemView);
        }

        public <V extends View> V get(@IdRes int viewId ){
            // Each id is searched once per holder. An id that is not found stores null, which
            // counts as a miss, so it is searched again on the next call. The cast is unchecked,
            // so asking for the wrong view type fails at the caller.
            View view = views.get(viewId);
            if(view == null){
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }

            return (V)view;
        }
    }

}
