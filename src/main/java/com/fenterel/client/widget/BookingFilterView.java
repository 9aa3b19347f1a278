/*
 * A booking filter panel: it inflates a layout and shows three horizontal lists, which are 30
 * days, half-hour meal slots for one day, and party sizes 1 to 50. init runs initView, then
 * initData, then initClick. initData fills the lists and marks the items that match the passed-in
 * condition. initClick attaches the adapters, scrolls to the selected positions and wires the
 * taps. Tapping a checked date rebuilds the slot list for that day, and tapping a checked slot or
 * size records it and updates the summary text views. Confirm writes the three current picks back
 * into the same condition object and passes it to the confirm listener.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.BookingFilterViewDateAdapter;
import com.fenterel.client.adapter.BookingFilterViewTimeAdapter;
import com.fenterel.client.bean2.BookingFilterTimeBean;
import com.fenterel.client.bean2.BookingFilterViewCondition;
import com.fenterel.client.bean2.BookingFilterViewDateAndWeekBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.recyclerview.decoration.VerticalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BookingFilterView extends LinearLayout {//筛选筛选器
    /**
     * Used both ways: its date, time and people picks decide which items start checked, and the
     * confirm button writes the current picks back into it; the two XML constructors leave it
     * null.
     */
    private BookingFilterViewCondition filteViewCondition;//传过来的条件
    private RecyclerView dateRecyclerView;
    private RecyclerView timeRecyclerView;
    private RecyclerView peopleRecyclerView;
    private Button cancelButton;
    private Button confirmButton;
    private TextView dateTv;//选择的日期
    private TextView weekTv;//选择的周几
    private TextView bookingFilterViewTimeTv;//已选时间下面展示的时间
    private TextView peopleCountTv;//几人
    private View launchAndEveningLine;
    private TextView launchTimeLabel;//午餐标签

    /**
     * These three indexes are only used as scroll targets; they stay 0 until a matching or tapped
     * item sets them.
     */
    private int selectedDatePosition;//已选择日子
    private int selectedTimePosition;//已选择时间
    private int selectedPeoplePosition;//已选择人数

    LinearLayoutManager datelinearLayoutManager;//日期水平展示的控件
    BookingFilterViewDateAdapter dateAdapter;//日期适配器
    private TextView eveningTimeLabel;//晚餐标签

    LinearLayoutManager timelinearLayoutManager;//时间水平展示的控件
    BookingFilterViewTimeAdapter timeAdapter;//时间适配器

    LinearLayoutManager peoplelinearLayoutManager;//人数水平展示的控件
    BookingFilterViewTimeAdapter peopleAdapter;//人数适配器

    /**
     * The adapters are built over these same list objects, so refilling a list in place (as
     * initTimeData does with timeList) needs only notifyDataSetChanged, not a new adapter.
     */
    private final ArrayList<BookingFilterViewDateAndWeekBean> dateAndWeekBeenList = new ArrayList<>();//展示日期集合
    private final ArrayList<BookingFilterTimeBean> timeList = new ArrayList<>();//展示时间的集合
    private final ArrayList<BookingFilterTimeBean> peopleList = new ArrayList<>();//展示人数的集合
    /**
     * Slots with an hour below 15 count as lunch and slots with an hour above 15 count as evening;
     * the generated slots run 10:30 to 14:00 and 16:30 to 20:00, so no slot has hour 15.
     */
    private final static int LUNCH_TIME_END_HOUR = 15;

    /**
     * Leaves the condition null, so initData builds no time slots and no item starts checked.
     */
    public BookingFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Starts from condition, which the confirm button fills with the chosen date, time and people.
     */
    public BookingFilterView(Context context, BookingFilterViewCondition condition) {
        super(context);
        // Must be set before init, because initData reads the condition while building the lists.
        this.filteViewCondition = condition;
        init();
    }

    public BookingFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private onConfirmClickListener onConfirmClickListener;

    public void setOnConfirnListener(onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    private onCancelClickListener onCancelClickListener;

    public void setOnCancelClickListener(onCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    /**
     * The order matters: initData writes into text views that initView looks up, and initClick
     * builds adapters over lists and scrolls to positions that initData fills.
     */
    public void init() {
        initView();
        initData();
        initClick();
    }

    /**
     * Inflates into this LinearLayout itself, so the inflated layout's views are found with this
     * view's findViewById.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.booking_filter_view, this);//加载页面
        dateRecyclerView = findViewById(R.id.dateRecyclerView);
        timeRecyclerView = findViewById(R.id.timeRecyclerView);
        peopleRecyclerView = findViewById(R.id.peopleRecyclerView);
        cancelButton = findViewById(R.id.bookingFilterCancel);
        confirmButton = findViewById(R.id.bookingFilterConfirm);
        dateTv = findViewById(R.id.dateTv);
        weekTv = findViewById(R.id.weekTv);
        bookingFilterViewTimeTv = findViewById(R.id.bookingFilterViewTimeTv);
        peopleCountTv = findViewById(R.id.peopleCountTv);
        launchTimeLabel = findViewById(R.id.launchTimeLabel);
        eveningTimeLabel = findViewById(R.id.eveningTimeLabel);
        launchAndEveningLine = findViewById(R.id.launchAndEveningLine);

        datelinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        timelinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        peoplelinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        dateRecyclerView.setLayoutManager(datelinearLayoutManager);
        timeRecyclerView.setLayoutManager(timelinearLayoutManager);
        peopleRecyclerView.setLayoutManager(peoplelinearLayoutManager);

        VerticalDividerItemDecoration.Builder builder = new VerticalDividerItemDecoration
                .Builder(getContext());
        // The one configured builder builds a decoration for each of the three lists: a
        // transparent 7 dp gap with a 7 dp end margin.
        builder.color(Color.TRANSPARENT).size((int) DM.dpToPx(7f));
        builder.startMarginProvider((int) DM.dpToPx(0));
        builder.endMarginProvider((int) DM.dpToPx(7));
        dateRecyclerView.addItemDecoration(builder.build());
        timeRecyclerView.addItemDecoration(builder.build());
        peopleRecyclerView.addItemDecoration(builder.build());
    }

    private void initClick() {
        // The adapters are created here rather than in initView so they start over lists that
        // initData has already filled.
        dateAdapter = new BookingFilterViewDateAdapter(getContext(), dateAndWeekBeenList);//日期适配器给定数据
        dateRecyclerView.setAdapter(dateAdapter);//日期联动
        timeAdapter = new BookingFilterViewTimeAdapter(getContext(), timeList);//时间适配器给定数据
        timeRecyclerView.setAdapter(timeAdapter);//时间联动
        peopleAdapter = new BookingFilterViewTimeAdapter(getContext(), peopleList);//人数适配器给定数据
        peopleRecyclerView.setAdapter(peopleAdapter);//人数联动

        if (datelinearLayoutManager != null) {
            // Puts the selected day flush at the left edge.
            datelinearLayoutManager.scrollToPositionWithOffset(selectedDatePosition, 0);
        }

        if (timelinearLayoutManager != null) {
            // The offset is half of DM.getWidthPixels() minus DM.dpToPx(30); for example, values
            // of 1080 and 90 give 540 − 90 = 450 px from the start for the selected slot.
            timelinearLayoutManager.scrollToPositionWithOffset(selectedTimePosition, DM.getWidthPixels() / 2 - (int) DM.dpToPx(30));//此处横向方向上有一半偏移
        }

        if (peoplelinearLayoutManager != null) {
            peoplelinearLayoutManager.scrollToPositionWithOffset(selectedPeoplePosition, DM.getWidthPixels() / 2 - (int) DM.dpToPx(30));//此处横向方向上有一半偏移
        }

        launchTimeLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the list starts with a lunch slot; after today's past slots are
                // dropped, only evening slots may remain, and then the tap changes nothing.
                if (!ListUtils.listIsEmpty(timeList) && timeList.get(0) != null && timeList.get(0).getDate() != null && timeList.get(0).getDate().getHours() < LUNCH_TIME_END_HOUR) {
                    timelinearLayoutManager.scrollToPositionWithOffset(0, 0);
                    launchTimeLabel.setSelected(true);
                    eveningTimeLabel.setSelected(false);
                }
            }
        });
        eveningTimeLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls to the first slot after hour 15; with all 16 slots present that is index
                // 8 (16:30). If no such slot exists, the labels stay as they are.
                for(int i = 0; i < timeList.size(); i++) {
                    if (timeList.get(i) != null && timeList.get(i).getDate() != null && timeList.get(i).getDate().getHours() > LUNCH_TIME_END_HOUR) {
                        timelinearLayoutManager.scrollToPositionWithOffset(i, 0);
                        launchTimeLabel.setSelected(false);
                        eveningTimeLabel.setSelected(true);
                        break;
                    }
                }

            }
        });
        dateAdapter.setOnItemClickListener(new BookingFilterViewDateAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                if (!ListUtils.listIsEmpty(dateAndWeekBeenList)) {
                    BookingFilterViewDateAndWeekBean bean = dateAndWeekBeenList.get(position);
                    // Acts only when the tapped bean's itemChecked flag is true. The flag is read
                    // through the list again rather than through bean, which is the same object.
                    if (bean != null && dateAndWeekBeenList.get(position).isItemChecked() != null && dateAndWeekBeenList.get(position).isItemChecked()) {
                        checkedDateAndWeek = bean;
                        dateTv.setText(checkedDateAndWeek.getDate());
                        weekTv.setText(checkedDateAndWeek.getWeek());
                        // Rebuilding the slots resets selectedTimePosition and checkedTime to the
                        // slot that matches the condition's time, or to slot 0, so the scroll
                        // below uses the new index.
                        initTimeData(bean.getCalendar());
                        timeAdapter.notifyDataSetChanged();
                        timelinearLayoutManager.scrollToPositionWithOffset(selectedTimePosition, DM.getWidthPixels() / 2 - (int) DM.dpToPx(30));//此处横向方向上有一半偏移
                    }
                }
            }
        });
        timeAdapter.setOnItemClickListener(new BookingFilterViewTimeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (!ListUtils.listIsEmpty(timeList)) {
                    // Same rule as for dates: a tap counts only if the slot's checked flag is
                    // true.
                    if (timeList.get(position) != null && timeList.get(position).getChecked() != null && timeList.get(position).getChecked()) {
                        selectedTimePosition = position;
                        checkedTime = timeList.get(position);
                        bookingFilterViewTimeTv.setText(checkedTime.getTimeOrPeople());
                    }
                }
            }

        });
        timeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Judges lunch or evening by the item right after the first fully visible one. For
                // example, if index 7 (14:00) is first, index 8 (16:30) is read and the evening
                // label is selected.
                int currentPosition = timelinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (!ListUtils.listIsEmpty(timeList) && timeList.get(currentPosition + 1) != null && timeList.get(currentPosition + 1).getDate() != null) {
                    if (timeList.get(currentPosition + 1).getDate().getHours() < LUNCH_TIME_END_HOUR) {
                        launchTimeLabel.setSelected(true);
                        eveningTimeLabel.setSelected(false);
                    } else {
                        eveningTimeLabel.setSelected(true);
                        launchTimeLabel.setSelected(false);
                    }
                }
            }
        });

        peopleAdapter.setOnItemClickListener(new BookingFilterViewTimeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (!ListUtils.listIsEmpty(peopleList)) {
                    BookingFilterTimeBean bean = peopleList.get(position);
                    // Only a size whose checked flag is true is taken; the shown text gets the 人
                    // suffix, as in 4人.
                    if (bean != null && bean.getChecked() != null && bean.getChecked()) {
                        checkedPeople = peopleList.get(position);
                        selectedPeoplePosition = position;
                        peopleCountTv.setText(checkedPeople.getTimeOrPeople() + "人");
                    }
                }
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The condition is written only when a listener is set. Any pick never matched or
                // tapped is passed as null, for example checkedPeople when the condition held no
                // people and no size was tapped.
                if (onConfirmClickListener != null) {
                    filteViewCondition.setSelectedDateAndWeek(checkedDateAndWeek);
                    filteViewCondition.setSelectedTime(checkedTime);
                    filteViewCondition.setSelectedPeople(checkedPeople);
                    onConfirmClickListener.confirm(filteViewCondition);
                }

            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only notifies; it does not reset any selection.
                if (onCancelClickListener != null) {
                    onCancelClickListener.cancel();
                }
            }
        });

    }

    private void initData() {
        // The time list is built here only when the condition carries a date with a calendar;
        // otherwise timeList stays empty until a date is tapped.
        initDateAndWeekData();
        //因为时间获取跟日期相关,所以得在确定日期之后获取日期
        if(filteViewCondition != null && filteViewCondition.getSelectedDateAndWeek() != null && filteViewCondition.getSelectedDateAndWeek().getCalendar() != null) {
            initTimeData(filteViewCondition.getSelectedDateAndWeek().getCalendar());
        }
        initPeopleData();
    }

    /**
     * Set either by a date that matches the condition's date text or by a date tap; stays null
     * otherwise.
     */
    private BookingFilterViewDateAndWeekBean checkedDateAndWeek;//已选日子和星期

    /**
     * Builds 30 consecutive days. From 18:00 on, today is skipped and the list starts tomorrow.
     * The first three days are labelled 今天/明天/后天, or only 明天/后天 when starting tomorrow, and the
     * rest get their weekday name.
     */
    private void initDateAndWeekData() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);//获取当前小时数
        boolean todayPast = false;//今天过去了没?
        // For example, at 18:05 on 3月5日 the first item is 3月6日, labelled 明天.
        if (hour >= 18) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            todayPast = true;
        }
        for (int i = 0; i < 30; i++) {
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Text such as 3月5日. Selection matches on this text, and month plus day is unique
            // within 30 days, so at most one day matches.
            String year = month + "月" + day + "日";
            int week = c.get(Calendar.DAY_OF_WEEK);
            String week_Cn = convertWeek(week);
            if (!todayPast) {
                switch (i) {
                    case 0:
                        week_Cn = "今天";
                        break;
                    case 1:
                        week_Cn = "明天";
                        break;
                    case 2:
                        week_Cn = "后天";
                        break;
                    default:
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        week_Cn = "明天";
                        break;
                    case 1:
                        week_Cn = "后天";
                        break;
                }
            }
            BookingFilterViewDateAndWeekBean dateAndWeekBean = new BookingFilterViewDateAndWeekBean();
            dateAndWeekBean.setDate(year);
            dateAndWeekBean.setWeek(week_Cn);
            // Compares the day's text with the condition's date text; the match becomes the
            // checked day, its index is the date scroll target, and the summary views show it.
            if(filteViewCondition != null && filteViewCondition.getSelectedDateAndWeek() != null && filteViewCondition.getSelectedDateAndWeek().getDate() != null) {
                if(dateAndWeekBean.getDate().equals(filteViewCondition.getSelectedDateAndWeek().getDate())) {
                    dateAndWeekBean.setItemChecked(true);
                    checkedDateAndWeek = dateAndWeekBean;
                    selectedDatePosition = i;
                    dateTv.setText(dateAndWeekBean.getDate());
                    weekTv.setText(dateAndWeekBean.getWeek());
                }

            } else {
                dateAndWeekBean.setItemChecked(false);
            }
            // Built separately from c. It has the same day but the current time of day, so its
            // hour is now's hour. For day 0 before 18:00 that hour is below 18 and the date is
            // today, which is the case where initTimeData drops past slots.
            Calendar weekCalendar = Calendar.getInstance();
            if (todayPast) {
                weekCalendar.add(Calendar.DATE, i + 1);
            } else {
                weekCalendar.add(Calendar.DATE, i);
            }
            dateAndWeekBean.setCalendar(weekCalendar);
            dateAndWeekBeenList.add(dateAndWeekBean);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Takes a Calendar.DAY_OF_WEEK value (SUNDAY = 1 to SATURDAY = 7) and returns its Chinese
     * name; for example, 2 gives index 1, 周一. Values below 1 fall back to 周日.
     */
    private String convertWeek(int i) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        i--;
        if (i < 0) {
            i = 0;
        }
        return weeks[i];
    }

    private BookingFilterTimeBean checkedTime;//已选时间

    /**
     * Rebuilds timeList for one day. It regenerates the 16 template slots, keeps every slot or
     * only those later than now, and marks the slot whose HH:mm text equals the condition's time.
     * It then sets checkedTime, the summary text and selectedTimePosition, and shows or selects
     * the lunch and evening labels.
     */
    private void initTimeData(Calendar date) {
        initLaunchData();
        initEveningData();
        timeList.clear();
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // Slots not after now are dropped only when the day's hour is before 18 and the day is
        // today.
        if (date != null && date.get(Calendar.HOUR_OF_DAY) < 18 && currentDate.get(Calendar.YEAR) == date.get(Calendar.YEAR) && currentDate.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {//筛选掉部分时间
            // For example, at 12:10 today, 10:30 to 12:00 are dropped, leaving 12:30 to 14:00 (4
            // slots) plus all 8 evening slots, 12 in total.
            for (int i = 0; i < launchTime.size(); i++) {
                if (launchTime.get(i).getTime() > currentDate.getTime().getTime()) {
                    BookingFilterTimeBean bookingFilterTimeBean = new BookingFilterTimeBean();
                    bookingFilterTimeBean.setTimeOrPeople(simpleDateFormat.format(launchTime.get(i)));
                    bookingFilterTimeBean.setDate(launchTime.get(i));
                    bookingFilterTimeBean.setChecked(false);
                    if(filteViewCondition.getSelectedTime() != null && filteViewCondition.getSelectedTime().getTimeOrPeople() != null) {
                        if(filteViewCondition.getSelectedTime().getTimeOrPeople().equals(bookingFilterTimeBean.getTimeOrPeople())) {
                            bookingFilterTimeBean.setChecked(true);
                        }
                    }
                    timeList.add(bookingFilterTimeBean);
                }
            }
            for (int i = 0; i < eveningTime.size(); i++) {
                if (eveningTime.get(i).getTime() > currentDate.getTime().getTime()) {
                    BookingFilterTimeBean bookingFilterTimeBean = new BookingFilterTimeBean();
                    bookingFilterTimeBean.setTimeOrPeople(simpleDateFormat.format(eveningTime.get(i)));
                    bookingFilterTimeBean.setDate(eveningTime.get(i));
                    bookingFilterTimeBean.setChecked(false);
                    if(filteViewCondition.getSelectedTime() != null && filteViewCondition.getSelectedTime().getTimeOrPeople() != null) {
                        if(filteViewCondition.getSelectedTime().getTimeOrPeople().equals(bookingFilterTimeBean.getTimeOrPeople())) {
                            bookingFilterTimeBean.setChecked(true);
                        }
                    }
                    timeList.add(bookingFilterTimeBean);
                }
            }
        } else {
            // For any other day every slot is kept, 8 lunch then 8 evening, so index 8 is 16:30.
            for (int i = 0; i < launchTime.size(); i++) {
                BookingFilterTimeBean bookingFilterTimeBean = new BookingFilterTimeBean();
                bookingFilterTimeBean.setTimeOrPeople(simpleDateFormat.format(launchTime.get(i)));
                bookingFilterTimeBean.setDate(launchTime.get(i));
                bookingFilterTimeBean.setChecked(false);
                if(filteViewCondition.getSelectedTime() != null && filteViewCondition.getSelectedTime().getTimeOrPeople() != null) {
                    if(filteViewCondition.getSelectedTime().getTimeOrPeople().equals(bookingFilterTimeBean.getTimeOrPeople())) {
                        bookingFilterTimeBean.setChecked(true);
                    }
                }
                timeList.add(bookingFilterTimeBean);
            }
            for (int i = 0; i < eveningTime.size(); i++) {
                BookingFilterTimeBean bookingFilterTimeBean = new BookingFilterTimeBean();
                bookingFilterTimeBean.setTimeOrPeople(simpleDateFormat.format(eveningTime.get(i)));
                bookingFilterTimeBean.setDate(eveningTime.get(i));
                bookingFilterTimeBean.setChecked(false);
                if(filteViewCondition.getSelectedTime() != null && filteViewCondition.getSelectedTime().getTimeOrPeople() != null) {
                    if(filteViewCondition.getSelectedTime().getTimeOrPeople().equals(bookingFilterTimeBean.getTimeOrPeople())) {
                        bookingFilterTimeBean.setChecked(true);
                    }
                }
                timeList.add(bookingFilterTimeBean);
            }
        }

        //验证是否已有默认时间,没有 则给定 第一个
        if(!ListUtils.listIsEmpty(timeList)) {
            // If several slots are checked, the last one wins. When one is found, it becomes
            // checkedTime.
            boolean hastimeselected = false;
            for(int i = 0; i < timeList.size(); i++) {
                if(timeList.get(i).getChecked()) {
                    checkedTime = timeList.get(i);
                    bookingFilterViewTimeTv.setText(timeList.get(i).getTimeOrPeople());
                    selectedTimePosition = i;
                    hastimeselected = true;
                }
            }
            // With no match, the first remaining slot is checked, which is also the time that
            // confirm passes on.
            if(!hastimeselected) {
                selectedTimePosition = 0;
                timeList.get(0).setChecked(true);
                checkedTime = timeList.get(0);
                bookingFilterViewTimeTv.setText(timeList.get(0).getTimeOrPeople());
            }
        }

        //根据时间的跨度设置中午和下午标签的状态
        if(!ListUtils.listIsEmpty(timeList)) {
            // When the first slot is after hour 15, no lunch slot is left. For example, at 17:10
            // today the list runs 17:30 to 20:00, so the lunch label and divider are hidden.
            if (timeList.get(0).getDate().getHours() > LUNCH_TIME_END_HOUR) {//只剩晚餐时间
                launchTimeLabel.setVisibility(GONE);
                launchTimeLabel.setSelected(false);
                eveningTimeLabel.setVisibility(VISIBLE);
                eveningTimeLabel.setSelected(true);
                launchAndEveningLine.setVisibility(GONE);
            } else {
                // When lunch slots exist, the selected label follows the hour of the condition's
                // time and not checkedTime; with no condition time, lunch is selected.
                if(filteViewCondition.getSelectedTime() != null) {
                    if (filteViewCondition.getSelectedTime().getDate().getHours() < LUNCH_TIME_END_HOUR) {
                        launchTimeLabel.setVisibility(VISIBLE);
                        launchTimeLabel.setSelected(true);
                        eveningTimeLabel.setVisibility(VISIBLE);
                        eveningTimeLabel.setSelected(false);
                        launchAndEveningLine.setVisibility(VISIBLE);
                    } else {
                        launchTimeLabel.setVisibility(VISIBLE);
                        launchTimeLabel.setSelected(false);
                        eveningTimeLabel.setVisibility(VISIBLE);
                        eveningTimeLabel.setSelected(true);
                        launchAndEveningLine.setVisibility(VISIBLE);
                    }
                } else {
                    launchTimeLabel.setVisibility(VISIBLE);
                    launchTimeLabel.setSelected(true);
                    eveningTimeLabel.setVisibility(VISIBLE);
                    eveningTimeLabel.setSelected(false);
                    launchAndEveningLine.setVisibility(VISIBLE);
                }

            }
        }

    }

    /**
     * Lunch slot template: today's date with the current seconds, refilled by initLaunchData on
     * each initTimeData call.
     */
    private final List<Date> launchTime = new ArrayList<>();

    /**
     * Starts at 10:00 and adds 30 minutes before each add, giving 10:30, 11:00 and so on to 14:00
     * (8 slots). Only hour and minute are set, so seconds and milliseconds are those of now.
     */
    private void initLaunchData() {//午餐
        Calendar endTime = Calendar.getInstance();
        endTime.set(Calendar.HOUR_OF_DAY, 10);
        endTime.set(Calendar.MINUTE, 0);
        launchTime.clear();
        for (int j = 0; j < 8; j++) {
            endTime.add(Calendar.MINUTE, 30);
            launchTime.add(endTime.getTime());
        }
    }

    private final List<Date> eveningTime = new ArrayList<>();

    /**
     * Same stepping from 16:00, giving 16:30 to 20:00 (8 slots) on today's date.
     */
    private void initEveningData() {//晚餐
        Calendar endTime = Calendar.getInstance();
        endTime.set(Calendar.HOUR_OF_DAY, 16);
        endTime.set(Calendar.MINUTE, 0);
        eveningTime.clear();
        for (int j = 0; j < 8; j++) {
            endTime.add(Calendar.MINUTE, 30);
            eveningTime.add(endTime.getTime());
        }
    }

    private BookingFilterTimeBean checkedPeople;

    /**
     * Builds sizes 1 to 50, so size n sits at index n − 1. The condition's people text is parsed
     * with Integer.parseInt, which throws NumberFormatException on non-numeric text. No size is
     * checked when the condition holds none.
     */
    private void initPeopleData() {//初始化人数
        for (int i = 1; i < 51; i++) {
            BookingFilterTimeBean bookingFilterTimeBean = new BookingFilterTimeBean();
            bookingFilterTimeBean.setTimeOrPeople(i + "");
            if(filteViewCondition != null && filteViewCondition.getSelectedPeople() != null && filteViewCondition.getSelectedPeople().getTimeOrPeople() != null) {
                if(i == Integer.parseInt(filteViewCondition.getSelectedPeople().getTimeOrPeople())) {
                    bookingFilterTimeBean.setChecked(true);
                    checkedPeople = bookingFilterTimeBean;
                    selectedPeoplePosition = i - 1;
                    peopleCountTv.setText(i + "人");
                }
            }
            peopleList.add(bookingFilterTimeBean);
        }

    }

    /**
     * Receives the same condition object given to the constructor, now holding the confirmed
     * picks.
     */
    public interface onConfirmClickListener {
        void confirm(BookingFilterViewCondition bookingFilterViewCondition1);
    }

    public interface onCancelClickListener {
        void cancel();
    }

}
