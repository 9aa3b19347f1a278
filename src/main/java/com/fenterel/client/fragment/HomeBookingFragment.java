/*
 * Runs the home page quick-booking panel. It shows a text summary of the chosen date, weekday,
 * time and party size, plus a count of bookable restaurants fetched from "shop.booktips". A
 * BookingFilterViewCondition is built with defaults at startup and is replaced either by the
 * filter popup or by an EventBus event. Its current value is passed to the list and search
 * screens. City-change, reconnect and pull-refresh all reload the tip, and EventBus registration
 * lasts until onDestroy.
 */
package com.fenterel.client.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.FastBookingListActivity;
import com.fenterel.client.activity.SearchActivity;
import com.fenterel.client.bean2.BookingFilterViewCondition;
import com.fenterel.client.bean2.HomeBookTipBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.evnet.NotifyHomeTheBookingConditionEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.widget.BookingFilterPopwindow;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：首页，快捷预约
 */
@Deprecated
@EFragment(R.layout.home_booking_layout)
public class HomeBookingFragment extends HomeFragment.HomeChildFragment {
    @ViewById
    TextView orderDetail;
    @ViewById
    TextView bookCategory, bookTip;
    @ViewById
    Button orderBtn;
    @ViewById
    RelativeLayout supportBookNumLayout;
    @ViewById
    TextView supportBookNum;

    /**
     * These hold the last chosen values. When the popup returns a part as null, the matching value
     * keeps its previous content.
     */
    private String chooseDate;
    private String chooseWeek;
    private String chooseTime;
    private String choosePeople;

    /**
     * This is the condition handed to the popup, the booking list and search. It is rebuilt with
     * defaults in initBookDate and replaced whenever a new selection arrives.
     */
    private BookingFilterViewCondition filterCondition;

    @AfterViews
    void afterViews() {
        // This runs before registration and the request, so the summary text always shows the
        // default selection first.
        initBookDate();
        // The isRegistered guard keeps a second afterViews call from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getBookTip();
    }

    @Override
    public void onPullRefresh() {
        getBookTip();
    }

    public void onEventMainThread(NetworkStateEvent evnet) {
        if (evnet.isConnected()) {
            getBookTip();
        }
    }

    @SingleClick
    void supportBookNumLayout() {
        FastBookingListActivity.launch(getActivity(), false);
    }

