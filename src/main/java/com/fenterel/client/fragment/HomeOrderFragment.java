/*
 * Shows the signed-in user's active orders as a strip of horizontally swiped cards on the home
 * screen. Refreshes from pull-down, resume, unhiding, and EventBus messages about queues,
 * bookings, fast queues, login and network all go through requestOrders. That method sends at most
 * one POST per second and passes the result to bindData. bindData keeps only entries whose
 * dispatcherOrder() is true, builds a new adapter and returns to the card the user was last
 * viewing, matched by order id. The adapter picks one holder class per bean type, and each holder
 * sizes its card from itemWidth and itemHeight, which are computed in afterViews. The whole view
 * is hidden whenever there is nothing to show or the user logs out.
 */
package com.fenterel.client.fragment;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.CaptureActivity;
import com.fenterel.client.activity.ChargeQueueBuyListActivity;
import com.fenterel.client.activity.FlashBenefitsPayActivity;
import com.fenterel.client.activity.QueueOrderDetailActivity;
import com.fenterel.client.bean2.HomeOrderBean;
import com.fenterel.client.bean2.HomeOrderBookingBean;
import com.fenterel.client.bean2.HomeOrderFastQueueBean;
import com.fenterel.client.bean2.HomeOrderHireQueueBean;
import com.fenterel.client.bean2.HomeOrderQueueBean;
import com.fenterel.client.bean2.HomePreOrderBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.constant.PermissionConstant;
import com.fenterel.client.evnet.LoginStateEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.DateTimeUtil;
import com.fenterel.client.util.FormatUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.BasePagerAdapter;
import com.fenterel.client.widget.CallPopuwindow;
import com.fenterel.client.widget.pagetransformer.BasePageTransformer;
import com.fenterel.client.xmpp.msg.XBookingMsg;
import com.fenterel.client.xmpp.msg.XFastQueueMsg;
import com.fenterel.client.xmpp.msg.XQueueStateMsg;
import com.fenterel.permission.OnGrantCallback;
import com.fenterel.permission.PermissionChecker;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 首页订单
 */
@Deprecated
@EFragment(R.layout.home_orders_layout)
public class HomeOrderFragment extends HomeFragment.HomeChildFragment {

    @ViewById
    ViewPager viewPager;


    /**
     * Backing list for the pager. bindData clears and refills it and passes this same instance to
     * each new HomeOrderAdapter, so the adapter reads whatever bindData last put here.
     */
    private List<HomeOrderBean> mList = new ArrayList<>();

    private HomeOrderAdapter homeOrderAdapter;

    /**
     * Card size in pixels, set once in afterViews. Every holder constructor reads these values, so
     * no holder may be built before afterViews has run.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Time in milliseconds of the last request actually sent. requestOrders compares against it to
     * drop calls that come within one second.
     */
    private long oldTime = 0;
    /**
     * Order id of the card that was showing before the last rebind. getLastSelectedItem uses it to
     * restore the pager position.
     */
    private String currentOrderId;

