/*
 * Shows a shop's booking panel: a three-day date strip, a horizontal list of time slots for the
 * chosen day, the user's current booking, holiday table availability and tips. onBindData stores
 * the shop bean and its booking bean, and showBooking fills the views from them. The date strip
 * calls back onDateSelected, which switches the model's day and refreshes the slot adapter.
 * Tapping a slot, the arrow, the "more" entry or the holiday line opens a web page in
 * HybridActivity, going through login first when no user is logged in. The panel stays hidden from
 * afterViews until the first accepted bind, and an XBookingMsg on EventBus asks the host activity
 * to reload booking data.
 */
package com.fenterel.client.fragment.shopdetail;

import android.app.Activity;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.adapter.ShopDetailBookTimeAdapter;
import com.fenterel.client.bean2.ShopDetailBean;
import com.fenterel.client.bean2.ShopDetailBookBean;
import com.fenterel.client.bean2.ShopDetailBookInfoBean;
import com.fenterel.client.bean2.ShopDetailBookTimeBean;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.util.BookHelper;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.DeskIdleInfoView;
import com.fenterel.client.widget.ShopDetailBookingDateView;
import com.fenterel.client.widget.VerticalDescriptionView;
import com.fenterel.client.widget.recyclerview.HorizontalRecyclerView;
import com.fenterel.client.widget.recyclerview.decoration.VerticalDividerItemDecoration;
import com.fenterel.client.xmpp.msg.XBookingMsg;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.shopdetail_book_fragment)
public class ShopDetailBookFragment extends ShopDetailBaseFragment implements ShopDetailBookTimeAdapter.OnSelectedTimeListener, ShopDetailBookingDateView.OnDateSelectedListener {

    @ViewById RelativeLayout yuDingClikLayout;
    @ViewById TextView yuDingRightTv;
    @ViewById HorizontalRecyclerView yuDingRecyclerView;
    @ViewById RelativeLayout yuDingOrderLayout;
    @ViewById TextView yuDingOrderDateTv;
    @ViewById TextView yuDingOrderWeekTv;
    @ViewById TextView yuDingOrderTimeTv;
    @ViewById TextView yuDingOrderPeopleCountTv;
    @ViewById TextView yuDingOrderStateTv;
    @ViewById TextView yuDingNoticeTv;
    @ViewById ShopDetailBookingDateView bookDateView;
    @ViewById LinearLayout yuDingLayout;
    @ViewById VerticalDescriptionView yuDingPayDescTv;//小贴士
    @ViewById TextView baofangLeftTv;
    @ViewById TextView bookHolidayNameTv;
    @ViewById DeskIdleInfoView deskIdleInfoView;
    @ViewById LinearLayout deskIdleLayout;

    /**
     * Booking data from the last accepted bind, set only in onBindData; the click and date
     * handlers read it, so they rely on a bind having happened.
     */
    private ShopDetailBookBean model;
    /**
     * Kept for its basic bean, whose shop id goes into the booking URL built in
     * startHybridActivity.
     */
    private ShopDetailBean shopDetailBean;
    /**
     * Created on the first bind that has three-day data and reused afterwards, so the same
     * listener and adapter survive rebinds.
     */
    private ShopDetailBookTimeAdapter timeAdapter;

