package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.bean2.ShopDetailBookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店详情订座时段：横向排列的时间按钮，点击回调所点时段的位置
 */
public class ShopDetailBookTimeAdapter extends RecyclerView.Adapter<ShopDetailBookTimeAdapter.ViewHolder> {

    public interface OnSelectedTimeListener {
        void onSelectedTime(int position);
    }

    private final Context context;
    private final List<ShopDetailBookBean.BookTimeBean> data = new ArrayList<>();
    private OnSelectedTimeListener onSelectedTimeListener;

    public ShopDetailBookTimeAdapter(Context context) {
        this.context = context;
    }

    /**
     * 持有传入的列表，之后对它的修改在notifyDataSetChanged后生效
     */
    public void setData(List<ShopDetailBookBean.BookTimeBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener listener) {
        this.onSelectedTimeListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(createTimeView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.timeView.setText(data.get(position).getTimeName());
        holder.timeView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onSelectedTimeListener != null && pos != RecyclerView.NO_POSITION) {
                onSelectedTimeListener.onSelectedTime(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static TextView createTimeView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#323232"));
        int padH = (int) (14 * density);
        int padV = (int) (8 * density);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * density);
        bg.setStroke(Math.max(1, (int) density), Color.parseColor("#DCDCDC"));
        textView.setBackground(bg);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView timeView;

        ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            timeView = itemView;
        }
    }
}
