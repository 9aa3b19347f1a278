/*
 * Shows search words as tappable text in a RecyclerView, one item per SearchSmartBean from the
 * caller's list, which is held by reference. Tapping a word passes its bean to the listener given
 * in the constructor.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.SearchSmartBean;

import java.util.List;

public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.ItemView> {
	private Context mContext;
	private List<SearchSmartBean> historyList;
	private OnClickSearchHistoryWordListener mListener;

	public FlowAdapter(Context context, List<SearchSmartBean> historyList, OnClickSearchHistoryWordListener listener) {
		this.mContext = context;
		this.historyList = historyList;
		this.mListener = listener;
	}

	@Override
	public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
		ItemView itemView = new ItemView(View.inflate(mContext, R.layout.flow_item, null));
		return itemView;
	}

	@Override
	public void onBindViewHolder(ItemView holder, int position) {
		// The position is checked against the current list size here and again in bindData; when
		// it is out of range, the holder keeps whatever text it showed before.
		if (position < historyList.size()) {
			holder.bindData(position);
		}
	}

	@Override
	public int getItemCount() {
		return historyList.size();
	}

	class ItemView extends RecyclerView.ViewHolder {

		private TextView mTextview;

		public ItemView(View itemView) {
			super(itemView);

			mTextview = (TextView) itemView.findViewById(R.id.flow_text);
		}

		public void bindData(int position) {

			if (position < historyList.size()) {
				final SearchSmartBean searchSmartBean = historyList.get(position);

				mTextview.setText(searchSmartBean.getKey());


				// A new listener is set on each bind so that a reused holder reports the bean now
				// bound to it, not an earlier one.
				mTextview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onClickSearchHistoryWord(searchSmartBean);
						}				}
				});

			}
		}
	}


	public interface OnClickSearchHistoryWordListener {
		public void onClickSearchHistoryWord(SearchSmartBean searchSmartBean);
	}
}
