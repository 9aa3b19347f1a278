/*
 * Supplies a vlayout DelegateAdapter section that is either one transparent spacer row or nothing.
 * notifyMethod switches between the two and redraws. The spacer height is fixed at construction:
 * 10 dp by default, or the dp value given to the second constructor.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenterel.client.util.DM;

public class HomeViewLineAdapter extends DelegateAdapter.Adapter<HomeViewLineAdapter.ViewLineHolder> {
	private Context mContext;
	/**
	 * Converted from dp to pixels once; the second constructor overwrites it.
	 */
	private int height = (int)DM.dpToPx(10);
	private boolean isShow = false;

	public HomeViewLineAdapter(Context context) {
		mContext = context;
	}

	public HomeViewLineAdapter(Context context, int heightDp) {
		mContext = context;
		height = (int)DM.dpToPx(heightDp);
	}


	public void notifyMethod(boolean show){
		isShow = show;
		notifyDataSetChanged();
	}


	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return new LinearLayoutHelper();
	}

	@Override
	public ViewLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = new View(mContext);
		// The color is fully transparent, so the row only adds vertical space.
		view.setBackgroundColor(Color.parseColor("#00000000"));
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		return new ViewLineHolder(view);
	}



	/**
	 * The spacer carries no data, so there is nothing to bind.
	 */
	@Override
	public void onBindViewHolder(ViewLineHolder holder, int position) {

	}




	@Override
	public int getItemCount() {
		// The section has one row when shown and zero when hidden.
		return isShow ? 1 : 0;
	}


	public class ViewLineHolder extends RecyclerView.ViewHolder {

		public ViewLineHolder(View itemView) {
			super(itemView);
		}
	}


}
