/*
 * Shows AdvanceListVo filter options as tappable text chips in a RecyclerView. Each tap toggles
 * the checked flag on the bean itself and redraws the list, so the selected look follows the data.
 * With singleChecked true, a tap first clears every option, which makes the choices mutually
 * exclusive. An optional listener is told of every tap before the state changes.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.AdvanceListVo;

import java.util.ArrayList;
import java.util.List;

public class NewFilterAdapter extends RecyclerView.Adapter<NewFilterAdapter.ItemView> {

    private final Context mContext;
    /**
     * The constructor replaces this with the caller's list, which the adapter reads and changes in
     * place, so the checked flags are visible to whoever holds that list.
     */
    private List<AdvanceListVo> mDataList = new ArrayList<>();
    private OnClickForUmengListener mOnClickForUmengListener;
    /**
     * When true, at most one option is checked after a tap. Tapping the checked option leaves none
     * checked, because its old state is read before the loop clears it.
     */
    private final boolean mSingleChecked;


    public NewFilterAdapter(Context context, List<AdvanceListVo> date ,boolean singleChecked) {
        mContext = context;
        mDataList = date;
        mSingleChecked = singleChecked;
    }

    @NonNull
    @Override
    public ItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.view_book_filter_textview,null);
        return new NewFilterAdapter.ItemView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewFilterAdapter.ItemView holder, int position) {
        if(position < mDataList.size()){
            holder.bindData(position);
        }

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    class ItemView extends RecyclerView.ViewHolder{

        private final TextView mTextview;

        public ItemView(@NonNull View itemView) {
            super(itemView);
            mTextview = itemView.findViewById(R.id.book_filter_price);
        }

        public void bindData(final int position) {
            if(position<mDataList.size()){
                mTextview.setText(mDataList.get(position).getName());
                mTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previous state is captured before the single-choice loop resets all
                        // flags, so the toggle uses the value the row showed.
                        boolean checked = mDataList.get(position).isChecked();
                        if (null!=mOnClickForUmengListener){
                            mOnClickForUmengListener.OnClickForUmeng();
                        }
                        if(mSingleChecked){
                            for(AdvanceListVo advanceListVo : mDataList){
                                advanceListVo.setChecked(false);
                            }
                        }
                        mDataList.get(position).setChecked(!checked);
                        // Every row is redrawn because in single-choice mode one tap can uncheck
                        // other rows, whose look is set in bindData.
                        notifyDataSetChanged();
                    }
                });
                // The checked flag is shown through the view's selected state, which the chip's
                // background or text can style.
                mTextview.setSelected(mDataList.get(position)!=null&&mDataList.get(position).isChecked());
            }
        }
    }

    public void setOnClickForUmengListener(OnClickForUmengListener onClickForUmengListener) {
        mOnClickForUmengListener = onClickForUmengListener;
    }

    public interface OnClickForUmengListener{
        void OnClickForUmeng();
    }
}
