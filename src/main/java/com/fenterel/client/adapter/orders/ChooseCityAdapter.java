/*
 * Shows a list of city rows, each bound from an OrderCityBean, and marks the row whose name equals
 * the one last passed to setCityData with a visible tag image. The constructor and refreshData
 * copy the caller's elements into the adapter's own list, so later structural changes to the
 * caller's list are not seen until refreshData runs again. A tap on a row passes that row's
 * position to the registered OnItemClickListener, and nothing happens if none is set. There is a
 * single view type, so every row uses the item_choose_city layout and PresentHolder.
 */
package com.fenterel.client.adapter.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean.OrderCityBean;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityAdapter<T> extends RecyclerView.Adapter {

    private final List<T> mOrdersList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Selected city name. It is compared only when a row binds, and setCityData does not notify,
     * so visible rows keep their old tag until they are rebound or refreshData runs.
     */
    private String cityName = "";
    public void setCityData(String aCityName) {
        this.cityName = aCityName;
    }

    public ChooseCityAdapter(Context context, List<T> orders) {
        this.mContext = context;
        // 创建一个新的列表对象
        mOrdersList = new ArrayList();
        // 在这里将数据添加到新列表中
        if (!ListUtils.listIsEmpty(orders)) {
            mOrdersList.addAll(orders);
        }
    }

    /**
     * Null or empty input leaves the list empty; notifyDataSetChanged then redraws every row.
     */
    public void refreshData(List<T> aData) {
        // 清空现有数据列表
        mOrdersList.clear();

        // 添加新数据
        if (!ListUtils.listIsEmpty(aData)) {
            mOrdersList.addAll(aData);
        }
        // 刷新视图
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup aParent, int aViewType) {
        View mView;
        Context mContext = aParent.getContext();
        // Replaces the context given to the constructor with the parent's context.
        this.mContext = mContext;

        switch (aViewType) {
            default:
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_city, aParent, false);
                return new PresentHolder(mView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast assumes T is OrderCityBean; any other element type throws, the catch below
            // prints it, and the row stays unbound.
            OrderCityBean orderCityBean = (OrderCityBean) mOrdersList.get(position);
            if (orderCityBean == null) {
                return;
            }
            // getItemViewType always returns 9, so this branch runs for every non-null row.
            if (getItemViewType(position) == 9) {
                PresentHolder presentHolder = (PresentHolder) holder;
                presentHolder.tv_city_name.setText(orderCityBean.getCityName());
                // Exact, case-sensitive match; GONE rather than INVISIBLE, so a hidden tag takes
                // no space.
                if (orderCityBean.getCityName().equals(cityName)) {
                    presentHolder.img_choose_tag.setVisibility(View.VISIBLE);
                } else {
                    presentHolder.img_choose_tag.setVisibility(View.GONE);
                }

                presentHolder.rl_choose_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // Reports the position captured when this row was bound.
                            mOnItemClickListener.onButtonClicked(position);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (ListUtils.listIsEmpty(mOrdersList)) {
            return 0;
        } else {
            return mOrdersList.size();
        }
    }

    @Override
    public int getItemViewType(int aPosition) {
        return 9;
    }

    class PresentHolder extends RecyclerView.ViewHolder {
        TextView tv_city_name;
        ImageView img_choose_tag;
        RelativeLayout rl_choose_city;

        public PresentHolder(View aItemView) {
            super(aItemView);
            tv_city_name = aItemView.findViewById(R.id.tv_city_name);
            img_choose_tag = aItemView.findViewById(R.id.img_choose_tag);
            rl_choose_city = aItemView.findViewById(R.id.rl_choose_city);
        }
    }

    public interface OnItemClickListener {
        void onButtonClicked(int position);
    }
}
