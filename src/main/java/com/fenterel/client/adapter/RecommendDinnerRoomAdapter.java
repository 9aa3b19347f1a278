/*
 * Fills a grid with square image cells, one for each string in the list. Each string is a file
 * path whose bitmap is decoded and stretched to fill the cell. The exception is the entry "last",
 * which shows a centered camera icon instead. Cell size is worked out from the screen width at
 * construction, and a tap on any cell reports its position to the OnItemClickListener.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

import java.util.List;

/**
 * 推荐包间的适配器
 */

public class RecommendDinnerRoomAdapter extends BaseAdapter {

	private final List<String> mList;
	private OnItemClickListener mListener;
	private final int imageHeight;
	private final Context mContext;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public RecommendDinnerRoomAdapter(Context context, List<String> list) {
		super();
		this.mContext = context;
		this.mList = list;
		// The size is computed once, so a later change in screen width does not resize the cells.
		imageHeight = getHeight();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.gridview_recommend_dinnerroom, null);
			// Width and height both use imageHeight, so every cell is square.
			convertView.setLayoutParams(new AbsListView.LayoutParams(imageHeight,
					imageHeight));
			viewHolder = new ViewHolder();
			viewHolder.recommendDinnerRoomImg = (ImageView) convertView
					.findViewById(R.id.img_gridview_recommend_dinnerroom);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String path = mList.get(position);
		// "last" is matched by value, so it may sit at any index in the list.
		if ("last".equals(path)) {
			viewHolder.recommendDinnerRoomImg
					.setScaleType(ImageView.ScaleType.CENTER);
			Bitmap bitmap;
			// With exactly 4 entries the grey camera drawable is used; any other size uses the
			// dark grey one.
			if (mList.size() == 4) {
				bitmap = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.camera_grey);
			} else {
				bitmap = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.camera_drakgrey);
			}
			viewHolder.recommendDinnerRoomImg.setImageBitmap(bitmap);
		} else {
			viewHolder.recommendDinnerRoomImg
					.setScaleType(ImageView.ScaleType.FIT_XY);
			// A path that BitmapFactory cannot decode gives null, which leaves the cell with no
			// image.
			viewHolder.recommendDinnerRoomImg.setImageBitmap(BitmapFactory
					.decodeFile(path));
		}
		// The listener is replaced on each bind, so a recycled cell reports the position it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onItemClick(position);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public ImageView recommendDinnerRoomImg;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * 获取图片的高度
	 */
	private int getHeight() {
		int screenWidth = DM.getWidthPixels();
		int left = 150;
		// Takes 150 px off the screen width and splits the rest into four columns with integer
		// division. A 1080 px screen gives (1080 - 150) / 4 = 232 px.
		int height = (screenWidth - left) / 4;
		return height;
	}

}
