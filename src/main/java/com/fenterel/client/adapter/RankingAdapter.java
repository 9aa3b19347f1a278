/*
 * Binds a ranking list: each row shows a shop logo, its rank number, the shop name split into a
 * name part and a bracketed area part, and a styled daily-queue figure. getView reuses rows
 * through an ItemView holder kept in the view tag. ItemView.setData sets every field on each bind,
 * so a recycled row keeps nothing from the position it showed before. Row clicks go to the
 * OnClickItemListener set through setOnClickItemListener, if there is one. Rank styling depends
 * only on the list position, not on any field of the bean.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.RankingResponseBean;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.widget.RoundCornerImagView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description：排行榜adapter
 */
public class RankingAdapter extends ArrayAdapter<RankingResponseBean> {
	

	/**
	 * This is the list handed to the ArrayAdapter constructor; getView and the last-row check in
	 * setData read positions from it.
	 */
	private List<RankingResponseBean> mList;

	private OnClickItemListener mListener;

	private Pattern pattern ;
	
	public RankingAdapter(Context context, List<RankingResponseBean> objects) {
		super(context, 0, objects);
		this.mList = objects;
		// Compiled once here and reused by formatDayQueue for every row; it matches a run of one
		// or more ASCII digits.
		pattern = Pattern.compile("[0-9]{1,}");
	}
	
