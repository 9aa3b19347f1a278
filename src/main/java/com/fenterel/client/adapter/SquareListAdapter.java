/*
 * Feeds EssayBean items into a list view, where each row shows an image and a title. Tapping a row
 * opens the item's view URL in HybridActivity with share details filled from the item, and logs
 * two MobclickAgent events. The image height is computed once in the constructor from the screen
 * width and applied to each row's image when its ItemView is built. Rows are recycled through the
 * view tag that holds that ItemView.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean.EssayBean;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.util.DispUtil;
import com.fenterel.client.widget.RoundCornerImagView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SquareListAdapter extends ArrayAdapter<EssayBean> {

    /**
     * Ratio of width to height for the row images; mHeight is mWidth divided by this value.
     */
    private final float SCALE = 3.23f;

    private List<EssayBean> mList;
    private int mWidth;
    private int mHeight;
    private boolean mScrollState;

    public SquareListAdapter(Context context, List<EssayBean> list) {
        super(context, 0, list);
        mList = list;
        // Screen width in pixels minus the pixel result of DispUtil.dip2px for 20. For example, on
        // a screen 1080 px wide where that conversion gives 60, mWidth is 1020 and mHeight is
        // (int)(1020 / 3.23) = 315.
        mWidth = getContext().getResources().getDisplayMetrics().widthPixels - DispUtil.dip2px(getContext(), 20f);
        mHeight = (int) (mWidth/SCALE);
    }

    public void setScrollState(boolean scrollState) {
        this.mScrollState = scrollState;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
         ItemView itemView;
        // A new row is inflated only when there is no view to recycle, and its ItemView is stored
        // as the tag so later binds can reuse the looked-up children.
        if (v == null) {
            v = View.inflate(getContext(), R.layout.view_square_day_list_item, null);
            itemView = new ItemView(v);
            v.setTag(itemView);
        } else {
            itemView = (ItemView) v.getTag();
        }
        itemView.setData(mList.get(position));

        // The listener is replaced on every bind, so a recycled row captures its current position
        // rather than the position it was first built for.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(mList.get(position).getShareTitle());
                shareBean.setDescription(mList.get(position).getShareDesc());
                shareBean.setThumbResId(R.drawable.mw_share_logo);
                shareBean.setUrl(mList.get(position).getViewUrl());
                shareBean.setActionUrl(mList.get(position).getActUrl());
                shareBean.setFrom(100);
                HybridActivity.launch(getContext(), mList.get(position).getTitle(), mList.get(position).getViewUrl(), false, shareBean);

                MobclickAgent.onEvent(getContext(), UMEvent.EVENT_SQUARE_ITEM_CLICK.key, UMEvent.EVENT_SQUARE_ITEM_CLICK.name);
                //点击专题item，按位置（从1开始）统计
                MobclickAgent.onEvent(getContext(), UMEvent.EVENT_SQUARE_ZHUANTI.key + (position + 1), UMEvent.EVENT_SQUARE_ZHUANTI.name + (position + 1));
            }
        });

        return v;
    }

    class ItemView {
        public RoundCornerImagView imageView;
        public TextView nameTv;

        public ItemView(View view) {
            imageView = (RoundCornerImagView) view.findViewById(R.id.imageView);
            // The height is set only here, when a row is first inflated; recycled rows keep it.
            imageView.getLayoutParams().height = mHeight;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            nameTv = (TextView) view.findViewById(R.id.nameTv);
        }

        public void setData(EssayBean essayBean) {
                PJImageLoader.loadImageDefault(essayBean.getImg(), imageView);

            nameTv.setText(essayBean.getTitle());
        }
    }

}
