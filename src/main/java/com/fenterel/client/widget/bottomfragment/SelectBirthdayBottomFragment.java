/*
 * Shows a bottom sheet for picking a birthday, with three linked wheels for year, month and day.
 * The year list runs from 1900 to the current year. The month list stops at the current month when
 * the current year is chosen, and the day list always matches the chosen year and month. The year
 * and month listeners rebuild the lists below them and move a selection that no longer exists back
 * to the last valid entry. Confirm formats the three fields as year-month-day and passes the
 * result to the listener; both buttons close the sheet.
 */
package com.fenterel.client.widget.bottomfragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.modelview.wheel.OnWheelChangedListener;
import com.fenterel.modelview.wheel.WheelView;
import com.fenterel.modelview.wheel.adapters.StyleWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择生日BottomFragment
 */
public class SelectBirthdayBottomFragment extends BottomFragment {

    private WheelView  yearWv;
    private WheelView monthWv;
    private WheelView dayWv;
    /**
     * Holds the current selection. setDefaultBirthday can set these before the view is created,
     * and they then choose the initial wheel positions.
     */
    private int year;
    private int month;
    private int day;
    private TextView cancelBtn;
    private TextView confirmBtn;

    @Override
    public View onCreateBottomView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_birthday_bottom_fragment,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmBtn = (TextView) view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Numbers are not zero-padded: 1990, 3, 7 gives "1990-3-7", the same form that
                // setDefaultBirthday splits on "-".
                String birthday = String.format("%d-%d-%d",year,month,day);
                if(listener!=null){
                    listener.onSelectedBirthday(birthday);
                }
                dismiss();
            }
        });
        yearWv = (WheelView) view.findViewById(R.id.yearWv);
        monthWv = (WheelView) view.findViewById(R.id.monthWv);
        dayWv = (WheelView) view.findViewById(R.id.dayWv);
        final YearAdapter yearAdapter = new YearAdapter(getActivity(),createYearData());
        yearWv.setViewAdapter(yearAdapter);
        final MonthAdapter monthAdapter = new MonthAdapter(getActivity());
        monthWv.setViewAdapter(monthAdapter);
        final DayAdapter dayAdapter = new DayAdapter(getActivity());
        dayWv.setViewAdapter(dayAdapter);
        yearWv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                year = yearAdapter.getItem(newValue);
                // The month list is rebuilt for the new year first, because in the current year it
                // may be shorter than before.
                monthAdapter.setYear(year);
                // month is 1-based, so it is greater than the count only when it lies past the
                // last listed month. For example, month 9 with a five-month list moves the wheel
                // to index 4 and sets month to 5.
                if(month>monthAdapter.getItemsCount()){
                    monthWv.setCurrentItem(monthAdapter.getItemsCount()-1);
                    month = monthAdapter.getItemsCount();
                }
                // Days are rebuilt using the possibly clamped month. If the old day no longer
                // exists, the day wheel moves to the last day, for example from 31 to 30 after
                // picking a 30-day month.
                dayAdapter.setYearAndMonth(year,month);
                if(day>dayAdapter.getMaxDay()){
                    dayWv.setCurrentItem(dayAdapter.index(dayAdapter.getMaxDay()));
                }
            }
        });
        monthWv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                month = monthAdapter.getItem(newValue);
                // Applies the same day clamping as the year listener, using the newly chosen
                // month.
                dayAdapter.setYearAndMonth(year,month);
                if(day>dayAdapter.getMaxDay()){
                    dayWv.setCurrentItem(dayAdapter.index(dayAdapter.getMaxDay()));
                }
            }
        });
        dayWv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                day = dayAdapter.getItem(newValue);
            }
        });
        // Each stored value is looked up in its list. A value that is not present (index -1) falls
        // back to the entry three from the end; for years, that is three years before the current
        // one.
        int yearIndex = yearAdapter.index(year);
        if(yearIndex==-1){
            yearIndex = yearAdapter.getItemsCount()-3;
        }
        yearWv.setCurrentItem(yearIndex);

        int monthIndex = monthAdapter.index(month);
        if(monthIndex==-1){
            monthIndex = monthAdapter.getItemsCount()-3;
        }
        monthWv.setCurrentItem(monthIndex);
        // When the first month ends up selected, month and the day list are set directly from that
        // first item.
        if(monthIndex==0){
            month = monthAdapter.getItem(0);
            dayAdapter.setYearAndMonth(year,month);
        }

        int dayIndex = dayAdapter.index(day);
        if(dayIndex==-1){
            dayIndex = dayAdapter.getItemsCount()-3;
        }
        dayWv.setCurrentItem(dayIndex);
    }

    class YearAdapter extends BirthdayAdapter{

        /**
         * The year list is fixed at construction, while the month and day adapters rebuild their
         * lists in place.
         */
        private final List<Integer> mList;

        public YearAdapter(Context context,List<Integer> yearList) {
            super(context);
            this.mList = yearList;
        }

        @Override
        public List<Integer> getList() {
            return mList;
        }
    }

    class MonthAdapter extends BirthdayAdapter{

        private final List<Integer> list = new ArrayList<>();

        public MonthAdapter(Context context) {
            super(context);
        }

        @Override
        public List<Integer> getList() {
            return list;
        }

        /**
         * Replaces the contents, then calls notifyDataChangedEvent so the wheel shows the new
         * items.
         */
        public void setYear(int year){
            list.clear();
            list.addAll(createMonthData(year));
            notifyDataChangedEvent();
        }
    }

    class DayAdapter extends BirthdayAdapter{

        private final List<Integer> list = new ArrayList<>();

        public DayAdapter(Context context) {
            super(context);
        }

        @Override
        public List<Integer> getList() {
            return list;
        }

        public void setYearAndMonth(int year,int month){
            list.clear();
            list.addAll(createDayData(year,month));
            notifyDataChangedEvent();
        }

        /**
         * Returns the last entry, which equals the month's length because createDayData lists the
         * days from 1 to the maximum in order.
         */
        public int getMaxDay(){
            if(list.size()>=0){
                return list.get(list.size()-1);
            }
            return 1;
        }
    }

    /**
     * Shared wheel adapter for the three wheels. Items are the Integers from getList, shown in
     * centered text views 45dp high, with dark center colors and grey side colors passed to the
     * styling.
     */
    abstract  class BirthdayAdapter extends StyleWheelAdapter{

        private final Context context;

        public BirthdayAdapter(Context context){
            this.context = context;
        }

        @Override
        public int[] getCenterColors() {
            return new int[]{0xFF323232,0xFF323232};
        }

        @Override
        public int[] getSideColors() {
            return new int[]{0xFF999999,0xFF999999};
        }

        @Override
        public int getItemsCount() {
            return getList().size();
        }

        /**
         * Returns the value itself, unlike the getItem overload below, which produces a view.
         */
        public Integer getItem(int position){
            return getList().get(position);
        }

        @Override
        public View getItem(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            TextView textView;
            // Reuses the view passed in when there is one and creates a TextView only when there
            // is none.
            if (convertView == null){
                textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DM.dpToPx(45)));
                view = textView;
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(getItem(position).toString());
            changeStyle(textView,position,wheel());
            return view;
        }

        /**
         * Picks the wheel that owns this adapter by its subclass, so changeStyle styles the item
         * against the right wheel.
         */
        private WheelView wheel(){
            if(this instanceof YearAdapter){
                return yearWv;
            }
            if(this instanceof MonthAdapter){
                return monthWv;
            }
            return dayWv;
        }

        /**
         * Uses indexOf on an Integer list, so an int argument is boxed and matched by value; the
         * result is -1 when the value is absent.
         */
        public int index(Object value){
            return getList().indexOf(value);
        }

        public abstract List<Integer> getList();
    }

    private List<Integer> createYearData(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        List<Integer> yearList = new ArrayList<>();
        // Adds the years from 1900 through the current year, inclusive and ascending.
        for (int i=1900;i<=year;i++){
            yearList.add(i);
        }
        return yearList;
    }

    private List<Integer> createMonthData(int currentYear){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month;
        int monthCount;
        if(year!=currentYear){
            month = 1;
            monthCount = 12;
        }else{
            month = 1;
            // Calendar.MONTH is zero-based, so in the current year the list ends at this month; in
            // May it holds 1 to 5.
            monthCount = calendar.get(Calendar.MONTH)+1;
        }

        List<Integer> monthList = new ArrayList<>();
        for(int i=month;i<=monthCount;i++){
            monthList.add(i);
        }
        return monthList;
    }

    private List<Integer> createDayData(int year,int month){
        Calendar calendar = Calendar.getInstance();
        // Sets the calendar to the chosen year and the zero-based month in order to read that
        // month's length; for example, year 2000 and month 2 give 29 days.
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month-1);
        int day = 1;
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        List<Integer> dayList = new ArrayList<>();
        for(int i=day;i<=maxDay;i++){
            dayList.add(i);
        }
        return dayList;
    }

    /**
     * Expects year, month and day separated by "-". Empty or null input leaves the fields
     * unchanged. A parse error or a missing part is caught and logged, and any fields assigned
     * before it keep their new values.
     */
    public void setDefaultBirthday(String birthday){
        try {
            if(!TextUtils.isEmpty(birthday)){
                String[] times = birthday.split("-");
                year = Integer.parseInt(times[0]);
                month = Integer.parseInt(times[1]);
                day = Integer.parseInt(times[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnSelectedBirthdayListener listener;
    public void setListener(OnSelectedBirthdayListener listener){
        this.listener = listener;
    }

    public interface OnSelectedBirthdayListener{
        void onSelectedBirthday(String birthday);
    }
}
