package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.fenterel.client.bean2.ShopdetailCareVo;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.uri.SchemeHelper;

import java.util.List;

/**
 * 门店详情“你可能还喜欢”：横向门店卡片（图、店名、菜系、人均），点击进门店详情或其H5页
 */
public class ShopdetailCareRecyclerAdapter extends RecyclerView.Adapter<ShopdetailCareRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final List<ShopdetailCareVo> data;

    public ShopdetailCareRecyclerAdapter(Context context, List<ShopdetailCareVo> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        int width = (int) (120 * density);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView logo = new ImageView(context);
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(logo, new LinearLayout.LayoutParams(width, (int) (90 * density)));
        TextView name = text(context, 14, "#323232");
        TextView style = text(context, 12, "#999999");
        TextView avg = text(context, 12, "#999999");
        card.addView(name);
        card.addView(style);
        card.addView(avg);
        return new ViewHolder(card, logo, name, style, avg);
    }

    private static TextView text(Context context, int sp, String color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(Color.parseColor(color));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ShopdetailCareVo vo = data.get(position);
        Glide.with(holder.logo).load(vo.getLogo()).into(holder.logo);
        holder.name.setText(vo.getShopName());
        holder.style.setText(vo.getStyleCooking());
        boolean hasAvg = !TextUtils.isEmpty(vo.getAvgPrice()) && !"0".equals(vo.getAvgPrice());
        holder.avg.setText(hasAvg ? "￥" + vo.getAvgPrice() + "/人" : "");
        holder.itemView.setOnClickListener(v -> {
            if (SchemeHelper.isValid(vo.getViewUrl())) {
                HybridActivity.launch(context, vo.getShopName(), vo.getViewUrl(), false);
            } else {
                ARouter.getInstance()
                        .build("/shop/shop_detail")
                        .withString("shopName", vo.getShopName())
                        .withInt("shopId", Integer.parseInt(vo.getShopId()))
                        .navigation(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView style;
        final TextView avg;

        ViewHolder(@NonNull LinearLayout itemView, ImageView logo, TextView name, TextView style, TextView avg) {
            super(itemView);
            this.logo = logo;
            this.name = name;
            this.style = style;
            this.avg = avg;
        }
    }
}
