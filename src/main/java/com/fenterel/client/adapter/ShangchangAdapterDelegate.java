package com.fenterel.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenterel.client.R;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.util.loc.DistanceUtil;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;

/**
 * 商场行：logo、商场名、所在区域、餐厅数和距离，点击进入商圈页
 */
public class ShangchangAdapterDelegate extends MultiTypeAdpater.Delegate<NearMallBean.NearMallInfoBean, ShangchangAdapterDelegate.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shangchang_mall_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final NearMallBean.NearMallInfoBean bean = getItem(position);
        holder.shopNameView.setText(bean.getMallName());
        holder.areaNameView.setText(bean.getAreaName());
        holder.detailView.setText(bean.getShopNums() + "家餐厅");
        Glide.with(holder.logoView).load(bean.getLogo()).into(holder.logoView);
        if (LocationManager.Companion.get().isLocationValid() && bean.getDistance() != -1) {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(DistanceUtil.formateDistance(bean.getDistance()));
        } else {
            holder.distanceView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> FlutterRouteManager.Companion.launchBusinessArea(bean.getMallid()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView shopNameView;
        final TextView areaNameView;
        final TextView detailView;
        final TextView distanceView;
        final ImageView logoView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            shopNameView = itemView.findViewById(R.id.shopMallNameTv);
            areaNameView = itemView.findViewById(R.id.areaNameTv);
            detailView = itemView.findViewById(R.id.mallDetailTv);
            distanceView = itemView.findViewById(R.id.mallDistanceTv);
            logoView = itemView.findViewById(R.id.mallImg);
        }
    }
}
