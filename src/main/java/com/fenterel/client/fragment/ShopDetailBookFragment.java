/*
 * Shows a shop's booking section and opens the booking web page from it. Booking data is fetched
 * by POSTing the shop id to "shop.shopbook" on every resume, on each XBookingMsg event and on a
 * top refresh; a response is kept only if it carries an order end time, and it then drives the
 * date strip, time slots, idle desk info, existing order card and payment tips. Picking a date
 * re-filters the slots through the model. Picking a slot, the header or "more" first requires
 * login, then launches HybridActivity with a URL built from the chosen day, time and apm id. The
 * section stays hidden until the first accepted response.
 */
package com.fenterel.client.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShopDetailActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.adapter.ShopDetailBookTimeAdapter;
import com.fenterel.client.base.PatchFragment;
import com.fenterel.client.bean2.ShopDetailBookBean;
import com.fenterel.client.bean2.ShopDetailBookInfoBean;
import com.fenterel.client.bean2.ShopDetailBookModel;
import com.fenterel.client.bean2.ShopDetailBookTimeBean;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.util.BookHelper;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.GeneratedClassUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.DeskIdleInfoView;
import com.fenterel.client.widget.ShopDetailBookingDateView;
import com.fenterel.client.widget.VerticalDescriptionView;
import com.fenterel.client.widget.recyclerview.decoration.VerticalDividerItemDecoration;
import com.fenterel.client.xmpp.msg.XBookingMsg;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Acts as listener for both the date strip and the time slot adapter, so taps on either come back
 * into onDateSelected, onMoreSelected or onSelectedTime.
 */
@Deprecated
@EFragment(R.layout.shopdetail_book_fragment)
public class ShopDetailBookFragment extends PatchFragment implements ShopDetailBookTimeAdapter.OnSelectedTimeListener, ShopDetailBookingDateView.OnDateSelectedListener {
    
    @ViewById
    LinearLayout yuDingLayout;
    
    //预定标题区域
    @ViewById
    RelativeLayout yuDingClikLayout;//点击预定区域
    @ViewById
    TextView yuDingNoticeTv;//无法预定的提示文字
    @ViewById
    TextView yuDingRightTv;//右侧提示文字
    
    //已有预定单时显示的View
    @ViewById
    RelativeLayout yuDingOrderLayout;
    @ViewById
    TextView yuDingOrderDateTv;
    @ViewById
    TextView yuDingOrderWeekTv;
    @ViewById
    TextView yuDingOrderTimeTv;
    @ViewById
    TextView yuDingOrderPeopleCountTv;
    @ViewById
    TextView yuDingOrderStateTv;//预定单状态
    //预定日期
    @ViewById
    ShopDetailBookingDateView bookDateView;
    //时间
    @ViewById
    RecyclerView yuDingRecyclerView;
    //空闲桌位数
    @ViewById
    LinearLayout deskIdleLayout;
    @ViewById
    DeskIdleInfoView deskIdleInfoView;
    //支付方式
    @ViewById
    VerticalDescriptionView yuDingPayDescTv;
    
    
    /**
     * Replaced by each accepted response and null before the first one, which is why isMiaoDing
     * checks for null.
     */
    private ShopDetailBookModel model;
    /**
     * Created on the first bookable response and reused afterwards; onDateSelected swaps its data
     * for each date.
     */
    private ShopDetailBookTimeAdapter timeAdapter;
    
    /**
     * Read from the "shopId" argument in afterViews and sent as the "shopid" request parameter.
     */
    private String shopId;
    /**
     * Kept apart from the model so they survive each model replacement; showBooking copies them
     * into every new model.
     */
    private String shopName;
    private String shopLogo;
    
    /**
     * Stores the shop id under the same "shopId" key that afterViews reads back, then shows the
     * fragment in the given container.
     */
    public static void launch(final FragmentActivity activity, final int containerId, final String shopId) {
        ShopDetailBookFragment fragment = GeneratedClassUtils.getInstance(ShopDetailBookFragment.class);
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        fragment.setArguments(args);
        showFragment(activity, containerId, fragment);
    }
    
