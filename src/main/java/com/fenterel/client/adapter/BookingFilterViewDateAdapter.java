/*
 * Lists dates with their weekday in a RecyclerView and keeps a single checked date. When an
 * OnItemClickListener is set, each tap unchecks every bean in the caller's list, checks the tapped
 * one, and rebinds all rows. It then reports the tapped row layout and its position. Without a
 * listener, taps change nothing. A row shows as selected only when its bean's itemChecked is true,
 * and null counts as unchecked.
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
import com.fenterel.client.bean2.BookingFilterViewDateAndWeekBean;

import java.util.ArrayList;
import java.util.List;

public class BookingFilterViewDateAdapter extends RecyclerView.Adapter<BookingFilterViewDateAdapter.ItemView> {


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * The caller's list itself, shared with the caller and changed by the tap handler.
     */
    private List<BookingFilterViewDateAndWeekBean> list = new ArrayList<>();


    public BookingFilterViewDateAdapter(Context context, List<BookingFilterViewDateAndWeekBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout attributes are not applied.
        View view = View.inflate(context, R.layout.view_booking_filter_date_week_item, null);
        ItemView itemView = new ItemView(view);
        return itemView;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemView holder,  int position) {

        // get(position) relies on RecyclerView passing only positions below getItemCount.
        holder.bindData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //创建 Item
    class ItemView extends RecyclerView.ViewHolder {

        private final TextView dateTv;
        private final TextView weekTv;

        private final LinearLayout bookingFilterItemLL;


        public ItemView(View itemView) {
            super(itemView);
            dateTv = itemView.findViewById(R.id.dateTimeTv);
            weekTv = itemView.findViewById(R.id.weekTimeTv);
            bookingFilterItemLL = itemView.findViewById(R.id.bookingFilterItemLL);
        }

        //更新绑定数据
        public void bindData(final BookingFilterViewDateAndWeekBean time, final int position) {
            dateTv.setText(time.getDate());
            weekTv.setText(time.getWeek());
            bookingFilterItemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        for (BookingFilterViewDateAndWeekBean bean : list) {
                            // isItemChecked returns a Boolean that may be null, so it is checked
                            // for null before unboxing; only beans already true are reset.
                            if (bean.isItemChecked() != null && bean.isItemChecked() == true) {
                                bean.setItemChecked(false);
                            }
                        }
                        time.setItemChecked(true);
                        // Runs before the listener so the previously checked row is rebound
                        // without its selected look.
                        notifyDataSetChanged();
                        onItemClickListener.onItemClick(bookingFilterItemLL, position);
                    }
                }
            });

            // 自定义选择器展示 "selected"属性
            bookingFilterItemLL.setSelected(time.isItemChecked() != null && time.isItemChecked() == true);
        }
    }
}
