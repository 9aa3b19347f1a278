package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenterel.client.bean2.HomeHotBean;

import java.util.List;

/**
 * 旧版首页热门商家宫格：门店图与店名
 */
public class HomeHotAdapter extends BaseAdapter {

    private final Context context;
    private List<HomeHotBean> hotList;

    public HomeHotAdapter(Context context, List<HomeHotBean> hotList) {
        this.context = context;
        this.hotList = hotList;
    }

    public void setHotList(List<HomeHotBean> hotList) {
        this.hotList = hotList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotList == null ? 0 : hotList.size();
    }

    @Override
    public HomeHotBean getItem(int position) {
        return hotList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            holder = new ViewHolder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(holder.image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * density)));
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.name.setTextColor(Color.parseColor("#323232"));
            holder.name.setSingleLine(true);
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
            item.addView(holder.name);
            item.setTag(holder);
            convertView = item;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeHotBean bean = getItem(position);
        Glide.with(holder.image).load(bean.getShopPicUrl()).into(holder.image);
        holder.name.setText(bean.getShopName());
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView name;
    }
}