    @Click
    void yuDingOrderLayout() {
        // Opens the existing order's detail link from the current model in the hybrid page.
        HybridActivity.launch(getActivity(), model.getDetailLink(), true);
    }
    
    @Click
    void yuDingClikLayout() {
        // The header opens the general booking page with no preset date or time, then records the
        // analytics event.
        startBookingOnLineActivityDefault();
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_BOOK_RIGHT_ARROW.key, UMEvent.EVENT_SHOPDETAIL_BOOK_RIGHT_ARROW.name);
    }
    
    @Override
    protected boolean addToBackStack() {
        return false;
    }
    
    @AfterViews
    void afterViews() {
        // With no arguments, shopId stays null.
        Bundle bundle = getArguments();
        if(bundle != null) {
            shopId = bundle.getString("shopId");
        }
        
        // Time slots scroll horizontally with 10dp transparent gaps and 15dp margins at both ends.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        yuDingRecyclerView.setLayoutManager(linearLayoutManager);
        
        VerticalDividerItemDecoration.Builder builder = new VerticalDividerItemDecoration.Builder(getActivity());
        builder.color(Color.TRANSPARENT).size((int)DM.dpToPx(10));
        builder.startMarginProvider((int)DM.dpToPx(15));
        builder.endMarginProvider((int)DM.dpToPx(15));
        yuDingRecyclerView.addItemDecoration(builder.build());
        
        // The section is hidden until showBooking reveals it. Registration here is paired with
        // unregister in onDestroyView, so events are only received while the view exists.
        setBlank(true);
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Booking info is requested again on every resume, not only once.
        requestBookingInfo();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    
    public boolean isMiaoDing() {
        // True only when a model is loaded and its getIsallowsure() equals 1.
        return model != null && model.getIsallowsure() == 1;
    }
    
    /**
     * EventBus delivers XBookingMsg here on the main thread, and any such message reloads the
     * booking info.
     */
    public void onEventMainThread(XBookingMsg xmppMsg) {
        requestBookingInfo();
    }
    
    @Override
    public void onDateSelected(int position) {
        // The model records the chosen date so that getTimeList returns that date's slots; the
        // adapter data is then replaced and redrawn.
        model.dateSelected(position);
        timeAdapter.setData(model.getTimeList());
        timeAdapter.notifyDataSetChanged();
        
        // If the date has slots, the list is shown from its first item and the idle desk row
        // appears only when its list is non-empty. Otherwise the notice shows the model's empty
        // text for that date.
        if(model.hasTimes(position)) {
            yuDingRecyclerView.setVisibility(View.VISIBLE);
            timeAdapter.notifyDataSetChanged();
            yuDingRecyclerView.scrollToPosition(0);
            yuDingNoticeTv.setVisibility(View.GONE);
            
            //设置空闲桌位数
            ShopDetailBookBean.DayDateBean bookDeskIdleInfoList = model.getBookDeskIdleInfoList(position);
            deskIdleInfoView.setBookDeskIdleInfoList(bookDeskIdleInfoList);
            deskIdleLayout.setVisibility(!ListUtils.listIsEmpty(bookDeskIdleInfoList.getDeskIdleInfo()) ? View.VISIBLE : View.GONE);
        } else {
            deskIdleLayout.setVisibility(View.GONE);
            yuDingRecyclerView.setVisibility(View.GONE);
            yuDingNoticeTv.setVisibility(View.VISIBLE);
            yuDingNoticeTv.setText(model.getDateEmptyStr(position));
        }
        
        yuDingPayDescTv.setDescription(model.getTips());
        // Row 0 holds analytics key suffixes and row 1 holds name suffixes, both indexed by date
        // position; position 1, for example, sends the key plus "tomorrow". The arrays cover
        // positions 0 to 2.
        String[][] payValues = {{"today", "tomorrow", "afterTomorrow",}, {"今天", "明天", "后天"}};
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_BOOK_DATE.key + payValues[0][position], UMEvent.EVENT_SHOPDETAIL_BOOK_DATE.name + payValues[1][position]);
    }
    
    @Override
    public void onMoreSelected() {
        // "More" opens the same default booking page as the header.
        startBookingOnLineActivityDefault();
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_BOOK_DATE.key + "more", UMEvent.EVENT_SHOPDETAIL_BOOK_DATE.name + "更多");
    }
    
    @Override
    public void onSelectedTime(final int position) {
        // When logged out, login is launched with a callback that calls onSelectedTime again with
        // the same position, which then takes the logged-in branch.
        if(!UserUtil2.isLogin()) {
            OnLoginCallback mcLoginCallback = new OnLoginCallback() {
                
                @Override
                public void onLogined(Activity activity, boolean isLogined) {
                    if(isLogined) {
                        onSelectedTime(position);
                    }
                }
            };
            UserLoginActivity.launch(getActivity(), mcLoginCallback);
        } else {
            // The model turns the slot position into a bean carrying the day, that day's time list
            // and the chosen index.
            ShopDetailBookInfoBean shopDetailBookInfoBean = model.convertToShopDetailBookInfoBean(position);
            
            startHybridActivity(shopDetailBookInfoBean);
            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_SHOPDETAIL_BOOK_TIME.key, UMEvent.EVENT_SHOPDETAIL_BOOK_TIME.name);
        }
    }
    
    private void startBookingOnLineActivityDefault() {
        // After a successful login this retries through onMoreSelected, which calls this method
        // again and also sends the "more" analytics event.
        if(!UserUtil2.isLogin()) {
            OnLoginCallback mcLoginCallback = new OnLoginCallback() {
                
                @Override
                public void onLogined(Activity activity, boolean isLogined) {
                    if(isLogined) {
                        onMoreSelected();
                    }
                }
            };
            UserLoginActivity.launch(getActivity(), mcLoginCallback);
        } else {
            startHybridActivity(null);
        }
    }
    
    private void startHybridActivity(ShopDetailBookInfoBean bookInfoBean) {
        // Defaults of 0, 0 and null are used when there is no bean, or when timeIndex falls
        // outside orderTime. For example, index 2 with two times leaves both time and apm id
        // unset.
        int date = 0;
        int apmId = 0;
        String time = null;
        
        if(bookInfoBean!=null){
            date = (int) bookInfoBean.getDayTime();
            int timeIndex = bookInfoBean.getTimeIndex();
            if (!ListUtils.listIsEmpty(bookInfoBean.getOrderTime()) && timeIndex >= 0 && timeIndex < bookInfoBean.getOrderTime().size()){
                ShopDetailBookTimeBean timeBean = bookInfoBean.getOrderTime().get(timeIndex);
                apmId = timeBean.getApmId();
                time = timeBean.getTimeName();
            }
        }
        // BookHelper builds the page URL from the shop id, date, time and apm id, with two
        // trailing zeros.
        String bookH5Url = BookHelper.getBookH5Url(shopId, date, time, apmId, 0,0);
        HybridActivity.launch(getActivity(), bookH5Url, true);
    }
    
    
    /**
     * Public entry for the host's pull-to-refresh.
     */
    public void onTopRefresh() {
        requestBookingInfo();
    }

    public void onRefreshFinished(){
        // Runs from onFinished after every request, whether or not data was accepted, to tell the
        // host ShopDetailActivity that loading ended. The host must be a ShopDetailActivity; when
        // the fragment is detached the activity is null and the call is skipped.
        ShopDetailActivity activity = (ShopDetailActivity) getActivity();
        if (activity != null) {
            activity.onLoadFinished();
        }
    }

    /**
     * May arrive before or after the first model. It is applied now if a model exists, and
     * showBooking applies it again to later models.
     */
    public void setBasicArgments(String name, String logo) {
        this.shopName = name;
        this.shopLogo = logo;
        if(model != null) {
            model.setShopName(shopName);
            model.setShopLogo(shopLogo);
        }
    }
    
    private void requestBookingInfo() {
        HttpRequest request = new HttpRequest();
        request.setUrl("shop.shopbook").setMethod(HttpMethod.POST);
        request.addParams("shopid", shopId);
        request.execute(new JXEntityCallback<ShopDetailBookModel>() {
            @Override
            public void onStart() {
                
            }
            
            @Override
            public void onSuccess(ShopDetailBookModel data, String msg) {
                // A null response, or one without an order end time, leaves the model and views
                // unchanged; onFinished still ends the refresh.
                if (data != null && !TextUtils.isEmpty(data.getOrderEndTime())){
                    model = data;
                    showBooking();
                }
            }
            
            @Override
            public void onFinished() {
                onRefreshFinished();
            }
        });
    }
    
    /**
     * 按条件设置预定信息
     */
    private void showBooking() {
        // Name and logo override the model's values only when non-empty.
        if(!TextUtils.isEmpty(shopName)) {
            model.setShopName(shopName);
        }
        if(!TextUtils.isEmpty(shopLogo)) {
            model.setShopLogo(shopLogo);
        }
        // Copies the model's booking rule into its time info before the views read it.
        if(model.getBookTimeInfo() != null) {
            model.getBookTimeInfo().setBookRule(model.getBookRule());
        }
        
        //预定时间的布局
        if(model.hasThreeDayDate()) {//可预订的时候
            bookDateView.setVisibility(View.VISIBLE);
            bookDateView.setThreeDays(model.getThreeDayDate());
            bookDateView.setOnDateSelectedListener(this);
            yuDingNoticeTv.setVisibility(View.GONE);
            
            // Only the first bookable response creates the adapter; later responses just notify
            // it.
            if(timeAdapter == null) {
                timeAdapter = new ShopDetailBookTimeAdapter(getActivity());
                timeAdapter.setData(model.getTimeList());
                timeAdapter.setOnSelectedTimeListener(this);
                yuDingRecyclerView.setAdapter(timeAdapter);
            } else {
                timeAdapter.notifyDataSetChanged();
            }
            
            // Selects the first day each time data is shown.
            bookDateView.setSelectedDay(0);
            yuDingRightTv.setVisibility(View.VISIBLE);
            yuDingRightTv.setText(model.getRightAreaTip());
            yuDingClikLayout.setClickable(true);
        } else {//不可预订的时候
            // When nothing is bookable, the date strip, slots and idle desks are hidden and the
            // header stops responding to taps.
            bookDateView.setVisibility(View.GONE);
            deskIdleLayout.setVisibility(View.GONE);
            yuDingRecyclerView.setVisibility(View.GONE);
            yuDingNoticeTv.setVisibility(View.VISIBLE);
            yuDingNoticeTv.setText(model.getEmptyStr());
            yuDingRightTv.setVisibility(View.INVISIBLE);
            yuDingClikLayout.setClickable(false);
        }
        
        // The order card is filled and shown only when the model reports an existing order.
        if(model.isShowOrder()) {
            yuDingOrderPeopleCountTv.setText(model.getOrderPeopleCount());
            yuDingOrderDateTv.setText(model.getOrderDate());
            yuDingOrderWeekTv.setText(model.getOrderWeek());
            yuDingOrderTimeTv.setText(model.getOrderTime());
            yuDingOrderStateTv.setText(model.getOrderState());
            yuDingOrderLayout.setVisibility(View.VISIBLE);
        } else {
            yuDingOrderLayout.setVisibility(View.GONE);
        }
        
        yuDingPayDescTv.setVisibility(model.isShowTipArr() ? View.VISIBLE : View.GONE);
        
        // Reveals the section, which afterViews hid.
        setBlank(false);
    }
    
    private void setBlank(boolean isBlank) {
        // Only yuDingLayout is toggled; the other views keep the visibility showBooking gave them.
        yuDingLayout.setVisibility(isBlank ? View.GONE : View.VISIBLE);
    }
}
