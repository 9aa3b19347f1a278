package com.fenterel.client.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 门店详情快速预约的可约时间：横向排列的时间按钮，点击回调所点的时间
 */
public class ShopDetailFastQueueTimeAdapter extends RecyclerView.Adapter<ShopDetailFastQueueTimeAdapter.ViewHolder> {

    public interface OnClickFastQueueTimeListener {
        void onClickFastQueueTime(String timeValue);
    }

    private final Context context;
    private final List<String> timeList;
    private OnClickFastQueueTimeListener listener;

    /**
     * timeList由调用方持有并原地更新
     */
    public ShopDetailFastQueueTimeAdapter(Context context, List<String> timeList) {
        this.context = context;
        this.timeList = timeList;
    }

    public void setOnClickFastQueueTimeListener(OnClickFastQueueTimeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ShopDetailBookTimeAdapter.createTimeView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String time = timeList.get(position);
        holder.timeView.setText(time);
        holder.timeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickFastQueueTime(time);
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeList == null ? 0 : timeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView timeView;

        ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            timeView = itemView;
        }
    }
}
