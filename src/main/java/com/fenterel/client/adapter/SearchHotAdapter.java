/*
 * Shows hot search entries as text chips in a RecyclerView. An entry may be a plain String or a
 * SearchHotBean, whose key is shown. Each chip's position is stored in its tag at bind time. The
 * click listener, set once per holder, reads that tag back and reports the position to the
 * optional OnItemClickListener.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.SearchHotBean;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHotAdapter<T> extends RecyclerView.Adapter<SearchHotAdapter<T>.MyViewHolder> {

    private OnItemClickListener onItemClickListener;
    private final Context mContext;

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * The constructor replaces this with the caller's list, and the adapter reads it without
     * copying.
     */
    private List<T> data = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SearchHotAdapter(List<T> data , Context context) {
        this.data = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext,R.layout.view_book_filter_textview_two,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchHotAdapter<T>.MyViewHolder holder, int position) {
        if(!ListUtils.listIsEmpty(data)){
            // The tag is an Integer, because the click handler casts it back with (int) to get the
            // position.
            holder.mTextview.setTag(position);
            T t = data.get(position);
            // The type is checked for each item, so one list can mix strings and SearchHotBean
            // objects.
            if(t instanceof String){
                holder.mTextview.setText((String)t);
            }else if(t instanceof SearchHotBean){
                SearchHotBean searchHotBean = (SearchHotBean)t;
                holder.mTextview.setText(searchHotBean.getKey());
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView mTextview;

        public MyViewHolder(View view){
            super(view);
            mTextview = view.findViewById(R.id.book_filter_price);
            // The listener is attached once, when the holder is created, not on each bind. The tag
            // written in onBindViewHolder keeps it pointing at the row's current position.
            mTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(v, (int)v.getTag());
                    }
                }
            });
        }
    }
}
