/*
 * Lists hot trade areas as fixed-width cells, each showing a name and either a distance or a shop
 * count. The Context, cell width, initial list and click listener all come in through the
 * constructor; updateData later replaces the list contents and redraws. Each holder remembers the
 * bean and position it last bound and passes them to the RecommendMarketLister when its cell is
 * tapped. When a cell has nothing to show beneath the name, the detail row is hidden and the
 * cell's padding is changed.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.HotTradeAreaBean;
import com.fenterel.client.element.HomeHotTradeAreaElement;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendMarketAdapter extends RecyclerView.Adapter<HomeRecommendMarketAdapter
        .HomeRecommendMarketViewHolder> {
    public Context context;
    public List<HotTradeAreaBean> recommendList;
    public RecommendMarketLister lister;
    /**
     * Width in pixels applied to every cell's root view.
     */
    public int width = 0;

    public HomeRecommendMarketAdapter(Context context, int width, List<HotTradeAreaBean> list, RecommendMarketLister
            lister) {
        this.context = context;
        recommendList = new ArrayList<>();
        // A null or empty list starts the adapter with no cells.
        if (!ListUtils.listIsEmpty(list)) {
            recommendList.addAll(list);
        }
        this.lister = lister;
        this.width = width;
    }

    /**
     * Clears and refills the same list, then redraws; a null or empty input leaves no cells.
     */
    public void updateData(List<HotTradeAreaBean> list) {
        recommendList.clear();
        if (!ListUtils.listIsEmpty(list)) {
            recommendList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public HomeRecommendMarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the root's layout params from the XML. The next line
        // therefore sets them: the given width, and a height that wraps the content.
        View view = LayoutInflater.from(context).inflate(R.layout.home_recommend_market_list_item_layout, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        HomeRecommendMarketViewHolder holder = new HomeRecommendMarketViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeRecommendMarketViewHolder holder, int position) {
        if (holder != null) {
            // Binds only positions inside the list; any other position keeps the holder's earlier
            // content.
            if (!ListUtils.listIsEmpty(recommendList) && position < recommendList.size()) {
                holder.bindData(recommendList.get(position), position);

            }
        }
    }

    @Override
    public int getItemCount() {
        return !ListUtils.listIsEmpty(recommendList) ? recommendList.size() : 0;
    }

    public interface RecommendMarketLister {
        void itemClick(HotTradeAreaBean bean, int position);
    }

    public class HomeRecommendMarketViewHolder extends RecyclerView.ViewHolder {
        public TextView recommend_market_title_tv;
        public TextView recommend_market_distance_tv;
        public LinearLayout recommend_market_layout;
        public LinearLayout recommend_market_distance_layout;
        public HotTradeAreaBean tempBean;
        public int position = 0;

        public HomeRecommendMarketViewHolder(View itemView) {
            super(itemView);
            recommend_market_title_tv = itemView.findViewById(R.id.recommend_market_title_tv);
            recommend_market_distance_tv = itemView.findViewById(R.id.recommend_market_distance_tv);
            recommend_market_layout = itemView.findViewById(R.id.recommend_market_layout);
            recommend_market_distance_layout = itemView.findViewById(R.id.recommend_market_distance_layout);
            // The listener is registered once per holder and reads tempBean and position when
            // tapped, so it reports whatever bindData stored most recently.
            recommend_market_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lister != null) {
                        lister.itemClick(tempBean, position);
                    }
                }
            });
        }

        public void bindData(HotTradeAreaBean bean, int position) {
            // A null bean leaves the cell showing whatever it displayed before.
            if (null != bean) {
                this.tempBean = bean;
                this.position = position;
                recommend_market_title_tv.setText(tempBean.getName());
                String tempStr = "";
                // Type 1 shows the distance formatted by HomeHotTradeAreaElement.formatDistance.
                // Other types show the shop count with its unit, so 5 shops gives "5家", and a
                // count of 0 or less gives an empty string.
                if (tempBean.getType() == 1) {
                    tempStr = HomeHotTradeAreaElement.formatDistance(tempBean.getDistance());
                } else {
                    if (tempBean.getShopNums() > 0) {
                        tempStr = tempBean.getShopNums() + "家";
                    } else {
                        tempStr = "";
                    }

                }
                // An empty detail hides the distance row and uses 22 dp top and bottom padding.
                // Otherwise the row shows the text with 12 dp top and 10 dp bottom padding. Side
                // padding is 10 dp in both cases.
                if (TextUtils.isEmpty(tempStr)) {
                    recommend_market_distance_layout.setVisibility(View.GONE);
                    recommend_market_layout.setPadding((int) DM.dpToPx(10), (int) DM.dpToPx(22), (int) DM.dpToPx
                            (10), (int) DM.dpToPx(22));
                } else {
                    recommend_market_distance_layout.setVisibility(View.VISIBLE);
                    recommend_market_distance_tv.setText(tempStr);
                    recommend_market_layout.setPadding((int) DM.dpToPx(10), (int) DM.dpToPx(12), (int) DM.dpToPx
                            (10), (int) DM.dpToPx(10));
                }

            }
        }
    }
}
