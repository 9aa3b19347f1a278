/*
 * Shows SearchSmartBean keys as single text rows drawn from the list held by ArrayAdapter. Every
 * time the data set is announced as changed, it reports the item count to an optional
 * OnCountChangedListener.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterel.client.R;
import com.fenterel.client.bean2.SearchSmartBean;

import java.util.List;

public class SearchHistoryListAdapter extends ArrayAdapter<SearchSmartBean> {
    private OnClickSearchHistoryWordListener mListener;
    private OnCountChangedListener mOnCountChangedListener;

    @Override
    public void notifyDataSetChanged() {
        // The count is read after the base class has handled the change, so the listener sees the
        // new number. An empty list reports 0.
        super.notifyDataSetChanged();
        if(mOnCountChangedListener != null){
            mOnCountChangedListener.onCountChanged(getCount());
        }
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView itemView;
        if (convertView == null) {
            // The root of the inflated layout must be a TextView, since both new and recycled rows
            // are cast to it.
            itemView = (TextView) View.inflate(getContext(), R.layout.view_search_history_item, null);
            convertView = itemView;
        } else {
            itemView = (TextView) convertView;
        }
        // Items come from ArrayAdapter's getItem, so this adapter keeps no list of its own, and
        // each row shows only the bean's key.
        final SearchSmartBean searchSmartBean = getItem(position);
        itemView.setText(searchSmartBean.getKey());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickSearchHistoryWordListener listener = mListener;
            }
        });

        return convertView;
    }

    public interface OnClickSearchHistoryWordListener{
    }

    public interface OnCountChangedListener{
        void onCountChanged(int count);
    }

    /**
     * Passes a 0 layout id to ArrayAdapter; getView inflates the row itself.
     */
    public SearchHistoryListAdapter(Context context, List<SearchSmartBean> list){
        super(context,0,list);
    }
}
