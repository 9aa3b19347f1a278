/*
 * RecyclerView adapter that lists ShopMapVo shops with name and branch, rating, average price,
 * cooking style with distance, service tags and a rounded logo. Distance is shown only while the
 * location is valid. Row taps go to an optional listener through DoubleClickListener. The
 * address-error view is hidden on every bind, and its tap opens DianpingNewActivity for the shop,
 * going through login first when the user is not logged in. getTags turns service codes and flags
 * into tag labels.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenterel.client.R;
import com.fenterel.client.activity.DianpingNewActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.bean2.ShopMapVo;
import com.fenterel.client.constant.ShopService;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.util.BitmapOverlayTransformation;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.DoubleClickListener;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.util.loc.DistanceUtil;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.widget.HomeShopListTagView;
import com.fenterel.client.widget.RatingStar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MapShopAdapter extends RecyclerView.Adapter<MapShopAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference, so clear() also empties the caller's list.
     */
    private List<ShopMapVo> mData;
    private OnItemClickListener mOnItemClickListener;

    public MapShopAdapter(Context context, List<ShopMapVo> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Empties the list the adapter shows. */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_shoplist_view, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ShopMapVo shopMapVo = mData.get(position);

        // The branch goes in parentheses after the shop name, so "Shop" and "East" give
        // "Shop(East)". Either part is skipped when empty.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(shopMapVo.getShopName())) {
            sb.append(shopMapVo.getShopName());
        }
        if (!TextUtils.isEmpty(shopMapVo.getBranchName())) {
            sb.append("(");
            sb.append(shopMapVo.getBranchName());
            sb.append(")");
        }
        holder.shopNameTv.setText(sb.toString());
        holder.ratingStar.setGrade(shopMapVo.getAvgReview());
        // The price is turned into text here, and setItemAverg parses it back with BigDecimal.
        setItemAverg(holder, String.valueOf(shopMapVo.getAvgPrice()));

        // The address text is still set even though the view stays hidden.
        holder.tv_address_name.setVisibility(View.GONE);
        holder.tv_address_name.setText(shopMapVo.getAddress());
        // Distance is formatted only while the location manager reports a valid location;
        // otherwise a fixed label follows the cooking style.
        if (LocationManager.Companion.get().isLocationValid()) {
            holder.styleTv.setText(shopMapVo.getStyleCooking() + "   " + DistanceUtil.formatDistances(shopMapVo.getDistance()));
        } else {
            holder.styleTv.setText(shopMapVo.getStyleCooking() + "   " + "未定位");
        }

        List<String> tags = getTags(shopMapVo);
        // Visibility is set in both branches because recycled rows keep whatever state the
        // previous bind left.
        if (tags.isEmpty()) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setTags(tags);
            holder.tagView.setVisibility(View.VISIBLE);
        }


        holder.itemView.setOnClickListener(new DoubleClickListener() {
            @Override
            protected void onDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(shopMapVo);
                }
            }
        });
        holder.tv_address_error.setVisibility(View.GONE);
        holder.tv_address_error.setOnClickListener(new DoubleClickListener() {
            @Override
            protected void onDoubleClick(View v) {
                // A logged-in user goes straight to the activity with the shop id as text and 0.
                // Otherwise the login screen opens, and the same launch runs only if its callback
                // reports success.
                if(UserUtil2.isLogin()){
                    DianpingNewActivity.launch(mContext,String.valueOf(shopMapVo.getShopId()),0);
                }else{
                    OnLoginCallback callback = new OnLoginCallback() {
                        @Override
                        public void onLogined(boolean islogined) {
                            if (islogined) {
                                DianpingNewActivity.launch(mContext,String.valueOf(shopMapVo.getShopId()),0);
                            }
                        }
                    };
                    UserLoginActivity.launch(mContext, callback);
                }
            }
        });

        int mRadius = (int) DM.dpToPx(2);
        // The default bitmap is decoded and wrapped on every bind, rounded with the same 2dp
        // radius as the loaded logo.
        Bitmap defaultPlaceholder = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.shop_logo_default);
        RoundedBitmapDrawable roundedBitmapDrawable;
        roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), defaultPlaceholder);
        roundedBitmapDrawable.setCornerRadius(mRadius);

        // Placeholder, error and fallback all use the rounded default, so a null or failing logo
        // shows it. An exception while building the request is printed and binding carries on.
        try {
            GlideApp.with(mContext)
                    .load(shopMapVo.gettLogo())
                    .placeholder(roundedBitmapDrawable)
                    .error(roundedBitmapDrawable)
                    .fallback(roundedBitmapDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(BitmapOverlayTransformation.create(0x7000000, mRadius))
                    .into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView shopNameTv;
        private final RatingStar ratingStar;
        private final TextView avergTv;
        private final TextView tv_address_error;
        private final TextView styleTv;
        private final ImageView imageView;
        private final TextView tv_address_name;
        private final HomeShopListTagView tagView;


        public ViewHolder(View itemView) {
            super(itemView);
            shopNameTv = itemView.findViewById(R.id.shopNameTv);
            ratingStar = itemView.findViewById(R.id.ratingStar);
            avergTv = itemView.findViewById(R.id.avergTv);
            styleTv = itemView.findViewById(R.id.tv_bc_num);
            imageView = itemView.findViewById(R.id.imageView);
            tv_address_name = itemView.findViewById(R.id.tv_address_name);
            tv_address_error = itemView.findViewById(R.id.tv_address_error);
            tagView = itemView.findViewById(R.id.tagView);
        }
    }

    public void setItemAverg(ViewHolder holder, String price) {
        // Only the exact text "0" hides the price, so "0.0" stays visible.
        if ("0".equals(price)) {
            holder.avergTv.setVisibility(View.GONE);
        } else {
            holder.avergTv.setVisibility(View.VISIBLE);
        }
        if (price != null) {
            // A null price leaves the previous text in place. A non-numeric string makes
            // BigDecimal throw NumberFormatException.
            BigDecimal bigDecimal = new BigDecimal(price);
            float averg = bigDecimal.floatValue();
            NumberFormat format = null;
            // Example: 35.5 is greater than 35, giving "¥35.50/人", while 35.0 equals 35, giving
            // "¥35/人".
            if (averg > (int) averg) {
                // 带小数点
                format = new DecimalFormat("¥0.00/人");

            } else {
                format = new DecimalFormat("¥0/人");
            }
            price = format.format(averg);
            holder.avergTv.setText(price);
        }
    }

    /**
     * Adds labels in a fixed order: service 1 yields one of two labels chosen by
     * isGetNumberAppear, and service 6 one of two chosen by the book summary's isallowSure flag.
     * Next come open == 1 and hasDiscount == 1, then service 35. The list is empty when none
     * apply.
     */
    public static List<String> getTags(ShopMapVo shopMapVo) {
        List<String> tags = new ArrayList<>();
        if (ShopService.isService(shopMapVo.getServices(), 1)) {
            if (shopMapVo.isGetNumberAppear()) {
                tags.add("秒排");
            } else {
                tags.add("排队");
            }
        }
        if (ShopService.isService(shopMapVo.getServices(), 6)) {
            // getBookSummary must be non-null whenever service 6 is present.
            if (shopMapVo.getBookSummary().getIsallowSure() == 1) { // 可以秒定
                tags.add("秒订");
            } else {
                tags.add("预约");
            }
        }

        if (shopMapVo.getOpen() == 1) {
            tags.add("点菜");
        }

        if (shopMapVo.getHasDiscount() == 1) {
            tags.add("惠");
        }

        if (ShopService.isService(shopMapVo.getServices(), 35)) {
            tags.add("充电宝");
        }
        return tags;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change whenever items move.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(ShopMapVo mapVo);
    }
}