	private boolean mScrollState ;
	// 设置是否已滑动
	public void setScrollState(boolean scrollState) {
		this.mScrollState = scrollState;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView = null;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.view_rank_listitem, null);
			itemView = new ItemView(convertView);
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		final RankingResponseBean rankBean = mList.get(position);
		itemView.setData(rankBean, position);
		// A new listener is attached on every bind so that it captures the bean for this position,
		// not the bean the recycled view showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClickItem(rankBean);
				}
			}
		});
		return convertView;
	}
	
	public void setOnClickItemListener(OnClickItemListener listener) {
		this.mListener = listener;
	}

	public interface OnClickItemListener {
		public void onClickItem(RankingResponseBean rankBean);
	}

	/**
	 * Holder for one row's child views, looked up once when the row is inflated.
	 */
	class ItemView {
		public RoundCornerImagView logoImg;
		public TextView rankNoTv, shopNameTv, areaTv, dayQueueTv;
		public ImageView rankIcon;
		public View line; 

		public ItemView(View view) {
			logoImg = (RoundCornerImagView) view.findViewById(R.id.logoImg);
			// 排名TextView
			rankNoTv = (TextView) view.findViewById(R.id.rankNoTv);
			// 商户名TextView
			shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
			// 区域TextView
			areaTv = (TextView) view.findViewById(R.id.areaTv);
			// 日均排队TextView
			dayQueueTv = (TextView) view.findViewById(R.id.dayQueueTv);
			// 排行icon
			rankIcon = (ImageView) view.findViewById(R.id.rankIcon);
			line = (View) view.findViewById(R.id.line);
		}
		
		public void setData(RankingResponseBean rankBean, int position) {
			setItemImage(rankBean.getLogo(), logoImg);
			FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Positions 0, 1 and 2 show the rank icon at image levels 3, 2 and 1, with a centred,
			// selected rank number. Every later position hides the icon and moves the number to
			// bottom centre. The default branch must reset all three properties, or a recycled
			// top-three row would keep them.
			switch (position) {
			case 0:
				layParams.gravity = Gravity.CENTER;
				rankNoTv.setSelected(true);
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageLevel(3);
				break;
			case 1:
				layParams.gravity = Gravity.CENTER;
				rankNoTv.setSelected(true);
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageLevel(2);
				break;
			case 2:
				layParams.gravity = Gravity.CENTER;
				rankNoTv.setSelected(true);
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageLevel(1);
				break;
			default:
				layParams.gravity = Gravity.BOTTOM |  Gravity.CENTER_HORIZONTAL;
				rankNoTv.setSelected(false);
				rankIcon.setVisibility(View.INVISIBLE);
				break;
			}
			rankNoTv.setLayoutParams(layParams);
			// The displayed rank is one-based, so position 0 shows 1.
			rankNoTv.setText(String.valueOf(position + 1));
			shopNameTv.setText(getShopName(rankBean.getShopName()));
			// The area is also taken from the shop name, not from a separate field.
			areaTv.setText(getAreaName(rankBean.getShopName()));
			dayQueueTv.setText(formatDayQueue(rankBean.getQueuingNum()));
			
			// Only the last row hides its divider. Other rows show it again in case the view was
			// the last row on an earlier bind.
			if (position == mList.size() -1) {
				line.setVisibility(View.INVISIBLE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * 加载商户图片
		 * @param url
		 *            商户图片url
		 * @param imageView
		 *            商户图片imageview
		 */
		public void setItemImage(String url, ImageView imageView) {
			PJImageLoader.loadImageRankingShopLogo(url, imageView);
			
		}

		/**
		 * 获得商户名称
		 * @param str
		 * @return
		 */
		private String getShopName(String str) {
			String result ;
			if(TextUtils.isEmpty(str)){
	            result = "" ;
	        } else {
	            // Cuts at the first ASCII "(", or at the first full-width "（" only when there is
	            // no ASCII one. For example, "Noodle House(East)" gives index 12 and returns
	            // "Noodle House". A name with a bracket at index 0, or with no bracket at all, is
	            // returned whole.
	            int dex = str.indexOf("(") ;
	            if(dex == -1){
	                dex = str.indexOf("（") ;
	            }
	
	            if(dex > 0){
	                result = str.substring(0, dex) ;
	            } else {
	            	result = str;
	            }
	        }
			return result;
		}
		
		/**
		 * 获得商户名称中区域
		 * @param str
		 * @return
		 */
		private String getAreaName(String str) {
			String result;
			if(TextUtils.isEmpty(str)){
	            result = "" ;
	        } else {
	            int dex = str.indexOf("(") ;
	            if(dex == -1){
	                dex = str.indexOf("（") ;
	            }
	
	            // Mirrors getShopName: "Noodle House(East)" yields "(East)" with the bracket
	            // included. A name with no bracket, or one that starts with a bracket, yields an
	            // empty area.
	            if (dex > 0) {
	            	result = str.substring(dex , str.length());
	            } else {
	            	result = "";
	            }
	            
	        }
			return result;
		}
		
		/**
		 * 日均排队格式化数字
		 * @param str
		 * @return
		 */
		public SpannableStringBuilder formatDayQueue(String str) {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// Empty or null input shows 0. Otherwise the first run of digits replaces the text, so
			// "about 35 per day" becomes "35"; text with no digits is shown unchanged.
			if (TextUtils.isEmpty(str)) {
				str = "0";
			} else {
				Matcher matcher = pattern.matcher(str);
				if (matcher.find()) {
					str = matcher.group();
				}
			}
			builder.append("日均排队：");
			// Each index marks the end of the part just appended, so the three StringUtils.format
			// calls cover adjacent ranges: prefix [0, prefixIndex), number [prefixIndex,
			// dayQueueIndex) and suffix [dayQueueIndex, suffIndex). The number gets the red colour
			// and 19; the fixed text gets the gray colour and 14.
			int prefixIndex = builder.length(); 
			builder = StringUtils.format(builder, "#878787", 14, 0, prefixIndex);
			builder.append(str);
			int dayQueueIndex = builder.length(); 
			builder = StringUtils.format(builder, "#f03c3c", 19, prefixIndex, dayQueueIndex);
			builder.append("号"); 
			int suffIndex = builder.length(); 
			builder = StringUtils.format(builder, "#878787", 14, dayQueueIndex, suffIndex);
			return builder;
		}
		
	}
}
