/*
 * Shows a NearMall item as a MallDistrictLayout row in a multi-type adapter. onCreateViewHolder
 * inflates the row and onBindViewHolder sets its top margin. It then passes the item and the list
 * type fixed at construction to ViewHolder.bindView, which installs the click handler. A tap opens
 * the business area for the mall entry picked by the item's getTikcIndex value and then logs a
 * MobclickAgent event chosen by the list type.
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
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.util.DM;
import com.fenterel.client.widget.MallDistrictLayout;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;
import com.umeng.analytics.MobclickAgent;

/**
 * 商圈列表项
 */

public class NearMallAdapterDelegate extends MultiTypeAdpater.Delegate<MallDistrictLayout.NearMall, NearMallAdapterDelegate.ViewHolder> {
    //商圈列表页的类型
    private final int shopListType;

    /**
     * shopListType picks the event that a click reports: 2, 1 and 0 each map to one UMEvent. Any
     * other value still opens the business area but logs nothing.
     */
    public NearMallAdapterDelegate(int shopListType){
        this.shopListType = shopListType;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        MallDistrictLayout mallDistrictLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast needs the inflated root view to be a MallDistrictLayout, which the layout
            // used in onCreateViewHolder supplies.
            mallDistrictLayout = (MallDistrictLayout) itemView;
        }

        public void bindView(final MallDistrictLayout.NearMall nearMall, final int shopListType){
            mallDistrictLayout.setData(nearMall);
            // A new listener is set on every bind, so a recycled row reports the item it now
            // shows, not the one it was first bound to.
            mallDistrictLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickNearMall(nearMall,shopListType);
                }
            });
        }

        /**
         * 打开商圈首页并上报商圈点击事件
         */
        private void clickNearMall(@Nullable MallDistrictLayout.NearMall nearMall, int shopListType) {
            // The value from getTikcIndex chooses which entry of getNearMallInfoBeans the click
            // opens.
            int tikcIndex = nearMall.getTikcIndex();
                // A missing list here, or a null entry below, ends the click with no navigation
                // and no event.
                if (null == nearMall.getNearMallInfoBeans()) return;
                Context context = itemView.getContext();
                NearMallBean.NearMallInfoBean nearMallInfoBean = nearMall.getNearMallInfoBeans().get(tikcIndex);
                if (null == nearMallInfoBean) return;
                FlutterRouteManager.Companion.launchBusinessArea(nearMallInfoBean.getMallid());

                // Reporting runs only after navigation has been launched.
                if (2 == shopListType) {
                    //友盟事件
                    MobclickAgent.onEvent(context, UMEvent.EVENT_BOOK_LIST_SHOPMALL_CLICK.key, UMEvent.EVENT_BOOK_LIST_SHOPMALL_CLICK.name);
                } else if (1 == shopListType) {
                    //友盟事件
                    MobclickAgent.onEvent(context, UMEvent.EVENT_QUEUE_LIST_SHOPMALL_CLICK.key, UMEvent.EVENT_QUEUE_LIST_SHOPMALL_CLICK.name);
                } else if (0 == shopListType) {
                    //友盟事件
                    MobclickAgent.onEvent(context, UMEvent.EVENT_NEAR_SHOP_LIST_SHOPMALL_CLICK.key, UMEvent.EVENT_NEAR_SHOP_LIST_SHOPMALL_CLICK.name);
                }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the view without RecyclerView layout params, so
        // onBindViewHolder supplies them when they are missing.
        View view = View.inflate(parent.getContext(), R.layout.mall_district_anim_layout,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if(null == layoutParams){
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The first row gets no top margin and every later row gets 5 dp, so the list starts
        // flush. Position 0 gives 0 and position 3 gives dpToPx(5.0f).
        layoutParams.topMargin = 0 == position?0:(int) DM.dpToPx(5.0f);
        // Setting the params again makes the view take the new margin. This matters when a
        // recycled view moves between position 0 and a later position.
        holder.itemView.setLayoutParams(layoutParams);
        holder.bindView(getItem(position),shopListType);
    }

}
