/*
 * Shows a caller-owned list of price buckets as "start-end" rows with a percentage hint and keeps
 * at most one bucket checked. A tap clears every flag and toggles the tapped bucket. It then
 * redraws all rows and passes the view and position to the optional listener set through
 * setOnItemClickListener.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.BookSearchFilterBean;

import java.util.ArrayList;
import java.util.List;

public class BookFilterViewChoiceAdapter extends RecyclerView.Adapter<BookFilterViewChoiceAdapter.ItemView> {

    private final Context mContext;
    /**
     * The empty list is replaced by the constructor argument, which is used and edited in place
     * rather than copied.
     */
    private List<BookSearchFilterBean.PriceBean> mDataList = new ArrayList<>();

    public BookFilterViewChoiceAdapter(Context context, List<BookSearchFilterBean.PriceBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int position) {
        View mView = View.inflate(mContext, R.layout.view_book_filter_price_choice, null);
        return new ItemView(mView);
    }

    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        if (position < mDataList.size()) {
            holder.bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    class ItemView extends RecyclerView.ViewHolder {

        private final TextView mPriceTextview;
        private final TextView mChoiceHintTextview;
        private final LinearLayout bookPriceFilterChoiceLL;

        public ItemView(View itemView) {
            super(itemView);
            mPriceTextview = (TextView) itemView.findViewById(R.id.book_filter_price);
            mChoiceHintTextview = (TextView) itemView.findViewById(R.id.book_filter_choice_hint);
            bookPriceFilterChoiceLL = (LinearLayout) itemView.findViewById(R.id.book_filter_price_choice_LL);

        }

        public void bindData(int position) {
            if (mDataList.size() > position) {
                // Example: start 50 and end 100 show "50-100".
                mPriceTextview.setText(mDataList.get(position).getStart() + "-" + mDataList.get(position).getEnd());
                // Example: a percent of 35 shows "35%的选择".
                mChoiceHintTextview.setText(mDataList.get(position).getPrecent() + "%的选择");

                bookPriceFilterChoiceLL.setSelected(mDataList.get(position) != null && mDataList.get(position).isChecked());
                bookPriceFilterChoiceLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read before the reset so tapping the checked bucket unchecks it and
                        // leaves none checked; tapping another bucket checks only that one.
                        boolean isChecked = mDataList.get(position).isChecked();
                        // 单选状态
                        for (BookSearchFilterBean.PriceBean item : mDataList) {
                            item.setChecked(false);
                        }
                        mDataList.get(position).setChecked(!isChecked);

                        // Every row redraws so the earlier choice loses its selection; the
                        // listener sees the updated flags.
                        notifyDataSetChanged();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });
            }
        }
    }

    /**
     * 添加点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Null until setOnItemClickListener is called; taps still change the selection without it.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Receives the tapped row view and its position after the selection has changed.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
