/*
 * Shows a bottom popup with two wheels for picking a reminder moment: a day wheel over the next
 * seven days and a time wheel over the half-hour slots of the chosen day. The constructor builds
 * the day list once, wires both wheels to adapters and attaches listener objects that hold a back
 * reference to this view and use its package-private fields. Changing the day swaps the contents
 * of the shared time list in place. Confirming reads the time wheel's current item from that list
 * and hands its epoch milliseconds to the registered listener.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.modelview.BaseBottomPopupwindow;
import com.fenterel.modelview.wheel.WheelView;
import com.fenterel.modelview.wheel.adapters.StyleWheelAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 取号提醒时间选择View
 */
public class QueueRemindTimePopupView extends BaseBottomPopupwindow{

	private WheelView dayWv;
	/**
	 * Package-private so that the wheel and click listeners can read and move it.
	 */
	WheelView timeWv;
	
	List<RemindDay> mDayList;
	/**
	 * The time wheel shows this list, and TimeAdapter holds the same list object, so
	 * DayWheelChangedListener edits it in place rather than replacing it.
	 */
	List<RemindTime> mTimeList;
	
	DayAdapter dayAdapter;
	TimeAdapter timeAdapter;
	/**
	 * Optional; when it is null, confirming only dismisses the popup.
	 */
	OnChosedRemindTimeListener mOnChosedRemindTimeListener;
	
