package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可收起的列表适配器：收起时只显示前几项，并在ListView底部加“更多N家商场”，点击后展开全部
 */
public abstract class BaseFootviewAdapter<T> extends BaseAdapter {

    private static final int COLLAPSED_COUNT = 3;

    protected LayoutInflater inflater;
    private ListView listView;
    private TextView footView;
    private final List<T> data = new ArrayList<>();
    private boolean collapsed;
    private boolean footAdded;

    protected BaseFootviewAdapter() {
    }

    public BaseFootviewAdapter(Context context, ListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    /**
     * @param collapsible 为true且超过3项时先收起
     */
    public void setAdapterData(List<T> list, boolean collapsible) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        collapsed = collapsible && data.size() > COLLAPSED_COUNT;
        updateFootView();
        notifyDataSetChanged();
    }

    private void updateFootView() {
        if (listView == null) {
            return;
        }
        if (collapsed) {
            if (footView == null) {
                Context context = listView.getContext();
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                footView = new TextView(context);
                footView.setGravity(Gravity.CENTER);
                footView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                footView.setTextColor(Color.parseColor("#646464"));
                footView.setPadding(pad, pad, pad, pad);
                footView.setOnClickListener(v -> {
                    collapsed = false;
                    updateFootView();
                    notifyDataSetChanged();
                });
            }
            footView.setText("更多" + (data.size() - COLLAPSED_COUNT) + "家商场");
            if (!footAdded) {
                listView.addFooterView(footView);
                footAdded = true;
            }
        } else if (footAdded) {
            listView.removeFooterView(footView);
            footAdded = false;
        }
    }

    @Override
    public int getCount() {
        return collapsed ? COLLAPSED_COUNT : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
