/*
 * Lists time or people-count options in a RecyclerView and keeps one option checked at a time. A
 * tap does something only when an OnItemClickListener is set. It then clears every checked bean in
 * the caller's list, checks the tapped one, rebinds all rows, and passes just the position on.
 * Each row's selected state follows the bean's Boolean checked flag, and null reads as unchecked.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.BookingFilterTimeBean;

import java.util.List;

public class BookingFilterViewTimeAdapter extends RecyclerView.Adapter<BookingFilterViewTimeAdapter.ItemView> {

    private final Context context;

    /**
     * The caller's list, not a copy; taps change the checked flags of its beans.
     */
    private final List<BookingFilterTimeBean> list;


    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public BookingFilterViewTimeAdapter(Context context, List<BookingFilterTimeBean> bookingTime) {
        this.context = context;
        this.list = bookingTime;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }


    @Override
    public ItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent view, so layout attributes on the item root are dropped.
        View view = View.inflate(context, R.layout.view_booking_filter_time_people_item, null);
        ItemView itemView = new ItemView(view);
        return itemView;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemView holder, int position) {
        holder.bindData(list.get(position), position);
    }

    //创建 Item
    class ItemView extends RecyclerView.ViewHolder {
        private final TextView textView;

        private final LinearLayout bookingFilterItemLL;


        public ItemView(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.timeTv);
            bookingFilterItemLL = itemView.findViewById(R.id.bookingFilterItemLL);
        }

        //更新绑定数据
        public void bindData(final BookingFilterTimeBean time, final int position) {
            textView.setText(time.getTimeOrPeople());
            bookingFilterItemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        for (BookingFilterTimeBean bean : list) {
                            // getChecked may be null, so it is tested before unboxing; beans that
                            // are null or false are left as they are.
                            if (bean.getChecked() != null && bean.getChecked() == true) {
                                bean.setChecked(false);
                            }
                        }
                        time.setChecked(true);
                        // Every row, including the one checked before, is rebound with the new
                        // flags before the listener hears of the tap.
                        notifyDataSetChanged();
                        itemClickListener.onClick(position);
                    }
                }
            });
            // 自定义选择器展示 "selected"属性
            bookingFilterItemLL.setSelected(time.getChecked() != null && time.getChecked() == true);
        }
    }
}
