/*
 * Shows one header row with the usable code count and the order number, then one detail row per
 * CouponBean. The constructor copies the given elements into the adapter's own list and no method
 * here changes that list, so the rows are fixed at construction. getItemViewType makes position 0
 * the header (type 2) and every later position a detail row (type 9) that reads element position -
 * 1. Each row's status text is derived from the coupon's numeric status through getStatusName.
 * setCouponData does not notify, so it should run before the list is first shown or be followed by
 * a refresh.
 */
package com.fenterel.client.adapter.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.CouponBean;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDelCodePresentDetailAdapter<T> extends RecyclerView.Adapter {

    private final List<T> mOrdersList;
    private Context mContext;
    /**
     * Count for the header text; 0 until setCouponData runs.
     */
    private int usableCoupons = 0;
    /**
     * Order number for the header; empty until setCouponData runs.
     */
    private String orderSn = "";

    public void setCouponData(int aUsableCoupons, String aOrderSn) {
        this.usableCoupons = aUsableCoupons;
        this.orderSn = aOrderSn;
    }

    public OrderDelCodePresentDetailAdapter(Context context, List<T> orders) {
        this.mContext = context;
        // 创建一个新的列表对象
        mOrdersList = new ArrayList();
        // 在这里将数据添加到新列表中
        if (!ListUtils.listIsEmpty(orders)) {
            mOrdersList.addAll(orders);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup aParent, int aViewType) {
        View mView;
        Context mContext = aParent.getContext();
        // Replaces the context given to the constructor with the parent's context.
        this.mContext = mContext;

        // Unknown types fall back to the header layout.
        switch (aViewType) {
            case 2:
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_refund_present_head, aParent, false);
                return new MyHeaderHolder(mView);
            case 9:
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_refund_present_detail, aParent, false);
                return new PresentHolder(mView);
            default:
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_refund_present_head, aParent, false);
                return new MyHeaderHolder(mView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (getItemViewType(position) == 2) {
                MyHeaderHolder myHeaderHolder = (MyHeaderHolder) holder;
                // e.g. usableCoupons = 2 shows 2 inside the brackets of the package title.
                myHeaderHolder.tv_del_code_info.setText("商品包（ " + usableCoupons + " 张可用 )");
                myHeaderHolder.tv_del_code.setText("订单号："+orderSn);
            } else {
                // The header takes position 0, so position 1 maps to element 0. A null element
                // leaves the row unbound, and a non-CouponBean element throws and is caught below.
                CouponBean couponBean = (CouponBean) mOrdersList.get(position - 1);
                if (couponBean == null) {
                    return;
                }
                if (getItemViewType(position) == 9) {
                    PresentHolder presentHolder = (PresentHolder) holder;
                    presentHolder.tv_del_code.setText(couponBean.getCouponSn());
                    // The label is mapped from the numeric status rather than taken from a status
                    // name field.
                    presentHolder.tv_del_code_type.setText(getStatusName(couponBean.getCouponStatus()));
                    presentHolder.tv_code_name.setText(couponBean.getCouponName());
                    presentHolder.tv_del_code_expire.setText("有效期： " + couponBean.getEffectiveDate() + " - " + couponBean.getExpirationDate());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no header either; e.g. 3 coupons give 4 rows.
        if (ListUtils.listIsEmpty(mOrdersList)) {
            return 0;
        } else {
            return mOrdersList.size() + 1;  // 多出的一项为标题栏
        }
    }

    @Override
    public int getItemViewType(int aPosition) {
        if (aPosition == 0) {
            return 2;
        } else {
            return 9;
        }

    }

    /**
     * 根据状态返回状态名
     *
     * @param aState 0待使用 1已使用 2退款中 3退款成功 4已过期
     * @return 状态名，未知状态返回空串
     */
    private String getStatusName(int aState) {
        // Refunding (2) and refund-complete (3) each have their own label, so the five known codes
        // give five distinct texts.
        switch (aState) {
            case 0:
                return "待使用";
            case 1:
                return "已使用";
            case 2:
                return "退款中";
            case 3:
                return "退款成功";
            case 4:
                return "已过期";
            default:
                return "";
        }
    }

    class MyHeaderHolder extends RecyclerView.ViewHolder {
        TextView tv_del_code_info;
        TextView tv_del_code;

        public MyHeaderHolder(View aItemView) {
            super(aItemView);
            tv_del_code_info = aItemView.findViewById(R.id.tv_del_code_info);
            tv_del_code = aItemView.findViewById(R.id.tv_del_code);
        }
    }

    class PresentHolder extends RecyclerView.ViewHolder {
        TextView tv_del_code;
        TextView tv_del_code_type;
        TextView tv_code_name;
        TextView tv_del_code_expire;

        public PresentHolder(View aItemView) {
            super(aItemView);
            tv_del_code = aItemView.findViewById(R.id.tv_del_code);
            tv_del_code_type = aItemView.findViewById(R.id.tv_del_code_type);
            tv_code_name = aItemView.findViewById(R.id.tv_code_name);
            tv_del_code_expire = aItemView.findViewById(R.id.tv_del_code_expire);
        }
    }

    public interface OnItemClickListener {

    }
}
