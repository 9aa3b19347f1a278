package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.bean2.ShopDetailBasicBean;

import java.util.List;

/**
 * 门店详情可购买的券：每行显示券名，点击回调券的链接
 */
public class ShopdetailCouponAdapter extends RecyclerView.Adapter<ShopdetailCouponAdapter.ViewHolder> {

    public interface ShopdetailCouponItemClickListener {
        void click(String baseUrl);
    }

    private final Context context;
    private final List<ShopDetailBasicBean.CouponsBean> coupons;
    private ShopdetailCouponItemClickListener listener;

    public ShopdetailCouponAdapter(Context context, List<ShopDetailBasicBean.CouponsBean> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public void setShopdetailCouponItemClickListener(ShopdetailCouponItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#323232"));
        int padH = (int) (15 * density);
        int padV = (int) (12 * density);
        textView.setPadding(padH, padV, padH, padV);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ShopDetailBasicBean.CouponsBean coupon = coupons.get(position);
        holder.titleView.setText(coupon.getTitle());
        holder.titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.click(coupon.getLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            titleView = itemView;
        }
    }
}
