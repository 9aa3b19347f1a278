/*
 * Shows the user's coupons as full-width card rows whose background and text colours reflect each
 * coupon's status. getView inflates each row once with a height derived from the screen width,
 * caches the views in ItemView, and then lets setData fill the texts and pick the style. Status 0
 * uses the normal card, while statuses 1, 3 and 4 share the greyed card from setGray and differ
 * only in the stamp icon. Row clicks pass the position to the listener set with
 * setOnItemClickListener.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.NewCouponBean;
import com.fenterel.client.util.DM;

import java.util.List;

public class CouponsListAdapter extends ArrayAdapter<NewCouponBean> {
    private final List<NewCouponBean> mList;

    private OnItemClickListener mListener;

    public CouponsListAdapter(Context context, List<NewCouponBean> list) {
        super(context, 0, list);
        mList = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.view_new_couponlist_item, null);
            int width = DM.getWidthPixels();//卡券列表背景宽度
            // Keeps a 68:25 width-to-height ratio in integer math, multiplying before dividing to
            // lose less. A 1080 px wide screen gives 25 × 1080 / 68 = 397 px.
            int height = 25 * width / 68;//卡券列表背景高度

            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height);
            // The size is set only on inflate, so a recycled row keeps the size from its first
            // creation.
            convertView.setLayoutParams(layoutParams);

            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {

            itemView = (ItemView) convertView.getTag();
        }
        NewCouponBean bean = mList.get(position);
        itemView.setData(bean);

        // The listener is replaced on each bind so that a click reports the position the row
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    class ItemView {
        public View coupon_view;
        public TextView coupon_least_money_tv;
        public TextView coupon_description_tv;
        public TextView coupon_dinnername_tv;
        public TextView coupon_serial_tv;
        public TextView coupon_expired_time;
        public ImageView coupon_icon;
        public View rightLine;

        public ItemView(View couponView){
            coupon_view = couponView;
            coupon_least_money_tv = (TextView) couponView.findViewById(R.id.coupon_least_money_tv);
            coupon_description_tv = (TextView) couponView.findViewById(R.id.coupon_description_tv);
            coupon_dinnername_tv = (TextView) couponView.findViewById(R.id.coupon_dinnername_tv);
            coupon_serial_tv = (TextView) couponView.findViewById(R.id.coupon_serial_tv);
            coupon_expired_time = (TextView) couponView.findViewById(R.id.coupon_expired_time);
            coupon_icon = (ImageView) couponView.findViewById(R.id.coupon_icon);
            rightLine = couponView.findViewById(R.id.rightLine);
        }

        public void setData(NewCouponBean bean) {

            // The text is set even for a zero minimum, but the check below then hides it.
            coupon_least_money_tv.setText("满" + bean.getMoney_max() + "可用");

            // A zero minimum hides both the threshold text and its divider line. Otherwise both
            // are shown again, because a recycled row may have had them hidden.
            if (bean.getMoney_max() == 0) {
                coupon_least_money_tv.setVisibility(View.GONE);
                rightLine.setVisibility(View.GONE);
            } else {
                coupon_least_money_tv.setVisibility(View.VISIBLE);
                rightLine.setVisibility(View.VISIBLE);
            }

            coupon_description_tv.setText(bean.getTitle());//标题

            coupon_dinnername_tv.setText(bean.getShop_name());//店铺

            coupon_serial_tv.setText(bean.getCode());//序列号

            coupon_expired_time.setText("有效期：" + bean.getExpiry_all());//有效期

            // Status 0 resets every colour and hides the icon, undoing what setGray left on a
            // recycled row.
            if (0 == bean.getStatus()) { //未使用
                coupon_view.setBackgroundResource(R.drawable.coupon_bg_not_use);
                coupon_least_money_tv.setTextColor(Color.parseColor("#505050"));
                coupon_description_tv.setTextColor(Color.parseColor("#323232"));
                coupon_dinnername_tv.setTextColor(Color.parseColor("#505050"));
                coupon_serial_tv.setTextColor(Color.parseColor("#B4B4B4"));
                coupon_expired_time.setTextColor(Color.parseColor("#505050"));
                coupon_icon.setVisibility(View.GONE);
            } else if (1 == bean.getStatus()) { // 已被使用
                setGray();
                coupon_icon.setImageResource(R.drawable.coupon_icon_used);
            } else if (3 == bean.getStatus()) { // 退款
                setGray();
                coupon_icon.setImageResource(R.drawable.coupon_icon_refund);
            } else if (4 == bean.getStatus()) { // 过期
                setGray();
                coupon_icon.setImageResource(R.drawable.coupon_icon_expired);
            }
        }

        /**
         * Greyed style shared by the inactive statuses. It makes the icon visible, and the caller
         * then sets which stamp the icon shows.
         */
        private void setGray() {
            coupon_view.setBackgroundResource(R.drawable.coupon_bg_used);
            coupon_least_money_tv.setTextColor(Color.parseColor("#C8C8C8"));
            coupon_description_tv.setTextColor(Color.parseColor("#B4B4B4"));
            coupon_dinnername_tv.setTextColor(Color.parseColor("#C8C8C8"));
            coupon_serial_tv.setTextColor(Color.parseColor("#C8C8C8"));
            coupon_expired_time.setTextColor(Color.parseColor("#C8C8C8"));
            coupon_icon.setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
