/*
 * Lists the coupons offered on a pay screen, one row per bean, recycling rows through an ItemView
 * holder kept in the view's tag. setData fills the title, expiry, price and check box from the
 * bean, turning null text into empty strings. Tapping anywhere on a row hands that row's bean to
 * the listener. The adapter never changes isChecked itself, so the check box only changes after
 * the caller updates the bean and refreshes the list.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.FlashBenefitsPayCouponBean;

import java.util.List;

import org.androidannotations.api.view.OnSingleClickListener;

/**
 * @category 闪惠付 可用券
 */
public class FlashBenefitsPayUseCouponsAdapter extends BaseAdapter {

    private List<FlashBenefitsPayCouponBean> mData;
    private Context mContext;
    /**
     * Read when a row is tapped; if it is null, taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public FlashBenefitsPayUseCouponsAdapter(List<FlashBenefitsPayCouponBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemView itemView;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_fbp_usecoupons_item, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        final FlashBenefitsPayCouponBean flashBenefitsPayCouponBean = mData.get(position);
        itemView.setData(flashBenefitsPayCouponBean);

        // Replaced on every bind so that a recycled row reports the coupon it currently shows.
        convertView.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(flashBenefitsPayCouponBean);
                }
            }
        });

        return convertView;
    }

    public interface OnItemClickListener {
        public void onItemClick(FlashBenefitsPayCouponBean flashBenefitsPayCouponBean);
    }

    /**
     * Item视图
     */
    class ItemView {

        private TextView couponTitleTv; // 优惠券名称
        private TextView endDateTv; // 有效期
        private TextView couponPriceTv; // 优惠券优惠金额
        private CheckBox checkedCheckBox; // 选中/取消选中优惠券

        public ItemView(View convertView) {
            couponTitleTv = (TextView) convertView.findViewById(R.id.couponTitleTv);
            endDateTv = (TextView) convertView.findViewById(R.id.endDateTv);
            couponPriceTv = (TextView) convertView.findViewById(R.id.couponPriceTv);
            checkedCheckBox = (CheckBox) convertView.findViewById(R.id.checkedCheckBox);
        }

        public void setData(FlashBenefitsPayCouponBean bean) {
            // Null fields become empty text: a coupon with no end date shows just "有效期至", and one
            // with no price shows just "¥".
            couponTitleTv.setText(bean.getTitle() == null ? "" : bean.getTitle());
            endDateTv.setText("有效期至" + (bean.getEndDate() == null ? "" : bean.getEndDate()) + "");
            couponPriceTv.setText("¥" + (bean.getCouponPrice() == null ? "" : bean.getCouponPrice()) + "");
            // Set on every bind so that a recycled row does not keep the previous coupon's check
            // state.
            checkedCheckBox.setChecked(bean.isChecked());
        }

    }
}
