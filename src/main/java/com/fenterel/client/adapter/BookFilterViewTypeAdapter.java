/*
 * Shows filter tags in a RecyclerView as text rows whose selected state follows each tag's checked
 * flag, and flips that flag on tap. The adapter changes the caller's own list, so whoever holds
 * that list sees the new checked flags. A tag named "更多" is never toggled; its tap goes only to
 * the more-data listener when one is present. Other taps call the OnClickForUmengListener first,
 * then flip the tag, and rebind every row.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.BookSearchFilterBean;

import java.util.ArrayList;
import java.util.List;

//筛选标签列表适配器
public class BookFilterViewTypeAdapter extends RecyclerView.Adapter<BookFilterViewTypeAdapter.ItemView>{

    /**
     * When true, at most one tag is checked after a tap, because every tag is cleared before the
     * tapped one is set.
     */
    private final boolean mSingleChecked;
    private final Context mContext;
    private OnClickForUmengListener mOnClickForUmengListener;

    public void setOnClickForUmengListener(OnClickForUmengListener mOnClickForUmengListener) {
        this.mOnClickForUmengListener = mOnClickForUmengListener;
    }

    public interface OnMoreDataClickListener{
        void onMoreData();
    }

    public interface OnClickForUmengListener{
        void OnClickForUmeng();
    }

    private OnMoreDataClickListener listener;
    private List<BookSearchFilterBean.TagsBean> mDataList = new ArrayList<>();

    public BookFilterViewTypeAdapter(Context context, List<BookSearchFilterBean.TagsBean> dataList,boolean singleChecked) {
        mContext = context;
        mDataList = dataList;
        mSingleChecked = singleChecked;
    }

    public interface OnItemClickListener {
    }

    @NonNull
    @Override
    public ItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout attributes on the row layout's root are not applied.
        View view = View.inflate(mContext, R.layout.view_book_filter_textview, null);
        ItemView itemView = new ItemView(view);
        return itemView;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemView holder, int position) {
        if (position < mDataList.size()) {
            holder.bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    //创建 Item
    class ItemView extends RecyclerView.ViewHolder{
        private final TextView mTextview;

        public ItemView(View itemView) {
            super(itemView);
            mTextview = (TextView) itemView.findViewById(R.id.book_filter_price);

        }

        //更新绑定数据
        public void bindData(final int position) {
            if (position < mDataList.size()) {
                mTextview.setText(mDataList.get(position).getName());
                mTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The "更多" entry works as a button, so the click returns before any
                        // checked flag is touched.
                        if (mDataList.get(position).getName().equals("更多")){
                            if (listener != null) {
                                listener.onMoreData();
                            }
                            return;
                        }
                        if (mOnClickForUmengListener != null) {
                            mOnClickForUmengListener.OnClickForUmeng();
                        }
                        // Read before the single-check clear so that tapping a checked tag turns
                        // it off: with A checked, tapping A captures true, clears all tags, then
                        // sets A to false.
                        final boolean checked = mDataList.get(position).isChecked();
                        if (mSingleChecked){
                            for (BookSearchFilterBean.TagsBean bean: mDataList) {
                                bean.setChecked(false);
                            }
                        }
                        mDataList.get(position).setChecked(!checked);
                        // Rebinds every row so that tags cleared by the loop are redrawn as
                        // unselected too.
                        notifyDataSetChanged();
                    }
                });
                //自定义选择器展示 "selected"属性
                mTextview.setSelected(
                        mDataList.get(position) != null &&
                                mDataList.get(position).isChecked());
            }
        }
    }
}
