/*
 * Shows SearchTopicRecVo items in a two-column RecyclerView grid with drawn dividers, inflating
 * the same view_simple_flowview layout as SimpleFlowView. setData refills mData, the list passed
 * to SearchHotAdapterTopic, in place and notifies the adapter. Item clicks reach the caller
 * together with the clicked item view.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.SearchHotAdapterTopic;
import com.fenterel.client.bean2.SearchTopicRecVo;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.recyclerview.decoration.DrawGridDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于RecycleView实现的、简单的FlowViewLayout（流式布局）
 */
public class SimpleFlowViewTopic extends LinearLayout {

     private final List<SearchTopicRecVo> mData = new ArrayList<>();
     private RecyclerView recyclerView;
     private SearchHotAdapterTopic searchHotAdapter;
     private GridLayoutManager gridLayoutManager;
     private OnClickFlowItemListener mOnClickFlowItemListener;

     public SimpleFlowViewTopic(Context context) {
          super(context);
          initView();
     }

     public SimpleFlowViewTopic(Context context, AttributeSet attrs) {
          super(context, attrs);
          initView();
     }

     public SimpleFlowViewTopic(Context context, AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
          initView();
     }

     public void setData(List<SearchTopicRecVo> data) {
          // A list that ListUtils reports empty is ignored, so the previous items stay. Above nine
          // items the last element is removed from the caller's own list before copying, e.g. 10
          // items become 9.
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
          searchHotAdapter = new SearchHotAdapterTopic(mData, getContext());
          gridLayoutManager = new GridLayoutManager(getContext(), 2);
          recyclerView.setAdapter(searchHotAdapter);
          recyclerView.addItemDecoration(new DrawGridDividerDecoration(getContext(), 0.5f, 0.5f, ContextCompat.getColor(getContext(), R.color.cor4_DCDCDC)));
          recyclerView.setLayoutManager(gridLayoutManager);
          // The position indexes mData directly and the listener is invoked without a null check,
          // so it must be registered before items can be clicked; unlike SimpleFlowView, the
          // clicked view is passed along.
          searchHotAdapter.setOnItemClickListener(new SearchHotAdapterTopic.OnItemClickListener() {
               @Override
               public void onItemClick(View view, int position) {
                    if (!ListUtils.listIsEmpty(mData)) {
                         mOnClickFlowItemListener.onClickItem(view,mData.get(position));
                    }
               }
          });
     }

     public void setOnClickFlowItemListener(OnClickFlowItemListener mOnClickFlowItemListener) {
          this.mOnClickFlowItemListener = mOnClickFlowItemListener;
     }


     public interface OnClickFlowItemListener {
          void onClickItem(View view,SearchTopicRecVo data);
     }
}