    public void onEventMainThread(CityChangedEvent event) {
        getBookTip();
    }
    public void getBookTip(){
        // The category label is set from the current city name before the request, so it updates
        // even if the request fails.
        bookCategory.setText(CityStateUtil.getCurrentCityName() + "全部可预约餐厅");
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("shop.booktips").setTag(this);
        // Failures and errors are ignored on purpose here. The last tip and count stay on screen.
        httpRequest.execute(new JXEntityCallback<HomeBookTipBean>() {
            @Override
            public void onSuccess(HomeBookTipBean bookTipBean, String errmsg) {
                showBookTip(bookTipBean);
            }

            @Override
            public void onFailed(Response response) {
            }

            @Override
            public void onError(RequestException e) {
            }
        });
    }
    private void showBookTip(HomeBookTipBean bookTipBean) {
        if (bookTipBean != null) {
            int supportBookNums = bookTipBean.getSupportBookNums();
            // A count of zero or less hides the tappable count row that opens the full booking
            // list.
            if (supportBookNums <= 0) {
                supportBookNumLayout.setVisibility(View.GONE);
            } else {
                supportBookNumLayout.setVisibility(View.VISIBLE);
            }
            bookTip.setText(bookTipBean.getBookTip());
            String bookNumStr = bookTipBean.getSupportBookNums() + "家";
            SpannableStringBuilder style = new SpannableStringBuilder(bookNumStr);
            // Only the digits get the color span. For example, a count of 12 gives "12家" with the
            // span over characters 0 to 2, leaving the suffix uncolored.
            int length = String.valueOf(bookTipBean.getSupportBookNums()).length();
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#52BBF7")), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            supportBookNum.setText(style);
        }
    }
    @SingleClick
    void orderBtn() {
        // The current filter is passed with mode 2, while searchContent below passes mode 1 to
        // search.
        FastBookingListActivity.launch(getActivity(), filterCondition,2);
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_FAST_BOOK_FIND_BTN.key,UMEvent.EVENT_HOME_FAST_BOOK_FIND_BTN.name);
    }
    @SingleClick
    void searchContent(){
        SearchActivity.launch(getActivity(), filterCondition, null,1);
    }
    @SingleClick
    void orderDetail() {
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_FAST_BOOK_HOME_FILTER.key,UMEvent.EVENT_FAST_BOOK_HOME_FILTER.name);
        // The popup starts from the current filter, so it opens on whatever was last chosen.
        BookingFilterPopwindow bookingFilterPopwindow = new BookingFilterPopwindow(getActivity(), filterCondition);
        bookingFilterPopwindow.show(orderBtn);

        bookingFilterPopwindow.setOnConfirmClickListener(new BookingFilterPopwindow.OnConfirmClickListener() {
            @Override
            public void getSelectedData(BookingFilterViewCondition filterCondition) {
                // The returned condition replaces the field even when it is null. In that case the
                // summary and the analytics call are skipped, but later launches get null.
                HomeBookingFragment.this.filterCondition = filterCondition;
                if (HomeBookingFragment.this.filterCondition != null) {
                    if (HomeBookingFragment.this.filterCondition.getSelectedDateAndWeek() != null) {
                        chooseDate = HomeBookingFragment.this.filterCondition.getSelectedDateAndWeek().getDate();
                        chooseWeek = HomeBookingFragment.this.filterCondition.getSelectedDateAndWeek().getWeek();
                    }
                    if (HomeBookingFragment.this.filterCondition.getSelectedTime() != null) {
                        chooseTime = HomeBookingFragment.this.filterCondition.getSelectedTime().getTimeOrPeople();
                    }
                    if (HomeBookingFragment.this.filterCondition.getSelectedPeople() != null) {
                        choosePeople = HomeBookingFragment.this.filterCondition.getSelectedPeople().getTimeOrPeople();
                    }
                    setOrderDetail(chooseDate, chooseWeek, chooseTime, choosePeople);
                    MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_FAST_BOOK_FIND_BTN.key,UMEvent.EVENT_HOME_FAST_BOOK_FIND_BTN.name);
                }
            }
        });
    }
    public void onEventMainThread(NotifyHomeTheBookingConditionEvent event) {
        if (event != null) {
            filterCondition = event.getCondition();
            // This reads every part of the condition without null checks, so an event must carry a
            // condition whose date, time and people selections are all set.
            setOrderDetail(filterCondition.getSelectedDateAndWeek().getDate(), filterCondition.getSelectedDateAndWeek().getWeek(), filterCondition.getSelectedTime().getTimeOrPeople(), filterCondition.getSelectedPeople().getTimeOrPeople());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy rather than onDestroyView, so events can still arrive
        // between those two callbacks.
        EventBus.getDefault().unregister(this);
    }

    private void initBookDate() {
        filterCondition = new BookingFilterViewCondition();
        // init() must fill the date, time and people selections, because the next lines use them
        // without null checks.
        filterCondition.init();
        chooseDate = filterCondition.getSelectedDateAndWeek().getDate();
        chooseWeek = filterCondition.getSelectedDateAndWeek().getWeek();
        chooseTime = filterCondition.getSelectedTime().getTimeOrPeople();
        choosePeople = filterCondition.getSelectedPeople().getTimeOrPeople();
        setOrderDetail(chooseDate, chooseWeek, chooseTime, choosePeople);
    }

    private void setOrderDetail(String date, String week, String time, String people) {
        // Placeholders date D, week W, time T and people 4 render as "D W T  4人", with two spaces
        // before the party size.
        orderDetail.setText(String.format(Locale.getDefault(), "%s %s %s  %s人", date, week, time, people));
    }
}
