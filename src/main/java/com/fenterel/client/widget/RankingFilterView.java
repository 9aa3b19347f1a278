/*
 * Drop-down popup for filtering a ranking, either by dish style in one list or by area, with areas
 * in a left list and their business circles in a right list. Selections live in the FilterResponse
 * and in each AreaBean, so they outlast the popup; each adapter redraws its rows from that state
 * and marks the selected row and the row just above it. Listeners hear picks, show and dismiss
 * events, and a colour string from the scroll listeners. Picking a style or a business circle
 * dismisses the popup, while picking an area only refills the right list.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean.AreaBean;
import com.fenterel.client.bean.BCBean;
import com.fenterel.client.bean.FilterResponse;
import com.fenterel.client.bean.StyleBean;
import com.fenterel.client.util.DispUtil;

import java.util.List;

public class RankingFilterView extends PopupWindow {

	/**
	 * Callbacks for style mode; onColorChanged comes from DishListScrollListener.
	 */
	public interface OnSelectedDishListener {

		void onSelectedDish(StyleBean style);

		void onColorChanged(String color);

		void onShowStateChange(boolean isShow);

		void onDismiss();
	}

	/**
	 * Callbacks for area mode; onSelectedArea receives the area and its business circle together.
	 */
	public interface OnSelectedAreaListener {

		void onColorChanged(String color);

		void onDismiss();

		void onShowStateChange(boolean isShow);

		void onSelectedArea(AreaBean areaBean, BCBean bcBean);
	}

	/**
	 * Same list object as filterRes.getAreas(); AreaRightAdapter indexes it with lastAreaPos.
	 */
	private List<AreaBean> areaList;
	/**
	 * Area index selected before the first change on the left since the last business circle
	 * pick. Any value above -1 gets its BC
	 * marks cleared in AreaRightAdapter.
	 */
	private int lastAreaPos;
	private FilterResponse filterRes;
	/**
	 * Package-private, like the two listener fields below, so that the scroll and dismiss
	 * listeners can reach them.
	 */
	ListView dishListView;
	ListView areaLeftListView;
	private ListView areaRightListView;
	OnSelectedDishListener mOnSelectedDishListener;
	OnSelectedAreaListener mOnSelectedAreaListener;

	/**
	 * Type FilterResponse.FILTER_TYPE_AREA (0) shows the two area lists, FILTER_TYPE_STYLE (1) the
	 * dish style list. The selections are kept in filterRes, so a new popup opens on them.
	 */
	public RankingFilterView(Context context, FilterResponse filterRes, int type) {
		// Width MATCH_PARENT, height WRAP_CONTENT, focusable.
		super(View.inflate(context, R.layout.view_ranking_filter, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.filterRes = filterRes;
		this.areaList = filterRes.getAreas();
		lastAreaPos = -1;
		View contentView = getContentView();
		dishListView = (ListView) contentView.findViewById(R.id.dishListView);
		areaLeftListView = (ListView) contentView.findViewById(R.id.areaLeftListView);
		areaRightListView = (ListView) contentView.findViewById(R.id.areaRightListView);
		// A background together with outside touch lets a tap outside the popup dismiss it, which
		// then runs PopupDismissListener.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		PopupDismissListener dismissListener = new PopupDismissListener();
		dismissListener.filterView = this;
		setOnDismissListener(dismissListener);
		// Any type other than FILTER_TYPE_STYLE shows the area lists.
		if (type == FilterResponse.FILTER_TYPE_STYLE) {
			dishListView.setVisibility(View.VISIBLE);
			dishListView.setAdapter(new DishAdapter(context, filterRes.getStyle()));
			DishListScrollListener dishScrollListener = new DishListScrollListener();
			dishScrollListener.filterView = this;
			dishListView.setOnScrollListener(dishScrollListener);
		} else {
			areaLeftListView.setVisibility(View.VISIBLE);
			areaRightListView.setVisibility(View.VISIBLE);
			areaLeftListView.setAdapter(new AreaLeftAdapter(context, areaList));
			AreaListScrollListener areaScrollListener = new AreaListScrollListener();
			areaScrollListener.filterView = this;
			areaLeftListView.setOnScrollListener(areaScrollListener);
			// The right list opens on the business circles of the area chosen before.
			int selected = filterRes.getAreaSelected();
			// If the index is out of range or the area has no business circles, the right list
			// starts without an adapter.
			if (selected >= 0 && selected < areaList.size() && areaList.get(selected).getBc() != null) {
				areaRightListView.setAdapter(new AreaRightAdapter(context, areaList.get(selected)));
			}
		}
	}

	public void setOnSelectedDishListener(OnSelectedDishListener onSelectedDishListener) {
		mOnSelectedDishListener = onSelectedDishListener;
	}

	public void setOnSelectedAreaListener(OnSelectedAreaListener onSelectedAreaListener) {
		mOnSelectedAreaListener = onSelectedAreaListener;
	}

	/**
	 * Drops the popup below the anchor; the listeners hear onShowStateChange(true) here and
	 * onShowStateChange(false) from PopupDismissListener.
	 */
	public void show(View anchor) {
		showAsDropDown(anchor);
		// Each listener that is set is told; both may be set at once.
		if (mOnSelectedAreaListener != null) {
			mOnSelectedAreaListener.onShowStateChange(true);
		}
		if (mOnSelectedDishListener != null) {
			mOnSelectedDishListener.onShowStateChange(true);
		}
	}

	/**
	 * Rows for the dish styles; a tap selects the style, stores it in filterRes and closes the
	 * popup.
	 */
	class DishAdapter extends ArrayAdapter<StyleBean>{

		private List<StyleBean> styles;

		protected DishAdapter() {
			super(null, 0);
		}

		DishAdapter(Context context, List<StyleBean> styles) {
			super(context, 0, styles);
			this.styles = styles;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// New rows get their text style, a 25dp left padding and a 44dp height; recycled rows
			// keep these.
			TextView tv = null;
			if (null == convertView) {
				tv = new TextView(getContext());
				tv.setTextColor(getContext().getResources().getColorStateList(R.color.selector_text_cor7_cor1));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				tv.setPadding(DispUtil.dip2px(getContext(), 25), 0, 0, 0);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						DispUtil.dip2px(getContext(), 44)));
			} else {
				tv = (TextView) convertView;
			}
			tv.setText(styles.get(position).getName());

			setState(tv, position);

			// A new click listener is set on each bind so that it captures this row's position.
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener hears only a change of style; tapping the row already selected
					// just closes the popup.
					if (filterRes.getStyleSelected() != position) {
						if (mOnSelectedDishListener != null) {
							mOnSelectedDishListener.onSelectedDish(styles.get(position));
						}
					}
					filterRes.setStyleSelected(position);
					// The row above the selection gets the pre look; for row 0 this is -1, which
					// matches no row.
					filterRes.setStylePre(position - 1);
					DishAdapter.this.notifyDataSetChanged();
					dismiss();

				}
			});
			return tv;
		}

		/**
		 * The pre test comes first. After a tap, pre is the selection minus one, so the two tests
		 * hit different rows.
		 */
		private void setState(TextView tv, int position) {
			if (filterRes.getStylePre() == position) {
				tv.setBackgroundResource(R.drawable.selector_ranking_filter_left_item_bg_pre);
				tv.setTextColor(Color.parseColor("#646464"));
			} else if (filterRes.getStyleSelected() == position) {
				tv.setBackgroundResource(R.drawable.shape_ranking_filter_left_item_bg_se);
				tv.setTextColor(Color.parseColor("#F03C3C"));
			} else {
				tv.setBackgroundResource(R.drawable.selector_ranking_filter_left_item_bg);
				tv.setTextColor(Color.parseColor("#646464"));
			}
		}

		/**
		 * Reads the bean's own flag, not the selection in filterRes; DishListScrollListener calls
		 * it with the first visible row.
		 */
		public boolean isSelected(int index) {
			return styles.get(index).isSelected();
		}
	}

	/**
	 * Rows for the areas; a tap marks the area and loads its business circles on the right, but
	 * keeps the popup open.
	 */
	class AreaLeftAdapter extends  ArrayAdapter<AreaBean>{

		private List<AreaBean> areaList;

		protected AreaLeftAdapter() {
			super(null, 0);
		}

		AreaLeftAdapter(Context context, List<AreaBean> areaList) {
			super(context, 0, areaList);
			this.areaList = areaList;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			if (convertView == null) {
				tv = new TextView(getContext());
				tv.setTextColor(getContext().getResources().getColorStateList(R.color.selector_text_cor7_cor1));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				tv.setPadding(DispUtil.dip2px(getContext(), 25), 0, 0, 0);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						DispUtil.dip2px(getContext(), 44)));
			} else {
				tv = (TextView) convertView;
			}
			// Final so that the click listener below can use it.
			final AreaBean areaBean = areaList.get(position);
			tv.setText(areaBean.getName());

			setBg(tv, position);

			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only a change of area swaps the right list; the first change also records
					// lastAreaPos. An area whose getBc() is null empties the right list.
					if (filterRes.getAreaSelected() != position) {

						if (lastAreaPos == -1) {
							lastAreaPos = filterRes.getAreaSelected();
						}
						AreaRightAdapter rightAdapter = null;
						if (areaBean.getBc() != null) {
							rightAdapter = new AreaRightAdapter(getContext(), areaBean);
						}
						areaRightListView.setAdapter(rightAdapter);
					}

					// Stored on every tap, including a tap on the area already selected.
					filterRes.setAreaSelected(position);
					// For row 0, areaPre becomes -1, which matches no row.
					if (position > 0) {
						filterRes.setAreaPre(position - 1);
					} else {
						filterRes.setAreaPre(-1);
					}
					// Redraws the left rows so that the selected and pre looks follow.
					AreaLeftAdapter.this.notifyDataSetChanged();

				}
			});

			return tv;
		}

		/**
		 * Same three looks as DishAdapter.setState, with pre tested first.
		 */
		private void setBg(TextView tv, int position) {
			if (position == filterRes.getAreaPre()) {
				tv.setTextColor(Color.parseColor("#646464"));
				tv.setBackgroundResource(R.drawable.selector_ranking_filter_left_item_bg_pre);
			} else if (position == filterRes.getAreaSelected()) {
				tv.setTextColor(Color.parseColor("#F03C3C"));
				tv.setBackgroundResource(R.drawable.shape_ranking_filter_left_item_bg_se);
			} else {
				tv.setTextColor(Color.parseColor("#646464"));
				tv.setBackgroundResource(R.drawable.selector_ranking_filter_left_item_bg);
			}
		}

		public boolean isSelected(int firstVisibleItem) {
			return areaList.get(firstVisibleItem).isSelected();
		}
	}

	/**
	 * Rows for one area's business circles. The selection lives in the AreaBean as bcSelected and
	 * bcPre, so each area keeps its own.
	 */
	class AreaRightAdapter extends ArrayAdapter<BCBean>{

		private final AreaBean area;
		private final List<BCBean> BCBeans;

		public AreaRightAdapter(Context context, AreaBean areaBean) {
			// Both the base class and BCBeans use the area's own list.
			super(context, 0, areaBean.getBc());
			this.area = areaBean;
			this.BCBeans = areaBean.getBc();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			if (convertView == null) {
				tv = new TextView(getContext());
				tv.setTextColor(getContext().getResources().getColorStateList(R.color.selector_text_cor7_cor1));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				tv.setPadding(DispUtil.dip2px(getContext(), 25), 0, 0, 0);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						DispUtil.dip2px(getContext(), 44)));
			} else {
				tv = (TextView) convertView;
			}
			tv.setText(BCBeans.get(position).getName());

			setState(tv, position);

			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (area.getBcSelected() != position || area.getBcSelected() == position) {
						if (mOnSelectedAreaListener != null) {
							// Reports the area together with the tapped business circle.
							mOnSelectedAreaListener.onSelectedArea(area, BCBeans.get(position));
						}
					}
					// lastAreaPos > -1 第一次的时候不用操作
					if (lastAreaPos > -1) {
						// Example: area 2 held circle 3. The user taps area 5 (lastAreaPos becomes
						// 2), then area 1 (it stays 2), then circle 0: area 2's marks drop to -1,
						// and area 1 gets bcSelected 0 and bcPre -1.
						AreaBean lastArea = areaList.get(lastAreaPos);
						lastArea.setBcSelected(-1);
						lastArea.setBcPre(-1);
						lastAreaPos = -1;
					}
					// Set after the clearing above, so if the user went back to the earlier area,
					// its new marks survive.
					area.setBcSelected(position);
					area.setBcPre(position-1);
					AreaRightAdapter.this.notifyDataSetChanged();
					// Closing runs PopupDismissListener, which sends onDismiss and
					// onShowStateChange(false).
					dismiss();

				}
			});
			return tv;
		}

		/**
		 * Only the text colour changes here; the pre row gets the same grey as unmarked rows.
		 */
		private void setState(TextView tv, int position) {
			if (position == area.getBcPre()) {
				tv.setTextColor(Color.parseColor("#646464"));
			} else if (position == area.getBcSelected()) {
				tv.setTextColor(Color.parseColor("#F03C3C"));
			} else {
				tv.setTextColor(Color.parseColor("#646464"));
			}
		}
	}
}