    @SingleClick
    void bookHolidayNameTv(){
        // When logged out, the login screen opens and startHolidayActivity runs only on a
        // successful login; a cancelled or failed login does nothing.
        if(UserUtil2.isLogin()){
            startHolidayActivity();
        }else{
            OnLoginCallback loginCallback = new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean isLoginSuccess) {
                    if (isLoginSuccess) {
                        startHolidayActivity();
                    }
                }
            };
            UserLoginActivity.launch(getActivity(), loginCallback);
        }

    }

    private void startHolidayActivity(){
        // The analytics event is sent before the holiday page opens, once per actual launch.
        MobclickAgent.onEvent(getContext(), UMEvent.EVENT_SHOP_NEW_DETAIL_HOLIDAY.key, UMEvent.EVENT_SHOP_NEW_DETAIL_HOLIDAY.name);
        HybridActivity.launch(getActivity(), model.getHolidayLink(), true);
    }

    /**
     * 点击查看我的预订
     */
    @Click
    void yuDingOrderLayout() {
        // The layout is only visible when showBooking found isShowOrder true, so this opens the
        // detail page of an existing booking.
        HybridActivity.launch(getActivity(), model.getDetailLink(), true);
    }

    /**
     * 更多预定点击
     */
    @Click
    void yuDingClikLayout() {
        // Goes through login if needed; the arrow analytics event below is sent even when the
        // login screen opens instead of the booking page.
        startBookingOnLineActivityDefault();

        // 统计：右箭头点击
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_BOOK_RIGHT_ARROW.key, UMEvent.EVENT_SHOPDETAIL_BOOK_RIGHT_ARROW.name);
    }

    /**
     * Runs from onViewChanged once every view field is bound, so the views here are not null if
     * the layout has them.
     */
    @AfterViews
    void afterViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        yuDingRecyclerView.setLayoutManager(linearLayoutManager);

        VerticalDividerItemDecoration.Builder builder = new VerticalDividerItemDecoration.Builder(getActivity());
        // Transparent 10 dp gaps between time slots, with 15 dp margins at the start and end of
        // the row.
        builder.color(Color.TRANSPARENT).size((int) DM.dpToPx(10));
        builder.startMarginProvider((int) DM.dpToPx(15));
        builder.endMarginProvider((int) DM.dpToPx(15));
        yuDingRecyclerView.addItemDecoration(builder.build());

        // Hidden until showBooking ends with setBlank(false), so an unbound panel shows nothing.
        setBlank(true);

        // Paired with unregister in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Any booking message reloads booking data through the host activity; the message contents are
     * not read.
     */
    public void onEventMainThread(XBookingMsg eventMsg) {
        getMyActivity().refreshBook();
    }

    @Override
    public int getContainerId() {
        return R.id.bookLayout;
    }

    @Override
    public void onBindData(ShopDetailBean data) {

        // Bails out when there is no booking bean or its order end time is empty; the previous
        // model and views then stay as they were.
        if (data == null || data.bookeBean == null || TextUtils.isEmpty(data.bookeBean.getOrderEndTime())) {
            return;
        }
        shopDetailBean = data;
        model = data.bookeBean;

        showBooking();
    }

    @Override
    public void onDateSelected(int position) {
        // The model switches its current day first, so getTimeList below returns the slots of the
        // day at this position.
        model.dateSelected(position);

        timeAdapter.setData(model.getTimeList());
        timeAdapter.notifyDataSetChanged();

        // With slots, the list is shown scrolled to its first slot; without, the list and
        // idle-desk section hide and the day's empty message shows.
        if (model.hasTimes(position)) {
            yuDingRecyclerView.setVisibility(View.VISIBLE);
            timeAdapter.notifyDataSetChanged();
            yuDingRecyclerView.scrollToPosition(0);
            yuDingNoticeTv.setVisibility(View.GONE);

            ShopDetailBookBean.DayDateBean dayDateBean = model.getBookDeskIdleInfoList(position);

            deskIdleInfoView.setBookDeskIdleInfoList(dayDateBean);

            // 不存在bookDeskIdleInfoList，就不给看了！
            deskIdleLayout.setVisibility(!ListUtils.listIsEmpty(dayDateBean.getDeskIdleInfo()) ? View.VISIBLE : View.GONE);
        } else {
            // Hidden here too, so an idle-desk section from a previous day does not linger on a
            // day with no slots.
            deskIdleLayout.setVisibility(View.GONE);
            yuDingRecyclerView.setVisibility(View.GONE);
            yuDingNoticeTv.setVisibility(View.VISIBLE);
            yuDingNoticeTv.setText(model.getDateEmptyStr(position));
        }
        yuDingPayDescTv.setDescription(model.getTips());

        // 统计：预定时间点击----今天明天后天
        final String[][] datetime = {
                {"today", "tomorrow", "afterTomorrow"},
                {"今天", "明天", "后天"}
        };
        // The position indexes both rows, so only 0 to 2 are valid; position 1 sends the key plus
        // "tomorrow" and the name plus "明天".
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_BOOK_DATE.key + datetime[0][position],
                UMEvent.EVENT_SHOPDETAIL_BOOK_DATE.name + datetime[1][position]);
    }


    /*********** 监听---"更多"日期点击 ***********/
    @Override
    public void onMoreSelected() {
        // Called by the date strip's "more" entry; opens the same page as the arrow, and the
        // "more" event below is only sent after that call returns.
        startBookingOnLineActivityDefault();

        // 统计：预定时间点击----更多
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_BOOK_DATE.key + "more",
                UMEvent.EVENT_SHOPDETAIL_BOOK_DATE.name + "更多");

    }

    /*********** 监听---时间点击 ***********/
    @Override
    public void onSelectedTime(final int position) {
        // When logged out, a successful login calls this method again with the same slot position,
        // captured as a final parameter.
        if (!UserUtil2.isLogin()) {
            OnLoginCallback loginCallback = new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean isLoginSuccess) {
                    if (isLoginSuccess) {
                        onSelectedTime(position);
                    }
                }
            };
            UserLoginActivity.launch(getActivity(), loginCallback);
            return;
        }

        // The model turns the slot position into a bean carrying the selected day, that day's slot
        // list and the chosen index.
        ShopDetailBookInfoBean bookInfoBean = model.convertToShopDetailBookInfoBean(position);

        startHybridActivity(bookInfoBean);

        // 统计：预定时间点击-----"18:00"点击
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_BOOK_TIME.key,
                UMEvent.EVENT_SHOPDETAIL_BOOK_TIME.name);
    }

    private void startBookingOnLineActivityDefault() {
        if (!UserUtil2.isLogin()) {
            // After login this retries through onMoreSelected, not itself, so a successful login
            // that began from the arrow also sends the "more" analytics event.
            OnLoginCallback loginCallback = new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean isLoginSuccess) {
                    if (isLoginSuccess) {
                        onMoreSelected();
                    }
                }
            };
            UserLoginActivity.launch(getActivity(), loginCallback);
            return;
        }

        HybridActivity.launch(getActivity(), model.getBookMoreUrl(), true);
    }

    private void startHybridActivity(ShopDetailBookInfoBean data) {
        // Defaults of date 0, no time and apm id 0 are kept when the bean is null or its index is
        // outside the slot list.
        int orderDate = 0;
        String orderTime = null;
        int apmId = 0;
        if (data != null) {
            orderDate = (int) data.getDayTime();
            int selectedTimeIndex = data.getTimeIndex();
            // With a list of three slots, index 2 picks the third slot's name and apm id, while
            // index 3 or -1 leaves the defaults.
            if (!ListUtils.listIsEmpty(data.getOrderTime()) && selectedTimeIndex >= 0 && selectedTimeIndex< data.getOrderTime().size()) {
                ShopDetailBookTimeBean timeBean = data.getOrderTime().get(selectedTimeIndex);
                orderTime = timeBean.getTimeName();
                apmId = timeBean.getApmId();
            }
        }
        // Both ids are always 0 here.
        int placeid = 0;
        int useid = 0;
        // The shop id comes from shopDetailBean, so this needs an earlier accepted bind.
        String bookUrl = BookHelper.getBookH5Url(shopDetailBean.basicBean.getShopId(), orderDate, orderTime, apmId, placeid, useid);
        HybridActivity.launch(getActivity(), bookUrl, true);
    }

    private void showBooking() {
        baofangLeftTv.setVisibility(model.isShowBox()?View.VISIBLE:View.GONE);
        bookHolidayNameTv.setVisibility(model.isShowHoliday()?View.VISIBLE:View.GONE);
        // Html.fromHtml turns the font tag into a span, so only the idle table count is drawn in
        // #141414 between the holiday name and the text after it.
        bookHolidayNameTv.setText(model.isShowHoliday()?
                Html.fromHtml(model.getLatestHoliday().getHolidayName()+"还剩 <font color= '#141414'>"+model.getLatestHoliday().getIdleCount()+"</font> 桌可预约")
                :"");
        // The booking rule is copied into the time-info bean only when that bean exists.
        if (model.getBookTimeInfo() != null)
            model.getBookTimeInfo().setBookRule(model.getBookRule());
        if (model.hasThreeDayDate()) {
            bookDateView.setVisibility(View.VISIBLE);
            bookDateView.setThreeDays(model.getThreeDayDate());
            bookDateView.setOnDateSelectedListener(this);

            yuDingNoticeTv.setVisibility(View.GONE);
            // The adapter is created once and reused on later binds, which attach it to a new
            // view if needed and notify it. Its list is replaced in onDateSelected.
            if (timeAdapter == null) {
                timeAdapter = new ShopDetailBookTimeAdapter(getActivity());
                timeAdapter.setData(model.getTimeList());
                timeAdapter.setOnSelectedTimeListener(this);
                yuDingRecyclerView.setAdapter(timeAdapter);
            } else {
                if (yuDingRecyclerView.getAdapter() != timeAdapter) {
                    yuDingRecyclerView.setAdapter(timeAdapter);
                }
                timeAdapter.notifyDataSetChanged();
            }
            // Each bind starts the date strip on its first day.
            bookDateView.setSelectedDay(0);
            yuDingRightTv.setVisibility(View.VISIBLE);
            yuDingRightTv.setText(model.getRightAreaTip());
            // The arrow row responds only when there is three-day data; the else branch turns
            // clicks off.
            yuDingClikLayout.setClickable(true);
        } else {
            bookDateView.setVisibility(View.GONE);
            yuDingRecyclerView.setVisibility(View.GONE);
            yuDingNoticeTv.setVisibility(View.VISIBLE);
            yuDingNoticeTv.setText(model.getEmptyStr());

            // INVISIBLE rather than GONE keeps the tip's space in the row, so the layout does not
            // shift.
            yuDingRightTv.setVisibility(View.INVISIBLE);
            yuDingClikLayout.setClickable(false);
        }

        if (model.isShowOrder()) {//预约现实和预约时间显示
            yuDingOrderPeopleCountTv.setText(model.getOrderPeopleCount());
            yuDingOrderDateTv.setText(model.getOrderDate());
            yuDingOrderWeekTv.setText(model.getOrderWeek());
            yuDingOrderTimeTv.setText(model.getOrderTime());
            yuDingOrderStateTv.setText(model.getOrderState());
            yuDingOrderLayout.setVisibility(View.VISIBLE);
        } else {
            yuDingOrderLayout.setVisibility(View.GONE);
        }

        // The tips view is toggled here, while its text is set in onDateSelected.
        yuDingPayDescTv.setVisibility(model.isShowTipArr()?View.VISIBLE:View.GONE);

        // The panel is revealed only after every section above has been filled.
        setBlank(false);
    }

    private void setBlank(boolean blank) {
        yuDingLayout.setVisibility(blank ? View.GONE : View.VISIBLE);
    }
}
