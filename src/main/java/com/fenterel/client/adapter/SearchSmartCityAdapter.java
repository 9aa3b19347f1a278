package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenterel.client.bean2.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索的联想结果：每行一个城市名，点击回调该城市
 */
public class SearchSmartCityAdapter extends BaseAdapter {

    public interface OnClickSmartListItemListener {
        void onClickSmartItem(CityBean cityBean);
    }

    private final Context context;
    private List<CityBean> mList;
    private OnClickSmartListItemListener listener;

    public SearchSmartCityAdapter(List<CityBean> list, Context context) {
        this.mList = list;
        this.context = context;
    }

    public void setOnClickSmartListItemListener(OnClickSmartListItemListener listener) {
        this.listener = listener;
    }

    public void setmList(List<CityBean> list) {
        this.mList = list;
    }

    /**
     * 输入清空时不显示任何结果
     */
    public void notifyNoDataChange() {
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CityBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : null;
        if (textView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(Color.parseColor("#323232"));
            int padH = (int) (15 * density);
            int padV = (int) (12 * density);
            textView.setPadding(padH, padV, padH, padV);
        }
        final CityBean cityBean = getItem(position);
        textView.setText(cityBean.getName());
        textView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickSmartItem(cityBean);
            }
        });
        return textView;
    }
}