    @AfterViews
    void afterViews() {
        // The card is the screen width minus 40dp, and its height keeps a 670:270 ratio. For
        // example, on a 1080px screen where dpToPx(40) returns 120, itemWidth is 960 and
        // itemHeight is (int)(960*270/670) = 386.
        itemWidth = (int) (DM.getWidthPixels() - DM.dpToPx(40));
        itemHeight = (int) (itemWidth * 270f / 670f);
        // The pager is 20dp taller than a card, which leaves vertical room around it. In the
        // example above, with dpToPx(20) at 60, the pager is 386 + 60 = 446px.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (itemHeight + DM.dpToPx(20))));
        // Clipping is turned off on both the pager and its parent so that neighbouring pages,
        // shifted by PlanePageTransformer, can draw outside the pager's own bounds.
        viewPager.setClipChildren(false);
        ((ViewGroup) viewPager.getParent()).setClipChildren(false);
        // Keeps up to three pages on each side of the current one attached, so the peeking
        // neighbours are already laid out when they come into view.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin((int) DM.dpToPx(0));
        viewPager.setPageTransformer(false, new PlanePageTransformer());
        // Starts hidden. Only bindData with a non-empty filtered list makes the view visible.
        getView().setVisibility(View.GONE);
        // Registering here is matched by the unregister in onDestroyView, so each created view
        // subscribes once to the onEventMainThread handlers below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing when the view is destroyed stops the event handlers from calling getView()
        // after it has gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * User-driven refreshes pass true so a loading indicator is shown. Event-driven refreshes pass
     * false and refresh quietly.
     */
    @Override
    public void onPullRefresh() {
        requestOrders(true);
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        requestOrders(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestOrders(true);
        }
    }

    /**
     * A queue, booking or fast-queue push message only triggers a refetch. The payloads themselves
     * are not read.
     */
    public void onEventMainThread(XQueueStateMsg queueStateMsg) {
        requestOrders(false);
    }

    public void onEventMainThread(XBookingMsg bookingMsg) {
        requestOrders(false);
    }

    public void onEventMainThread(XFastQueueMsg fastQueueMsg) {
        requestOrders(false);
    }


    /**
     * On logout nothing is fetched, because requestOrders returns early when not logged in. The
     * view is hidden directly instead.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (event.isLogin()) {
            requestOrders(false);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    /**
     * Disconnect events are ignored. Only a return of connectivity triggers a quiet refetch.
     */
    public void onEventMainThread(NetworkStateEvent event) {
        if (event.isConnected()) {
            requestOrders(false);
        }
    }


    /**
     * Does nothing unless logged in. oldTime is updated only when a request is really sent, so a
     * second call within 1000 ms is dropped. For example, a pull refresh at t and a tab-switch
     * refresh at t+300 ms send only one request. A call at t+1000 ms goes through.
     */
    public void requestOrders(final boolean showLoading) {
        if (UserUtil2.isLogin()) {
            long currentTime = System.currentTimeMillis();
            //首页下拉刷新的时候，和首页切换tab刷新的时候，会导致订单接口调用两次
            Log.e("order", "oldTime = " + oldTime + "  currentTime = " + currentTime);
            if (currentTime - oldTime >= 1000) {
                oldTime = currentTime;
                HttpRequest httpRequest = new HttpRequest();
                // The request is tagged with this fragment, so any tag-based cancellation in
                // HttpRequest can target all order requests from this fragment.
                httpRequest.setMethod(HttpMethod.POST)
                        .setUrl("order.gethomeorders")
                        .setTag(this);
                httpRequest.execute(new JXEntityCallback<List<HomeOrderBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading indicator opens here and closes in onFinished, both guarded
                        // by the same showLoading flag, so quiet refreshes never touch it.
                        if (showLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(List<HomeOrderBean> data, String msg) {
                        bindData(data);
                    }

                    @Override
                    public void onFailed(Response response) {
                        // An errno of 35 is treated as an empty result. null goes to bindData,
                        // which takes the empty-list path and hides the view. Every other failure
                        // falls back to the callback's default handling.
                        if (response.getErrno() == 35) {
                            bindData(null);
                        } else {
                            super.onFailed(response);
                        }
                    }

                    // Network errors are dropped silently here, so the last bound cards stay on
                    // screen.
                    @Override
                    public void onError(RequestException e) {

                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (showLoading) {
                            cancelLoading();
                        }
                    }
                });
            }
        }
    }

    /**
     * The incoming list is filtered in place. Entries whose dispatcherOrder() returns false are
     * removed from the caller's list. If the list is empty before or after filtering, the view is
     * hidden and mList is left as it was.
     */
    public void bindData(List<HomeOrderBean> list) {
        if (ListUtils.listIsEmpty(list)) {
            getView().setVisibility(View.GONE);
        } else {
            // Entries are collected first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            List<HomeOrderBean> removeList = new ArrayList<>();
            for (HomeOrderBean homeOrderBean : list) {
                if (!homeOrderBean.dispatcherOrder()) {
                    removeList.add(homeOrderBean);
                }
            }
            if (!ListUtils.listIsEmpty(removeList)) {
                list.removeAll(removeList);
            }

            if (ListUtils.listIsEmpty(list)) {
                getView().setVisibility(View.GONE);
            } else {
                // The id of the visible card is recorded before mList is replaced, since
                // getCurrentItem indexes into the old contents.
                if (mList.size() > 0) {
                    int currentItem = viewPager.getCurrentItem();
                    currentOrderId = mList.get(currentItem).getCompatOrderId();
                }
                mList.clear();
                mList.addAll(list);
                getView().setVisibility(View.VISIBLE);
                // A new adapter is created on every bind instead of notifying the old one, so each
                // card is rebuilt from scratch for the new data.
                homeOrderAdapter = new HomeOrderAdapter(getActivity(), mList);
                viewPager.setAdapter(homeOrderAdapter);
                if (mList.size() > 0) {
                    // Restores the previously viewed order if it is still in the list. For
                    // example, if the user was on order B and the new list is [C, B], page 1 is
                    // selected.
                    int lastSelectedItem = getLastSelectedItem();
                    viewPager.setCurrentItem(lastSelectedItem);
                }
            }
        }
    }

    /**
     * Linear search of mList for currentOrderId. It returns the first matching index, or 0 when
     * there is no match, including when currentOrderId is still null.
     */
    private int getLastSelectedItem() {
        int index = 0;
        for (HomeOrderBean homeOrderBean : mList) {
            if (TextUtils.equals(homeOrderBean.getCompatOrderId(), currentOrderId)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Adapts HomeOrderBean entries to pager pages. The bean's getType() selects both the holder
     * class and the item type reported to BasePagerAdapter.
     */
    class HomeOrderAdapter extends BasePagerAdapter<HomeOrderBean, ItemView> {

        public HomeOrderAdapter(Context context, List<HomeOrderBean> data) {
            super(context, data);
        }

        /**
         * The holder is chosen from the item's type at this position. getItemView maps types 1, 4,
         * 6, 7 and 2 to the queue, booking, fast-queue, hire-queue and pre-order cards.
         */
        @Override
        public ItemView onCreateViewHolder(int position) {
            int viewType = getItem(position).getType();
            return getItemView(viewType);
        }

        @Override
        public int getItemType(int position) {
            return getItem(position).getType();
        }

        @Override
        public void onBindViewHolder(ItemView holder, int position) {
            HomeOrderBean homeOrderBean = getItem(position);
            holder.bindData(homeOrderBean);
        }

        /**
         * Each card type has its own layout, inflated without a parent. Any type not listed gets a
         * DefaultItem around an empty View, so unknown entries become blank pages instead of
         * causing an error.
         */
        private ItemView getItemView(int viewType) {
            ItemView view = null;
            if (viewType == 1) {
                View itemLayout = View.inflate(getContext(), R.layout.home_orders_queue_item, null);
                view = new QueueItem(itemLayout);
            } else if (viewType == 4) {
                View itemLayout = View.inflate(getContext(), R.layout.home_orders_booking_item, null);
                view = new BookingItem(itemLayout);
            } else if (viewType == 6) {
                View itemLayout = View.inflate(getContext(), R.layout.home_orders_fast_queue_item, null);
                view = new FastQueueItem(itemLayout);
            } else if (viewType == 7) {
                View itemLayout = View.inflate(getContext(), R.layout.home_orders_hire_queue_item, null);
                view = new HireQueueItem(itemLayout);
            } else if (viewType == 2) {
                View itemLayout = View.inflate(getContext(), R.layout.home_orders_pre_order_item, null);
                view = new PreOrderItem(itemLayout);
            } else {
                view = new DefaultItem(new View(getContext()));
            }
            return view;
        }


    }

    /**
     * Common base for every card holder. bindData is called from onBindViewHolder with the bean at
     * that position, and each subclass pulls its own nested bean out of it.
     */
    abstract class ItemView extends BasePagerAdapter.ViewHolder {
        public ItemView(View view) {
            super(view);
        }

        public abstract void bindData(HomeOrderBean bean);
    }

    /**
     * Card for type 1. Tapping the card body opens the queue order detail and logs an analytics
     * event. A separate button opens the paid-queue purchase list.
     */
    class QueueItem extends ItemView implements View.OnClickListener {


        private TextView shopNameTv;
        private TextView tableAndStateTv;
        private TextView numberTv;
        private TextView waitCountTv;
        private TextView waitTimeTv;

        private TextView chargeQueueNoticeTv;
        private Button chargeQueueBtn;

        private LinearLayout chargeQueueLayout;
        private LinearLayout orderLayout;

        /**
         * Set by bindData. The click handlers read this field when a click happens, so they always
         * act on the most recently bound order.
         */
        private HomeOrderQueueBean homeOrderQueueBean;

        public QueueItem(View view) {
            super(view);
            shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
            tableAndStateTv = (TextView) view.findViewById(R.id.tableAndStateTv);
            numberTv = (TextView) view.findViewById(R.id.numberTv);
            waitCountTv = (TextView) view.findViewById(R.id.waitCountTv);
            waitTimeTv = (TextView) view.findViewById(R.id.waitTimeTv);

            chargeQueueNoticeTv = (TextView) view.findViewById(R.id.chargeQueueNoticeTv);
            chargeQueueBtn = (Button) view.findViewById(R.id.chargeQueueBtn);
            chargeQueueLayout = (LinearLayout) view.findViewById(R.id.chargeQueueLayout);

            orderLayout = (LinearLayout) view.findViewById(R.id.orderLayout);
            // The card is sized here to the itemWidth by itemHeight computed in afterViews. Every
            // holder does the same, so all pages match in size.
            orderLayout.getLayoutParams().width = itemWidth;
            orderLayout.getLayoutParams().height = itemHeight;
            orderLayout.setOnClickListener(this);
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void bindData(HomeOrderBean homeOrderBean) {
            homeOrderQueueBean = homeOrderBean.getHomeOrderQueueBean();
            shopNameTv.setText(homeOrderQueueBean.getShopName());
            // When the server sends tips, they replace the usual desk name and state text on that
            // line.
            if (TextUtils.isEmpty(homeOrderQueueBean.getTips())) {
                tableAndStateTv.setText(homeOrderQueueBean.getDeskName() + "  " + homeOrderQueueBean.getSname());
            } else {
                tableAndStateTv.setText(homeOrderQueueBean.getTips());
            }

            numberTv.setText(homeOrderQueueBean.getNum());
            waitCountTv.setText(homeOrderQueueBean.getWait() + "桌");
            waitTimeTv.setText(homeOrderQueueBean.getYugu());
            chargeQueueNoticeTv.setText(homeOrderQueueBean.getQueueBuyTips());
            // A new listener is attached on each bind. It reads homeOrderQueueBean when clicked,
            // and the queue id is turned into a String by concatenating it with "".
            chargeQueueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChargeQueueBuyListActivity.launch(getActivity(), homeOrderQueueBean.getQueueId() + "",
                            homeOrderQueueBean.getShopId(), homeOrderQueueBean.getId(), homeOrderQueueBean.isFei());
                }
            });

            // The paid-queue area is shown only when queueBuyTips is non-empty. Otherwise the
            // notice and the button are hidden together.
            boolean showChargeQueue = !TextUtils.isEmpty(homeOrderQueueBean.getQueueBuyTips());
            chargeQueueLayout.setVisibility(showChargeQueue ? View.VISIBLE : View.GONE);


        }

        @Override
        public void onClick(View view) {
            QueueOrderDetailActivity.launch(getActivity(), homeOrderQueueBean.getId());
            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_ORDER_CLICK.key, UMEvent.EVENT_HOME_ORDER_CLICK.name);
        }
    }

    /**
     * Card for type 4. Its layout depends on status: 90 shows the call area, and any other status
     * shows date, time, people and table. Status 20 adds the remind-restaurant button.
     */
    class BookingItem extends ItemView implements View.OnClickListener {


        private TextView shopNameTv;
        private TextView stateTv;
        private TextView timeTv;
        private TextView peopleCountTv;
        /**
         * orderSpecialLineLayout is also the anchor view for the call popup opened in onClick.
         */
        private LinearLayout orderLayout, orderSpecialLineLayout;

        private LinearLayout callLayout;
        private LinearLayout eatDetailLayout;
        private TextView hintShopTv;//提醒商家
        private RelativeLayout orderDetailLayout;

        private HomeOrderBookingBean homeOrderBookingBean;

        private BookingItem(View view) {
            super(view);
            shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
            stateTv = (TextView) view.findViewById(R.id.stateTv);
            timeTv = (TextView) view.findViewById(R.id.timeTv);
            peopleCountTv = (TextView) view.findViewById(R.id.peopleCountTv);
            orderLayout = (LinearLayout) view.findViewById(R.id.orderLayout);
            orderSpecialLineLayout = (LinearLayout) view.findViewById(R.id.orderSpecialLineLayout);
            callLayout = (LinearLayout) view.findViewById(R.id.callLayout);
            eatDetailLayout = (LinearLayout) view.findViewById(R.id.eatDetailLayout);
            orderDetailLayout = (RelativeLayout) view.findViewById(R.id.orderDetailLayout);
            orderLayout.getLayoutParams().width = itemWidth;
            orderLayout.getLayoutParams().height = itemHeight;
            orderLayout.setOnClickListener(this);
            orderDetailLayout.setOnClickListener(this);
            orderSpecialLineLayout.setOnClickListener(this);

            hintShopTv = (TextView) view.findViewById(R.id.hintShopTv);
            hintShopTv.setOnClickListener(this);
        }

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public void bindData(HomeOrderBean homeOrderBean) {
            homeOrderBookingBean = homeOrderBean.getHomeOrderBookingBean();
            shopNameTv.setText(homeOrderBookingBean.getShopName());
            stateTv.setText(HomeOrderBookingBean.getStateName(homeOrderBookingBean.getStatus()));
            // Status 90 swaps the meal details for the call area. The time and people fields are
            // then left unset for this bind.
            if (homeOrderBookingBean.getStatus() == 90) {
                callLayout.setVisibility(View.VISIBLE);
                eatDetailLayout.setVisibility(View.GONE);
            } else {
                callLayout.setVisibility(View.GONE);
                eatDetailLayout.setVisibility(View.VISIBLE);
                String orderTime = homeOrderBookingBean.getOrderTime();

                // Only an 8-character orderDate is reformatted, split 4-2-2 and joined with dots.
                // For example, "12345678" becomes "1234.56.78" and is put before the time. Any
                // other length shows the time on its own.
                if (!TextUtils.isEmpty(homeOrderBookingBean.getOrderDate()) && homeOrderBookingBean.getOrderDate().length() == 8) {
                    //拼接日期
                    String date = homeOrderBookingBean.getOrderDate().substring(0, 4) +
                            "." + homeOrderBookingBean.getOrderDate().substring(4, 6) +
                            "." + homeOrderBookingBean.getOrderDate().substring(6, 8);

                    orderTime = date + " " + homeOrderBookingBean.getOrderTime();
                }

                timeTv.setText(orderTime);
                String tableMsg = "";

                // Area and desk are shown only for statuses 10 and 30. If the area is empty but
                // the desk is not, the text starts with a space.
                if (homeOrderBookingBean.getStatus() == 10 || homeOrderBookingBean.getStatus() == 30) {
                    if (!TextUtils.isEmpty(homeOrderBookingBean.getAreaName())) {
                        tableMsg = homeOrderBookingBean.getAreaName();
                    }
                    if (!TextUtils.isEmpty(homeOrderBookingBean.getDeskNum())) {
                        tableMsg = tableMsg + " " + homeOrderBookingBean.getDeskNum();
                    }
                }
                peopleCountTv.setText(homeOrderBookingBean.getPeopleCount() + "人  " + tableMsg);
            }

            // Only status 20 shows the remind button. Its look and enabled state come from whether
            // a reminder was already sent, isHadCui().
            if (homeOrderBookingBean.getStatus() == 20) {
                hintShopTv.setVisibility(View.VISIBLE);
                isHadCui(homeOrderBookingBean.isHadCui());
            } else {
                hintShopTv.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // The card body and the detail row both open the same detail link. The special-line
            // row opens a call popup with the one VIP number.
            if (view.getId() == R.id.orderLayout) {
                HybridActivity.launch(getActivity(), homeOrderBookingBean.getDetailLink(), true);
            } else if (view.getId() == R.id.orderSpecialLineLayout) {//预约不上，人工帮你
                List<String> numberList = new ArrayList<>();
                numberList.add(homeOrderBookingBean.getVipNumber());
                new CallPopuwindow(getActivity(), "预约不上,人工帮你", numberList).show(orderSpecialLineLayout);
            } else if (view.getId() == R.id.orderDetailLayout) {
                HybridActivity.launch(getActivity(), homeOrderBookingBean.getDetailLink(), true);
            } else if (view.getId() == R.id.hintShopTv) {
                hintShop();
            }
        }


        /**
         * Switches the remind button between two states. When already reminded, it uses the hint
         * background and colour, shows "已提醒餐厅" and is disabled. Otherwise it uses the no-hint
         * background and colour, shows "提醒餐厅" and is enabled, so the user cannot remind twice from
         * the same card.
         */
        private void isHadCui(boolean isHadCui) {
            if (isHadCui) {
                hintShopTv.setBackgroundResource(R.drawable.shape_home_booking_item_btn_hint_bg);
                hintShopTv.setTextColor(getResources().getColor(R.color.cor49_DCF6FF));
                hintShopTv.setText("已提醒餐厅");
                hintShopTv.setEnabled(false);
            } else {
                hintShopTv.setBackgroundResource(R.drawable.shape_home_booking_item_btn_nohint_bg);
                hintShopTv.setTextColor(getResources().getColor(R.color.cor47_189CCA));
                hintShopTv.setText("提醒餐厅");
                hintShopTv.setEnabled(true);
            }
        }

        /**
         * Posts order.urge with this booking's order id, shop id and type 4. The request is tagged
         * with this holder, not the fragment.
         */
        public void hintShop() {
            MobclickAgent.onEvent(getActivity(), String.valueOf(UMEvent.EVENT_HOME_BOOK_ORDER_URGE_CLICK));
            HttpRequest request = new HttpRequest();
            request.setTag(this)
                    .setUrl("order.urge")
                    .setMethod(HttpMethod.POST)
                    .addParams("orderid", homeOrderBookingBean.getOrderId())
                    .addParams("shopid", homeOrderBookingBean.getShopId())
                    .addParams("type", String.valueOf(4));
            request.execute(new JXEntityCallback<CuiDanBean>() {

                // On success the server's message is shown in a toast. The button is then switched
                // to its disabled, already-reminded state without waiting for a full order
                // refresh.
                @Override
                public void onSuccess(CuiDanBean data, String msg) {
                    Toast.makeText(getActivity(), data.getMsg() + "", Toast.LENGTH_SHORT).show();
                    isHadCui(true);
                }

                // On failure the default handling runs first, then a generic failure toast. The
                // button stays enabled so the user can try again.
                @Override
                public void onFailed(Response response) {
                    super.onFailed(response);
                    Toast.makeText(getActivity(), "催单失败!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            });
        }


        /**
         * Response body of order.urge. Only its msg field is read, for the success toast.
         */
        class CuiDanBean implements Serializable {
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }

    /**
     * Card for type 2. The button either starts a table-code scan or opens the order page,
     * depending on the order status that bindData stores in the button's tag.
     */
    class PreOrderItem extends ItemView implements View.OnClickListener {


        private RelativeLayout orderDetailLayout;
        private TextView shopNameTv;
        private TextView receiveOrderStateTv;
        private TextView orderDescTv;
        private Button scanCodeOrderBtn;
        private TextView printNumberTv;
        private LinearLayout preOrderLayout;

        private HomePreOrderBean homePreOrderBean;
        /**
         * Copied from the bean in bindData. Both click targets open this link.
         */
        private String orderLink;

        public PreOrderItem(View view) {
            super(view);
            orderDetailLayout = (RelativeLayout) view.findViewById(R.id.orderDetailLayout);
            shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
            receiveOrderStateTv = (TextView) view.findViewById(R.id.receiveOrderStateTv);
            orderDescTv = (TextView) view.findViewById(R.id.orderDescTv);
            scanCodeOrderBtn = (Button) view.findViewById(R.id.scanCodeOrderBtn);
            printNumberTv = (TextView) view.findViewById(R.id.printNumberTv);
            preOrderLayout = (LinearLayout) view.findViewById(R.id.preOrderLayout);
            scanCodeOrderBtn.setOnClickListener(this);
            orderDetailLayout.setOnClickListener(this);
            preOrderLayout.getLayoutParams().height = itemHeight;
            preOrderLayout.getLayoutParams().width = itemWidth;
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.scanCodeOrderBtn) {
                // The status is read back from the tag set in bindData. 0 starts the camera scan,
                // any positive value opens the order page, and a negative value does nothing.
                int orderStatus = (int) view.getTag();
                if (orderStatus == 0) {
                    openScan();
                } else if (orderStatus > 0) {
                    HybridActivity.launch(getActivity(), orderLink, true);
                }
            } else if (id == R.id.orderDetailLayout) {
                HybridActivity.launch(getActivity(), orderLink, true);
            }
        }

        /**
         * The scanner is started only after the camera permission request is granted. A denial
         * does nothing.
         */
        private void openScan() {
            PermissionChecker.request(new OnGrantCallback() {
                @Override
                public void onGranted() {
                    CaptureActivity.launch(getActivity());
                }

                @Override
                public void onDenied() {

                }
            }, PermissionConstant.CAMERA[0], PermissionConstant.CAMERA[1]);
        }

        @Override
        public void bindData(HomeOrderBean homeOrderBean) {
            homePreOrderBean = homeOrderBean.getHomePreOrderBean();
            shopNameTv.setText(homePreOrderBean.getShopName());
            orderDescTv.setText(homePreOrderBean.getOrderDesc());
            printNumberTv.setText(homePreOrderBean.getPrintNumber());
            int orderStatus = homePreOrderBean.getOrderStatus();
            orderLink = homePreOrderBean.getOrderLink();
            scanCodeOrderBtn.setVisibility(View.VISIBLE);
            // The status is saved on the button so that onClick can branch on it without another
            // field.
            scanCodeOrderBtn.setTag(orderStatus);

            // Status 0 asks the user to scan a table code and shows the print number. Statuses 1
            // to 3 show the ordered state and replace the description with the table name. Any
            // other status leaves these texts as they were.
            if (orderStatus == 0) {
                receiveOrderStateTv.setText("待下单");
                scanCodeOrderBtn.setText("扫桌码下单");
                printNumberTv.setVisibility(View.VISIBLE);
            } else if (orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
                receiveOrderStateTv.setText("已下单");
                scanCodeOrderBtn.setText("查看已点菜");
                printNumberTv.setVisibility(View.GONE);
                orderDescTv.setText(String.format(Locale.getDefault(), "桌号: %s", homePreOrderBean.getTableName()));
            }

        }

    }

    /**
     * Card for type 7. Tapping it opens a detail page whose URL is built from the order id.
     */
    class HireQueueItem extends ItemView implements View.OnClickListener {

        private TextView shopNameTv;
        private TextView receiveOrderStateTv;
        private TextView peopleCountTv;
        private TextView hireQueueTimeTv;
        private LinearLayout hireOrderLayout;
        HomeOrderHireQueueBean homeOrderHireQueueBean;


        public HireQueueItem(View view) {
            super(view);
            shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
            receiveOrderStateTv = (TextView) view.findViewById(R.id.receiveOrderStateTv);
            peopleCountTv = (TextView) view.findViewById(R.id.peopleCountTv);
            hireQueueTimeTv = (TextView) view.findViewById(R.id.hireQueueTimeTv);
            hireOrderLayout = (LinearLayout) view.findViewById(R.id.hireOrderLayout);
            hireOrderLayout.setOnClickListener(this);
            hireOrderLayout.getLayoutParams().height = itemHeight;
            hireOrderLayout.getLayoutParams().width = itemWidth;
        }

        @Override
        public int getType() {
            return 7;
        }

        @Override
        public void onClick(View view) {
            // The detail URL is built by UserCenterBean from the order id of the most recently
            // bound bean.
            String lqOrderDetailUrl = UserCenterBean.getLqOrderDetailUrl(homeOrderHireQueueBean.getOrderId());
            HybridActivity.launch(getActivity(), lqOrderDetailUrl, true);
        }

        @Override
        public void bindData(HomeOrderBean homeOrderBean) {
            homeOrderHireQueueBean = homeOrderBean.getHomeOrderHireQueueBean();
            shopNameTv.setText(homeOrderHireQueueBean.getShopName());
            peopleCountTv.setText(String.valueOf(homeOrderHireQueueBean.getPeople()) + "人");
            // The start and end times are combined into one display string by
            // DateTimeUtil.getBrotherQueueTime.
            String queueTime = DateTimeUtil.getBrotherQueueTime(homeOrderHireQueueBean.getOrderStartTime(), homeOrderHireQueueBean.getOrderEndTime());
            hireQueueTimeTv.setText(queueTime);
            String orderState = homeOrderHireQueueBean.getOrderState();
            receiveOrderStateTv.setText(homeOrderHireQueueBean.getSname());
            // Order state "5" replaces the server's state text with "确认码" followed by the sender
            // code, sized by formatReceiveState.
            if (TextUtils.equals("5", orderState)) {
                receiveOrderStateTv.setText(formatReceiveState("确认码" + homeOrderHireQueueBean.getSenderCode()));
            }
        }

    }

    /**
     * Returns a styled copy of the text. The first three characters are set to 13dp and the rest
     * to 21dp. For example, "确认码" + "1234" has length 7, so characters 0–3 are small and 3–7 are
     * large, which enlarges the code after the three-character label.
     */
    public SpannableString formatReceiveState(String orderState) {
        SpannableString msp = new SpannableString(orderState);
        msp.setSpan(new AbsoluteSizeSpan(13, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(21, true), 3, orderState.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * Card for type 6. The card body opens the quick-order page, and the button opens the payment
     * screen for this order.
     */
    class FastQueueItem extends ItemView implements View.OnClickListener {
        private HomeOrderFastQueueBean homeOrderFastQueueBean;
        private TextView shopNameTv;
        private TextView tableAndStateTv;
        private TextView numberTv;
        private TextView arriveTimeTv;
        private TextView prepayMoneyTv;
        private TextView depositModeTv;
        private Button chargeQueueBtn;
        private LinearLayout orderLayout;

        private FastQueueItem(View view) {
            super(view);
            shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
            tableAndStateTv = (TextView) view.findViewById(R.id.tableAndStateTv);
            numberTv = (TextView) view.findViewById(R.id.numberTv);
            arriveTimeTv = (TextView) view.findViewById(R.id.arriveTimeTv);
            prepayMoneyTv = (TextView) view.findViewById(R.id.prepayMoneyTv);
            depositModeTv = (TextView) view.findViewById(R.id.depositModeTv);
            chargeQueueBtn = (Button) view.findViewById(R.id.chargeQueueBtn);
            orderLayout = (LinearLayout) view.findViewById(R.id.orderLayout);
            orderLayout.getLayoutParams().width = itemWidth;
            orderLayout.getLayoutParams().height = itemHeight;
            orderLayout.setOnClickListener(this);
            chargeQueueBtn.setOnClickListener(this);
        }

        @Override
        public int getType() {
            return 6;
        }


        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.chargeQueueBtn) {
                // Passes shop id, shop name and order id to the payment screen.
                FlashBenefitsPayActivity.launch(getActivity(), homeOrderFastQueueBean.getShopId(), homeOrderFastQueueBean.getShopName(), homeOrderFastQueueBean.getId());
            } else if (view.getId() == R.id.orderLayout) {
                HybridActivity.launch(getActivity(), homeOrderFastQueueBean.getQuickOrderUrl(), true);
            }
        }

        @Override
        public void bindData(HomeOrderBean homeOrderBean) {
            homeOrderFastQueueBean = homeOrderBean.getHomeOrderFastQueueBean();
            shopNameTv.setText(homeOrderFastQueueBean.getShopName());
            arriveTimeTv.setText(homeOrderFastQueueBean.getArrivalTime());
            tableAndStateTv.setText(homeOrderFastQueueBean.getDeskName() + "  " + homeOrderFastQueueBean.getSname());
            // The price is cast to int before formatting, so any fraction is dropped before
            // FormatUtils.formatPrice is called.
            prepayMoneyTv.setText(FormatUtils.formatPrice((int) homeOrderFastQueueBean.getPrice()));
            // Deposit modes 1 and 2 get a deposit label and a fixed button text. Mode 3 gets a
            // service-fee label and button text from the server. Any other mode leaves the
            // previous texts.
            if (homeOrderFastQueueBean.getDepositMode() == 1 || homeOrderFastQueueBean.getDepositMode() == 2) {
                depositModeTv.setText("预付定金：");
                chargeQueueBtn.setText("去买单");
            } else if (homeOrderFastQueueBean.getDepositMode() == 3) {
                depositModeTv.setText("服务费：");
                chargeQueueBtn.setText(homeOrderFastQueueBean.getDepositBtnShow());
            }

            numberTv.setText(homeOrderFastQueueBean.getVipNo());
            // The button is shown only when the order supports paying here, whatever its text was
            // set to above.
            chargeQueueBtn.setVisibility(homeOrderFastQueueBean.isSupportDeal() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Placeholder for unknown types. It is built around an empty View and binds nothing.
     */
    class DefaultItem extends ItemView {

        public DefaultItem(View view) {
            super(view);
        }

        @Override
        public void bindData(HomeOrderBean bean) {

        }
    }

    /**
     * Shifts pages sideways so the neighbouring cards show at the edges. Pages judged invisible
     * are left unchanged.
     */
    class PlanePageTransformer extends BasePageTransformer {

        @Override
        public void handleInvisiblePage(View view, float position) {
        }

        @Override
        public void handleLeftPage(View view, float position) {
            // The shift is 20dp + 30dp × (−position). At position 0 it is 20dp, at −1 it is 50dp,
            // and at 1 it is 20 − 30 = −10dp. The left and right handlers use the same formula, so
            // the shift changes linearly across all visible positions.
            ViewCompat.setTranslationX(view, DM.dpToPx(20) + DM.dpToPx(30) * -position);
        }

        @Override
        public void handleRightPage(View view, float position) {
            ViewCompat.setTranslationX(view, DM.dpToPx(20) + DM.dpToPx(30) * -position);
        }
    }


}
