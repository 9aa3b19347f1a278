package com.fenterel.client.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenterel.client.util.DM;
import com.fenterel.modelview.BaseBottomPopupwindow;
import com.fenterel.modelview.wheel.WheelView;
import com.fenterel.modelview.wheel.adapters.StyleWheelAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 取号提醒时间选择View
 */
public class QueueRemindTimePopupView extends BaseBottomPopupwindow{

	private WheelView dayWv;
	WheelView timeWv;
	
	List<RemindDay> mDayList;
	List<RemindTime> mTimeList;
	
	DayAdapter dayAdapter;
	TimeAdapter timeAdapter;
	OnChosedRemindTimeListener mOnChosedRemindTimeListener;
	
	/**
	 * 默认选择18：00
	 * @return item
	 */
	final int getDefaultSelectedItem() {
		// Returns the index of the first time whose minutes equal 18*60 = 1080, i.e. 18:00. It
		// falls back to 0 when no entry matches, which includes an empty list.
		int i = 0;
		final int hour18 = 18*60;
		for (RemindTime remindTime : mTimeList) {
			if (remindTime.getMinutes() == hour18) {
				return i;
			}
			i++;
		}
		return 0;
	}

	/**
	 * Passes null to the base popup.
	 */
	protected QueueRemindTimePopupView() {
		super(null);
	}
	
	/**
	 * One entry of the day wheel. Its timeList holds the times offered when this day is chosen.
	 */
	class RemindDay implements Serializable {
		private static final long serialVersionUID = 1659122279583226708L;
		private String day; //04/30
		private String week; //星期一
		/**
		 * 当天开始时刻的毫秒数(从1970/1/1)
		 */
		private long startMillisTime;
		private List<RemindTime> timeList = new ArrayList<RemindTime>();
		
		public String getDay() {
			return day;
		}
		public void setDay(String day) {
			this.day = day;
		}
		public String getWeek() {
			return week;
		}
		public void setWeek(String week) {
			this.week = week;
		}
		public long getStartMillisTime() {
			return startMillisTime;
		}
		public void setStartMillisTime(long startMillisTime) {
			this.startMillisTime = startMillisTime;
		}
		public List<RemindTime> getTimeList() {
			return timeList;
		}
		public void setTimeList(List<RemindTime> timeList) {
			this.timeList = timeList;
		}
		
		/**
		 * Day and week joined by a space, e.g. "04/30 星期一".
		 */
		public String dayName() {
			return day + " " +week;
		}
	}
	
	/**
	 * One entry of the time wheel. The minutes field is what getDefaultSelectedItem compares
	 * against 18*60.
	 */
	class RemindTime implements Serializable {
		private static final long serialVersionUID = 3735900616879140018L;
		/**
		 * 8:30
		 */
		private String timeName;
		private long millisTime;
		private int minutes;

		public String getTimeName() {
			return timeName;
		}
		public void setTimeName(String timeName) {
			this.timeName = timeName;
		}
		public long getMillisTime() {
			return millisTime;
		}
		public void setMillisTime(long millisTime) {
			this.millisTime = millisTime;
		}
		public int getMinutes() {
			return minutes;
		}
		public void setMinutes(int minutes) {
			this.minutes = minutes;
		}

	}

	class TimeAdapter extends StyleWheelAdapter{
		private List<RemindTime> mList;
		private Context context;


		@Override
		public int[] getSideColors() {
			return new int[] {0xFFc3c3c3, 0xFFe1e1e1};
		}

		@Override
		public int[] getCenterColors() {
			return new int[] {0xFF323232, 0xFF323232};
		}

		@Override
		public int getItemsCount() {
			return mList.size();
		}

		public RemindTime getItem(int i) {
			return mList.get(i);
		}

		@Override
		public View getItem(final int position, View convertView, ViewGroup parent) {
			// A recycled convertView keeps its earlier setup. Only new views get centred gravity
			// and the 45dp height.
			TextView tv = (TextView) convertView;
			if (convertView == null) {
				tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						(int)DM.dpToPx(45)));
			}

			RemindTime item = getItem(position);
			tv.setText(item.getTimeName());
			
			// Styles the item against timeWv, so this adapter only suits that wheel.
			changeStyle(tv, position, timeWv);

			return tv;
		}
		
	}
	
	class DayAdapter extends  StyleWheelAdapter{
		private List<RemindDay> mList;
		private Context context;

		@Override
		public int[] getSideColors() {
			return new int[] {0xFFc3c3c3, 0xFFe1e1e1};
		}

		@Override
		public int[] getCenterColors() {
			return new int[] {0xFF323232, 0xFF323232};
		}

		@Override
		public int getItemsCount() {
			return mList.size();
		}

		public RemindDay getItem(int i) {
			return mList.get(i);
		}

		@Override
		public View getItem(final int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) convertView;
			if (convertView == null) {
				tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						(int)DM.dpToPx(45)));
			}

			RemindDay remindDay = getItem(position);
			tv.setText(remindDay.dayName());
			
			// Styles the item against dayWv, so this adapter only suits that wheel.
			changeStyle(tv, position, dayWv);

			return tv;
		}
	}

	/**
	 * Receives the millisTime of the chosen RemindTime.
	 */
	public interface OnChosedRemindTimeListener {
		void onChosed(long millisTime);
	}
}
