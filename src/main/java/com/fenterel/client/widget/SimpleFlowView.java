/*
 * Shows items in a three-column RecyclerView grid with 6 dp spacing and hands item clicks to a
 * caller-supplied listener. mData is the list passed to the adapter's constructor, so setData
 * refills that same list in place and calls notifyDataSetChanged instead of building a new
 * adapter.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.SearchHotAdapter;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于RecycleView实现的、简单的FlowViewLayout（流式布局）
 */
public class SimpleFlowView<T> extends LinearLayout {

     private final List<T> mData = new ArrayList<>();
     private RecyclerView recyclerView;
     private SearchHotAdapter searchHotAdapter;
     private GridLayoutManager gridLayoutManager;
     private OnClickFlowItemListener mOnClickFlowItemListener;

     public SimpleFlowView(Context context) {
          super(context);
          initView();
     }

     public SimpleFlowView(Context context, AttributeSet attrs) {
          super(context, attrs);
          initView();
     }

     public SimpleFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
          initView();
     }

     public void setData(List<T> data) {
          // A list that ListUtils reports empty is ignored, leaving the previous items shown.
          // Above nine items the last element is removed from the caller's own list before
          // copying, e.g. 10 items become 9.
          if (!ListUtils.listIsEmpty(data)) {
               mData.clear();
               if(data.size()>9){
                    data.remove(data.size()-1);
               }
               mData.addAll(data);
               searchHotAdapter.notifyDataSetChanged();
          }
     }

     private void initView() {
          LayoutInflater.from(getContext()).inflate(R.layout.view_simple_flowview, this);
          recyclerView = findViewById(R.id.hotRecyclerView);
          searchHotAdapter = new SearchHotAdapter(mData, getContext());
          int spacePx = (int) DM.dpToPx(6);
          gridLayoutManager = new GridLayoutManager(getContext(), 3);
          recyclerView.setAdapter(searchHotAdapter);
          recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacePx));
          recyclerView.setLayoutManager(gridLayoutManager);
          // The adapter position indexes mData directly, and the listener is called without a null
          // check, so setOnClickFlowItemListener must be used before items can be clicked.
          searchHotAdapter.setOnItemClickListener(new SearchHotAdapter.OnItemClickListener() {
               @Override
               public void onItemClick(View view, int position) {
                    if (!ListUtils.listIsEmpty(mData)) {
                         mOnClickFlowItemListener.onClickItem(mData.get(position));
                    }
               }
          });
     }

     public void setOnClickFlowItemListener(OnClickFlowItemListener mOnClickFlowItemListener) {
          this.mOnClickFlowItemListener = mOnClickFlowItemListener;
     }


     public interface OnClickFlowItemListener<T> {
          void onClickItem(T data);
     }
}
