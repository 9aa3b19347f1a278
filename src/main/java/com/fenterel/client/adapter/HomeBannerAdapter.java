/*
 * Shows banner images in a RecyclerView, each stretched to the full screen width. A holder
 * remembers the banner it last bound. On a click, it copies that banner's fields into a DetailBean
 * and passes it to ActiiHelper.action, then records a banner event through MobclickAgent. With the
 * no-argument constructor the list stays null, so the count is 0.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.HomeBannerBean;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 轮播图-广告
 */
public class HomeBannerAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<HomeBannerBean> mList;

    public HomeBannerAdapter() {
    }

    public HomeBannerAdapter(Context context, List<HomeBannerBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adItemView = View.inflate(context, R.layout.home_header_viewpager_ad_item, null);
        return new ItemView(adItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemView itemView = (ItemView) holder;
        // Binding is skipped when the list is empty, so the holder keeps its previous image.
        if (!ListUtils.listIsEmpty(mList)) {
            itemView.bindView(mList.get(position));
        }
    }

    class ItemView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView adImageView;
        /**
         * Set in bindView and read in onClick; the click listener is registered once in the
         * constructor, so a click always acts on the banner bound most recently.
         */
        private HomeBannerBean homeBannerBean;


        public ItemView(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            adImageView = (ImageView) itemView.findViewById(R.id.adImageView);
            adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The width is written into the existing layout params so that each banner spans the
            // screen; with FIT_XY the picture is stretched to that box whatever its aspect ratio.
            adImageView.getLayoutParams().width = DM.getWidthPixels();
        }

        public final void bindView(HomeBannerBean homeBannerBean) {
            this.homeBannerBean = homeBannerBean;
            PJImageLoader.loadImageDefault(homeBannerBean.getPicUrl(), adImageView);
        }


        @Override
        public void onClick(View view) {
            DetailBean detailBean = new DetailBean();
            detailBean.setADID(homeBannerBean.getId());
            // The action value is turned into a String by joining it with "".
            detailBean.setAction(homeBannerBean.getAction() + "");
            detailBean.setActUrl(homeBannerBean.getActUrl());
            detailBean.setDescription(homeBannerBean.getDesc());
            detailBean.setShopID(homeBannerBean.getShopId());
            detailBean.setTitle(homeBannerBean.getTitle());
            detailBean.setViewUrl(homeBannerBean.getViewUrl());
            // The share link is given the same value as the view URL.
            detailBean.setShareLink(homeBannerBean.getViewUrl());
            ActiiHelper.action(context, detailBean, true);
            MobclickAgent.onEvent(context, UMEvent.EVENT_HOME_BANNER.key, UMEvent.EVENT_HOME_BANNER.name);
        }
    }
}
