/*
 * Shows a caller-owned list of RangeListVo ranges as "min-max" rows with a description and keeps
 * at most one row checked. A tap clears every flag in the list and toggles the tapped row. It then
 * redraws all rows and passes the view and position to the optional listener.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.RangeListVo;

import java.util.ArrayList;
import java.util.List;

public class AdvancedChoiceAdapter extends RecyclerView.Adapter<AdvancedChoiceAdapter.ItemView> {

    private final Context mContext;
    /**
     * The empty list is replaced by the constructor argument, which is used and edited in place
     * rather than copied.
     */
    private List<RangeListVo> mDataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public AdvancedChoiceAdapter(Context context, List<RangeListVo> dataList) {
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
                // Example: min 10 and max 20 show "10-20".
                mPriceTextview.setText(mDataList.get(position).getMin() + "-" + mDataList.get(position).getMax());
                mChoiceHintTextview.setText(mDataList.get(position).getDesc());

                // The row's selected state mirrors the item's checked flag.
                bookPriceFilterChoiceLL.setSelected(mDataList.get(position) != null && mDataList.get(position).isChecked());
                bookPriceFilterChoiceLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read before the reset so tapping the checked row unchecks it and leaves
                        // none checked; tapping another row checks only that row.
                        boolean isChecked = mDataList.get(position).isChecked();
                        // 单选状态
                        for (RangeListVo item : mDataList) {
                            item.setChecked(false);
                        }
                        mDataList.get(position).setChecked(!isChecked);

                        // All rows redraw so the previously checked row loses its selection; the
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
        // Optional; while it is null, taps still change the selection.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row view and its position after the selection has changed.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
