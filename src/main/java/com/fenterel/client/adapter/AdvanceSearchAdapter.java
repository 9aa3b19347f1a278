/*
 * Shows the names of a caller-owned AdvanceListVo list as selectable text items and edits their
 * checked flags in place on each tap. A tap on the "更多" item only calls onMoreData. Any other tap
 * logs an analytics event chosen by clickType and updates checked flags by single-select or
 * multi-select rules. It then redraws every row and reports the position through the listener. In
 * multi-select mode, a first item whose id is "0" acts as a reset choice that excludes all others.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.bean2.AdvanceListVo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AdvanceSearchAdapter extends RecyclerView.Adapter<AdvanceSearchAdapter.ItemView> {
    private final Context mContext;
    private List<AdvanceListVo> mDataList;
    private OnMoreDataClickListener listener;
    private boolean mSingleChecked;// 单选状态，默认不是
    /**
     * Any value other than 1 or 2 logs the generic advance-search type event.
     */
    private int clickType;// 1表示店员推荐，2表示美味清单

    public AdvanceSearchAdapter(Context mContext, List<AdvanceListVo> mDataList,
                                 boolean singleChecked,int clickType, OnMoreDataClickListener listener) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mSingleChecked = singleChecked;
        this.clickType = clickType;
        this.listener = listener;
    }

    /**
     * The listener is set afterwards with setOnMoreDataClickListener.
     */
    public AdvanceSearchAdapter(Context mContext, List<AdvanceListVo> mDataList,
                                 boolean singleChecked, int clickType) {
        this(mContext, mDataList, singleChecked, clickType, null);
    }

    public void setOnMoreDataClickListener(OnMoreDataClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int position) {
        // View.inflate with a null parent drops the layout params of the item's root view.
        View mView = View.inflate(mContext, R.layout.view_book_filter_textview, null);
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

        private final TextView mTextview;

        public ItemView(View itemView) {
            super(itemView);
            mTextview = (TextView) itemView.findViewById(R.id.book_filter_price);
        }

        /**
         * The click handler keeps this bind's position. Every handled click calls
         * notifyDataSetChanged, which rebinds all rows and refreshes those captured positions.
         */
        public void bindData(int position) {
            if (position < mDataList.size()) {
                mTextview.setText(mDataList.get(position).getName());
                mTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDataList.get(position).getName().equals("更多")) { // 更多文本点击
                            if (listener != null) {
                                listener.onMoreData();
                            }
                            return;
                        }

                        //UM统计
                        switch (clickType){
                            case 1:
                                MobclickAgent.onEvent(mContext, UMEvent.EVENT_ADVANCE_SEARCH_RECOMMD.key, UMEvent.EVENT_ADVANCE_SEARCH_RECOMMD.name);
                                break;
                            case 2:
                                MobclickAgent.onEvent(mContext,UMEvent.EVENT_ADVANCE_SEARCH_COOKING.key,UMEvent.EVENT_ADVANCE_SEARCH_COOKING.name);
                                break;
                            default:
                                MobclickAgent.onEvent(mContext, UMEvent.EVENT_ADVANCE_SEARCH_TYPE.key, UMEvent.EVENT_ADVANCE_SEARCH_TYPE.name);
                        }


                        // Read before any reset so a tap on a checked item unchecks it.
                        // Single-select example: with A checked and B not, tapping A leaves none
                        // checked and tapping B leaves only B checked.
                        boolean isChecked = mDataList.get(position).isChecked();
                        if (mSingleChecked) { // 实现单选 (重置全部为false)
                            for (AdvanceListVo item : mDataList) {
                                item.setChecked(false);
                            }
                            mDataList.get(position).setChecked(!isChecked);
                        } else {
                            // 点击首项且id为0时重置全部
                            if (position == 0 && mDataList.get(position).getId().equals("0")) {
                                for (AdvanceListVo item : mDataList) {
                                    item.setChecked(false);
                                }
                                mDataList.get(position).setChecked(!isChecked);
                            } else {
                                // 其他点击把id为0的首项置为false
                                if (mDataList.get(0).getId().equals("0")) {
                                    mDataList.get(0).setChecked(false);
                                }
                                mDataList.get(position).setChecked(!isChecked);
                            }
                        }
                        // Every row is redrawn since other rows' flags may have changed; the
                        // listener runs after the flags are final.
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                // The selected state mirrors the checked flag, so the row's look follows the list
                // data.
                mTextview.setSelected(mDataList.get(position) != null && mDataList.get(position).isChecked());
            }
        }
    }

    /**
     * onItemClick follows a toggle; onMoreData is for the "更多" item, and no flags change for it.
     */
    public interface OnMoreDataClickListener {
        void onItemClick(int position);

        void onMoreData();
    }
}
