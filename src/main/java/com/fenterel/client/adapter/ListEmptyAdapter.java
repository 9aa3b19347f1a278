/*
 * Provides a one-row empty-state section for a vlayout DelegateAdapter. The row exists only while
 * showEmpty is set through setShowEmpty, which also redraws. On bind, when hosted in MainActivity,
 * the row is sized to fill the space above the bottom bar. Tapping the row notifies the
 * OnClickEmptyViewListener if one is set.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.fenterel.client.R;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.util.DM;

public class ListEmptyAdapter<T> extends DelegateAdapter.Adapter {
	private Context context;
	private boolean showEmpty; //是否显示empty

	public ListEmptyAdapter(Context context) {
		this.context = context;
	}


    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.item_no_data_layout, null);

        return new RecyclerView.ViewHolder(convertView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	int height = 0;
		if(context instanceof MainActivity){
			// The height is the bottom bar position minus the status bar, 48 dp and 40 dp. For
			// example, with the bar at 1800 px, a 60 px status bar and density 3, the result is
			// 1800 − 60 − 144 − 120 = 1476 px.
			height = (int)(((MainActivity)context).getBottomBarLocation() - DM.getStatusBarHeight() - DM.dpToPx(48) - DM.dpToPx(40));
		}

		// Other host contexts, or a zero or negative result, fall back to MATCH_PARENT.
		if(height <= 0) {
			height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				height);
		holder.itemView.setLayoutParams(layoutParams);

		// The listener field is read at click time, so a listener set after binding is still used.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnClickEmptyViewListener != null){
					mOnClickEmptyViewListener.onClickEmptyView();
				}
			}
		});
    }


    @Override
    public int getItemCount() {
        return showEmpty ? 1 : 0;
    }


	public interface OnClickEmptyViewListener{
		void onClickEmptyView();
	}

	public void setOnClickEmptyViewListener(OnClickEmptyViewListener mOnClickEmptyViewListener) {
		this.mOnClickEmptyViewListener = mOnClickEmptyViewListener;
	}

	private OnClickEmptyViewListener mOnClickEmptyViewListener;
}
