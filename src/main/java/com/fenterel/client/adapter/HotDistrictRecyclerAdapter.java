/*
 * RecyclerView adapter that shows HotbcVo items as fixed-width cells, each with a name and a shop
 * count followed by a unit suffix. Cell width is a third of the screen width after a 10dp margin
 * on each side. A tap reports the bound position to an optional listener.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.HotbcVo;
import com.fenterel.client.util.DM;

import java.util.List;

/**
 * 商圈推荐列表adapter
 */
public class HotDistrictRecyclerAdapter extends RecyclerView.Adapter<HotDistrictRecyclerAdapter.ItemView> {

    private Context context;
    private List<HotbcVo> list; // 商圈
    private OnItemClickListener itemClickListener;

    public HotDistrictRecyclerAdapter(Context context, List<HotbcVo> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context,
                R.layout.view_hot_district_item, null);
        // Example: a 1080px screen at density 3 gives (1080 - 30 * 2) / 3 = 340px per cell.
        float width = (DM.getWidthPixels() - DM.dpToPx(10) * 2) / 3f;
        // FrameLayout params are attached because the view is inflated without a parent; the
        // height wraps its content.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ItemView itemView = new ItemView(view);
        return itemView;
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so callers that change it must notify the adapter
        // themselves.
        return list.size();
    }

    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        holder.bindData(list.get(position), position);
    }

    class ItemView extends RecyclerView.ViewHolder {


        private final TextView districtNameTv; // 商圈名字
        private final TextView distanceTv; // 商户数

        public ItemView(View itemView) {
            super(itemView);
            districtNameTv = itemView.findViewById(
                    R.id.recommend_market_title_tv);
            distanceTv = itemView.findViewById(R.id.recommend_market_distance_tv);

        }

        // 数据填充
        public void bindData(final HotbcVo bean, final int position) {
            districtNameTv.setText(bean.getName());
            // The count is concatenated as text, so a shop count of 12 shows as "12" followed by
            // the suffix.
            distanceTv.setText(bean.getShopNums() + "家");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the position captured at bind time, not the holder's current
                        // adapter position.
                        itemClickListener.onClick(position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        public void onClick(int position);
    }


}