	/**
	 * 默认选择18：00
	 * @return item
	 */
	final int getDefaultSelectedItem() {
		// Scans mTimeList for the 18:00 slot (1080 minutes) and returns its index, else 0.
		// Example: at 10:10 today the list starts at 10:30 (630 minutes), so 18:00 sits at index
		// (1080 - 630) / 30 = 15. After 18:00 today it falls back to the first slot that is left.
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

	protected QueueRemindTimePopupView() {
		// Builds no views, so every field stays null.
		super(null);
	}

	/**
	 * 可选今天起7天，每半小时一个时刻；今天只列出还未到的时刻
	 */
	public QueueRemindTimePopupView(Context context) {
		super(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.popupview_queue_remind_time, null);
		setContentView(contentView);

		// Only today can lose all its slots, so at least six days remain and get(0) below always
		// has an entry.
		mDayList = createDayList();
		// The time wheel starts with the first day's times; the day listener swaps them on change.
		mTimeList = new ArrayList<RemindTime>(mDayList.get(0).getTimeList());

		dayWv = (WheelView) contentView.findViewById(R.id.dayWv);
		timeWv = (WheelView) contentView.findViewById(R.id.timeWv);
		dayAdapter = new DayAdapter(context, mDayList);
		timeAdapter = new TimeAdapter(context, mTimeList);
		dayWv.setViewAdapter(dayAdapter);
		timeWv.setViewAdapter(timeAdapter);

		DayWheelChangedListener dayListener = new DayWheelChangedListener();
		dayListener.popupView = this;
		dayWv.addChangingListener(dayListener);
		TimeWheelChangedListener timeListener = new TimeWheelChangedListener();
		timeListener.popupView = this;
		timeWv.addChangingListener(timeListener);
		// Starts the time wheel on 18:00 if the first day still has that slot.
		timeWv.setCurrentItem(getDefaultSelectedItem());

		DismissClickListener dismissListener = new DismissClickListener();
		dismissListener.popupView = this;
		contentView.findViewById(R.id.cancelBtn).setOnClickListener(dismissListener);
		RemindConfirmClickListener confirmListener = new RemindConfirmClickListener();
		confirmListener.popupView = this;
		contentView.findViewById(R.id.confirmBtn).setOnClickListener(confirmListener);
	}

	public void setOnChosedRemindTimeListener(OnChosedRemindTimeListener listener) {
		this.mOnChosedRemindTimeListener = listener;
	}

	private List<RemindDay> createDayList() {
		List<RemindDay> dayList = new ArrayList<RemindDay>();
		// With Locale.CHINA, "EEEE" yields Chinese weekday names, as in the RemindDay field
		// examples.
		SimpleDateFormat dayFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
		SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", Locale.CHINA);
		long now = System.currentTimeMillis();
		// Calendar is moved to local midnight today; each pass of the loop adds one day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		for (int i = 0; i < 7; i++) {
			RemindDay remindDay = new RemindDay();
			remindDay.setDay(dayFormat.format(calendar.getTime()));
			remindDay.setWeek(weekFormat.format(calendar.getTime()));
			remindDay.setStartMillisTime(calendar.getTimeInMillis());
			// 48 half-hour slots per day, minutes 0 to 1410. Slots at or before now are skipped,
			// which can only happen for today.
			for (int minutes = 0; minutes < 24 * 60; minutes += 30) {
				// The 1000L literal makes the product a long.
				long millisTime = remindDay.getStartMillisTime() + minutes * 60 * 1000L;
				if (millisTime <= now) {
					continue;
				}
				RemindTime remindTime = new RemindTime();
				remindTime.setMinutes(minutes);
				remindTime.setMillisTime(millisTime);
				// Example: 510 minutes gives "8:30" and 1080 gives "18:00".
				remindTime.setTimeName(String.format(Locale.CHINA, "%d:%02d", minutes / 60, minutes % 60));
				remindDay.getTimeList().add(remindTime);
			}
			// Today is left out once all its times have passed.
			if (!remindDay.getTimeList().isEmpty()) {
				dayList.add(remindDay);
			}
			// Adding to DAY_OF_MONTH rolls over month and year ends.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dayList;
	}
	
	/**
	 * One selectable day: its labels, its local-midnight start and the future slots that belong to
	 * it.
	 */
	class RemindDay implements Serializable {
		private static final long serialVersionUID = 1659122279583226708L;
		private String day; //04/30
		private String week; //星期一
		/**
		 * 当天开始时刻的毫秒数(从1970/1/1)
		 */
		private long startMillisTime;
		/**
		 * DayWheelChangedListener removes exactly these objects from mTimeList by equals.
		 * RemindTime does not override equals, so the match is by identity.
		 */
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
		 * Text shown on the day wheel: the MM/dd date, a space, then the weekday name.
		 */
		public String dayName() {
			return day + " " +week;
		}
	}
	
	/**
	 * One half-hour slot. minutes counts from the day's midnight, and millisTime is the absolute
	 * moment passed to the listener on confirm.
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

	/**
	 * Wheel adapter over the live mTimeList, with one centred 45dp TextView per slot; DayAdapter
	 * does the same for days.
	 */
	class TimeAdapter extends StyleWheelAdapter{
		private List<RemindTime> mList;
		private Context context;

		TimeAdapter(Context context, List<RemindTime> list) {
			this.context = context;
			this.mList = list;
		}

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

		/**
		 * Typed lookup; the three-argument getItem below builds the row view.
		 */
		public RemindTime getItem(int i) {
			return mList.get(i);
		}

		@Override
		public View getItem(final int position, View convertView, ViewGroup parent) {
			// Reuses convertView when one is given, otherwise builds a new row.
			TextView tv = (TextView) convertView;
			if (convertView == null) {
				tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						(int)DM.dpToPx(45)));
			}

			RemindTime item = getItem(position);
			tv.setText(item.getTimeName());
			
			// Hands the row, its index and the time wheel to the base class's changeStyle.
			changeStyle(tv, position, timeWv);

			return tv;
		}
		
	}
	
	/**
	 * Same row building as TimeAdapter, labelled with dayName().
	 */
	class DayAdapter extends  StyleWheelAdapter{
		private List<RemindDay> mList;
		private Context context;

		DayAdapter(Context context, List<RemindDay> list) {
			this.context = context;
			this.mList = list;
		}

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
			
			// Styles against dayWv, the wheel this adapter belongs to.
			changeStyle(tv, position, dayWv);

			return tv;
		}
	}

	/**
	 * Receives the chosen slot's epoch milliseconds.
	 */
	public interface OnChosedRemindTimeListener {
		void onChosed(long millisTime);
	}
}
