/*
 * Shows one RecommendInfoBean as a flow layout of brand tags, capped at two rows, within a
 * multi-type adapter. onCreateViewHolder inflates the row and passes along the parent's context.
 * onBindViewHolder ensures the row has layout params and then binds the bean. Tapping a tag opens
 * its URL in HybridActivity and sends a MobclickAgent event. It also saves an EventVo click record
 * through BigdataUtils, carrying the tag's URL and index.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.bean2.BrandsVo;
import com.fenterel.client.bean2.RecommendInfoBean;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.widget.mwflowlayout.MFlowLayout;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;
import com.umeng.analytics.MobclickAgent;

public class RecommendInfoAdapterDelegate extends MultiTypeAdpater.Delegate<RecommendInfoBean,RecommendInfoAdapterDelegate.ShopItemViewHolder> {
    @Override
    public ShopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so it may have no RecyclerView layout params
        // until onBindViewHolder adds full-width, wrap-content ones.
        View view = View.inflate(parent.getContext(), R.layout.shop_search_header_flowlayout,null);
        ShopItemViewHolder viewHolder = new ShopItemViewHolder(view,parent.getContext());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShopItemViewHolder holder, int position) {
        // Existing params are kept, which keeps any margins a recycled view already had.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if(null == layoutParams){
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        holder.itemView.setLayoutParams(layoutParams);
        RecommendInfoBean recommendInfoBean = getItem(position);
        holder.bindView(recommendInfoBean);
    }

    static class ShopItemViewHolder extends RecyclerView.ViewHolder {
        private final MFlowLayout mflowlayout;
        private final Context mContext;
        public ShopItemViewHolder(@NonNull View itemView,Context context) {
            super(itemView);
            // The context comes from the parent RecyclerView. It is kept so the tag click handler
            // can launch HybridActivity and log events.
            mContext = context;
            mflowlayout = itemView.findViewById(R.id.mflowlayout);

        }

        public void bindView(RecommendInfoBean data){
            // A null bean hides the row with GONE, so it takes no space, and the flow layout is
            // not touched.
            itemView.setVisibility(data!=null?View.VISIBLE:View.GONE);
            if(null != data){
                mflowlayout.setData(data.getBrands(), R.drawable.shape_booking_filter_item_bg_unselected);
                mflowlayout.setRowAndColumnWidth(10,10);
                mflowlayout.setMaxRow(2);
                // The handler works from the BrandsVo and index the flow layout passes in, so it
                // acts on the tag that was tapped, whatever row position the bean sits at.
                mflowlayout.setOnKeyClickLister(new MFlowLayout.OnKeyClickLister<BrandsVo>() {
                    @Override
                    public void onClick(@Nullable View view, BrandsVo brands,int index) {
                        HybridActivity.launch(mContext, brands.getUrl(),true);
                        //友盟点击事件
                        MobclickAgent.onEvent(mContext, UMEvent.EVENT_YOU_FIND_LABEL_CLICK.key, UMEvent.EVENT_YOU_FIND_LABEL_CLICK.name);
                        // The record marks a click, with etype 1 and event click_item, in the
                        // recommend_words area of the search_result page. It carries the tag's URL
                        // and its index in the flow layout.
                        EventVo eventVo = new EventVo();
                        eventVo.setPage("search_result");
                        eventVo.setUrl(brands.getUrl());
                        eventVo.setIndex(index);
                        eventVo.setArea("recommend_words");
                        eventVo.setEtype(1);
                        eventVo.setEvent("click_item");
                        BigdataUtils.save(eventVo);
                    }
                });
            }

        }

    }
}
