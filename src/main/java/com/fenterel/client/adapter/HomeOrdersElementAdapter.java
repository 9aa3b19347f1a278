/*
 * Supplies paged cards for a user's current orders, one card per order, with layout and behaviour
 * chosen by the order's type: queue, booking, fast queue, hire queue, pre-order, or an empty
 * fallback. onCreateViewHolder picks an ItemView subclass through getItemView, and
 * onBindViewHolder passes the order bean to that holder's bindData, which casts it to the matching
 * bean class and fills the views. Clicks open detail pages or other activities, or send POST
 * requests whose success path calls the host's RefreshOrderLister so the orders can be reloaded.
 * The adapter shares keepCountDown, timeSelectDialog and that listener with its holders, and
 * stopCountTime and destory let the host cancel the running countdown and close an open dialog.
 */
package com.fenterel.client.adapter;

import android.app.Activity;
import android.app.Dialog;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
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
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.HomeOrderBookingBean;
import com.fenterel.client.bean2.HomeOrderFastQueueBean;
import com.fenterel.client.bean2.HomeOrderHireQueueBean;
import com.fenterel.client.bean2.HomeOrderQueueBean;
import com.fenterel.client.bean2.HomePreOrderBean;
import com.fenterel.client.bean2.KeepOrderBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.bean2.orderbean.NewBaseOrderBean;
import com.fenterel.client.constant.PermissionConstant;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.CountDownTimer;
import com.fenterel.client.util.DateTimeUtil;
import com.fenterel.client.util.FormatUtils;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.PDialog;
import com.fenterel.client.util.TimeSelectDialogUtils;
import com.fenterel.client.widget.BasePagerAdapter;
import com.fenterel.client.widget.CallPopuwindow;
import com.fenterel.permission.OnGrantCallback;
import com.fenterel.permission.PermissionChecker;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each holder is created from the order type of the item at its position, and each bindData casts
 * the bean to the class for that type, so the type read in onCreateViewHolder must match the bean
 * later bound to the holder.
 */
public class HomeOrdersElementAdapter extends BasePagerAdapter<NewBaseOrderBean, HomeOrdersElementAdapter.ItemView> {

    /**
     * Width and height forced onto each card's root layout in the holder constructors, so every
     * card has the same size whatever its layout resource declares.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    /**
     * Last dialog opened by QueueItem.showTimeSelectDialog; kept at adapter level so destory can
     * dismiss it.
     */
    private Dialog timeSelectDialog;
    /**
     * Host callback fired after a successful urge or keep request, when the keep button is clicked
     * in keep state 1, and when a keep countdown finishes.
     */
    private RefreshOrderLister refreshOrderLister;
    /**
     * Points at the most recently started keep countdown of any QueueItem; stopCountTime cancels
     * only this timer, not earlier ones.
     */
    public QueueItem.KeepCountDown keepCountDown;

    /**
     * Used for toasts, dialogs, the call popup and launching the capture screen, where an Activity
     * rather than the plain context is passed.
     */
    private Activity activity;

    public HomeOrdersElementAdapter(Activity activity, List<NewBaseOrderBean> data, int itemWidth, int itemHeight) {
        super(activity, data);
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * Implemented by the host to reload the orders; the adapter only calls it and never reads a
     * result.
     */
    public interface RefreshOrderLister {
        void refreshOrder();
    }

    public void setRefreshOrderLister(RefreshOrderLister refreshOrderLister) {
        this.refreshOrderLister = refreshOrderLister;
    }

    public void stopCountTime() {
        // Cancel only while counting, so a timer that never started or already finished is left
        // alone.
        if (keepCountDown != null && keepCountDown.isCounting()) {
            keepCountDown.cancel();
        }
    }

    public void destory() {
        // Dismisses only a dialog still on screen, so calling this with no dialog or a closed one
        // does nothing.
        if (timeSelectDialog != null && timeSelectDialog.isShowing()) {
            timeSelectDialog.dismiss();
        }
    }

    @Override
    public ItemView onCreateViewHolder(int position) {
        // The item must be non-null here because its order type is read directly, unlike
        // onBindViewHolder, which checks for null.
        int viewType = getItem(position).getOrderType();
        ItemView itemView = getItemView(viewType);
        return itemView;
    }


    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        // A null item leaves the holder as it was.
        if (getItem(position) != null)
            holder.bindData(getItem(position));
    }

    @Override
    public int getItemType(int position) {
        return getItem(position).getOrderType();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }


    /**
     * Inflates the layout matching the order type and wraps it in its holder; an unknown type gets
     * a DefaultItem over an empty View, so the pager still has a page but it shows nothing.
     */
    private ItemView getItemView(int viewType) {
        ItemView itemView = null;
        if (viewType == NewBaseOrderBean.QUEUE) {
            View view = View.inflate(getContext(), R.layout.home_orders_queue_item, null);
            itemView = new QueueItem(view);
        } else if (viewType == NewBaseOrderBean.BOOKING) {
            View view = View.inflate(getContext(), R.layout.home_orders_booking_item, null);
            itemView = new BookingItem(view);
        } else if (viewType == NewBaseOrderBean.FAST_QUEUE) {
            View view = View.inflate(getContext(), R.layout.home_orders_fast_queue_item, null);
            itemView = new FastQueueItem(view);
        } else if (viewType == NewBaseOrderBean.HIRE_QUEUE) {
            View view = View.inflate(getContext(), R.layout.home_orders_hire_queue_item, null);
            itemView = new HireQueueItem(view);
        } else if (viewType == NewBaseOrderBean.PRE_ORDER) {
            View view = View.inflate(getContext(), R.layout.home_orders_pre_order_item, null);
            itemView = new PreOrderItem(view);
        } else {
            itemView = new DefaultItem(new View(getContext()));
        }
        return itemView;
    }

    /**
     * Base for every card holder; each subclass also reports its type constant through getType,
     * matching the branch of getItemView that creates it.
     */
    abstract class ItemView extends BasePagerAdapter.ViewHolder {

        public ItemView(View view) {
            super(view);
        }

        /**
         * 绑定数据
         */
        public abstract void bindData(NewBaseOrderBean homeOrderBean);

    }

    /**
     * Fallback holder for unknown order types; binding does nothing.
     */
    class DefaultItem extends ItemView {

        public DefaultItem(View view) {
            super(view);
        }

        @Override
        public void bindData(NewBaseOrderBean homeOrderBean) {

        }

    }

    /**
     * Card for booking orders. Clicking the card or its detail area opens the order's detail link
     * in a hybrid page, the special-line area offers the VIP number in a call popup, and
     * hintShopTv sends an urge request.
     */
    class BookingItem extends ItemView implements View.OnClickListener {
        private TextView shopNameTv;
        private TextView stateTv;
        private TextView timeTv;
        private TextView peopleCountTv;
        private LinearLayout orderLayout;
        private LinearLayout orderSpecialLineLayout;
        private LinearLayout callLayout;
        private LinearLayout eatDetailLayout;
        private RelativeLayout orderDetailLayout;
        private TextView hintShopTv;
        private HomeOrderBookingBean homeOrderBookingBean;

        /**
         * hintShopTv starts hidden and empty; bindData makes it visible only for status 20.
         */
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
            hintShopTv.setText("");
            hintShopTv.setVisibility(View.GONE);
            hintShopTv.setOnClickListener(this);
        }

        @Override
        public int getType() {
            return NewBaseOrderBean.BOOKING;
        }

        @Override
        public void bindData(NewBaseOrderBean homeOrderBean) {
            // Every view that depends on the status is set on each bind, in both branches, because
            // the holder may have shown another booking before.
            homeOrderBookingBean = (HomeOrderBookingBean) homeOrderBean;
            shopNameTv.setText(homeOrderBookingBean.getShopName());
            stateTv.setText(HomeOrderBookingBean.getStateName(homeOrderBookingBean.getStatus()));
            // Status 90 shows only the call layout; any other status shows the time and people
            // count instead.
            if (homeOrderBookingBean.getStatus() == 90) {
                callLayout.setVisibility(View.VISIBLE);
                eatDetailLayout.setVisibility(View.GONE);
            } else {
                callLayout.setVisibility(View.GONE);
                eatDetailLayout.setVisibility(View.VISIBLE);
                String orderTime = homeOrderBookingBean.getOrderTime();
                // An 8-character date is split as 4+2+2 with dots, for example "12345678" becomes
                // "1234.56.78", then a space and the time are appended; an empty date or any other
                // length leaves only the raw time.
                if (!TextUtils.isEmpty(homeOrderBookingBean.getOrderDate()) && homeOrderBookingBean.getOrderDate().length() == 8) {
                    String date = homeOrderBookingBean.getOrderDate().substring(0, 4) + "." + homeOrderBookingBean.getOrderDate().substring(4, 6) + "." + homeOrderBookingBean.getOrderDate().substring(6, 8);
                    orderTime = date + " " + homeOrderBookingBean.getOrderTime();
                }
                timeTv.setText(orderTime);
                String tableMsg = "";
                // Only statuses 10 and 30 add area and desk, each part skipped when empty; area
                // "A" with desk "5" gives "A 5", desk alone gives " 5".
                if (homeOrderBookingBean.getStatus() == 10 || homeOrderBookingBean.getStatus() == 30) {
                    if (!TextUtils.isEmpty(homeOrderBookingBean.getAreaName())) {
                        tableMsg = homeOrderBookingBean.getAreaName();
                    }
                    if (!TextUtils.isEmpty(homeOrderBookingBean.getDeskNum())) {
                        tableMsg = tableMsg + " " + homeOrderBookingBean.getDeskNum();
                    }
                }
                // Two spaces separate the people count from the table text, which stays empty for
                // statuses other than 10 and 30.
                peopleCountTv.setText(homeOrderBookingBean.getPeopleCount() + "人  " + tableMsg);
            }

            // Status 20 shows the urge button in its done or not-done look; all other statuses
            // hide it.
            if (homeOrderBookingBean.getStatus() == 20) {
                isHadCui(homeOrderBookingBean.isHadCui());
            } else {
                hintShopTv.setVisibility(View.GONE);
            }
        }


        @Override
        public void onClick(View view) {
            // The card and the detail area both open the same detail link.
            if (view.getId() == R.id.orderLayout) {
                HybridActivity.launch(getContext(), homeOrderBookingBean.getDetailLink(), true);
            } else if (view.getId() == R.id.orderSpecialLineLayout) {
                // CallPopuwindow takes a list, so the single VIP number is wrapped in a
                // one-element list.
                List<String> numberList = new ArrayList<String>();
                numberList.add(homeOrderBookingBean.getVipNumber());
                new CallPopuwindow(getContext(), "预约不上,人工帮你", numberList).show(orderSpecialLineLayout);
            } else if (view.getId() == R.id.orderDetailLayout) {
                HybridActivity.launch(getContext(), homeOrderBookingBean.getDetailLink(), true);
            } else if (view.getId() == R.id.hintShopTv) {
                hintShop();
            }
        }

        /**
         * Switches the urge button between its two looks; in the done look it is disabled, so
         * clicks are ignored until a later bind passes false.
         */
        private void isHadCui(boolean isHadCui) {
            if (isHadCui) {
                hintShopTv.setBackgroundResource(R.drawable.shape_home_booking_item_btn_hint_bg);
                hintShopTv.setTextColor(ContextCompat.getColor(getContext(), R.color.cor49_DCF6FF));
                hintShopTv.setText("已提醒餐厅");
                hintShopTv.setEnabled(false);
            } else {
                hintShopTv.setBackgroundResource(R.drawable.shape_home_booking_item_btn_nohint_bg);
                hintShopTv.setTextColor(ContextCompat.getColor(getContext(), R.color.cor47_189CCA));
                hintShopTv.setText("提醒餐厅");
                hintShopTv.setEnabled(true);
            }
            hintShopTv.setVisibility(View.VISIBLE);
        }

        /**
         * Logs an analytics event, then POSTs the order id, shop id and the BOOKING type constant
         * to "order.urge", tagged with this holder. On success the server message is toasted, the
         * button switches to its done look without waiting for a reload, and the host is asked to
         * refresh; on failure the base handling runs and a fixed toast follows.
         */
        public void hintShop() {
            MobclickAgent.onEvent(getContext(), String.valueOf(UMEvent.EVENT_HOME_BOOK_ORDER_URGE_CLICK));
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setTag(this).setUrl("order.urge")
                    .setMethod(HttpMethod.POST)
                    .addParams("orderid", homeOrderBookingBean.getOrderId())
                    .addParams("shopid", homeOrderBookingBean.getShopId())
                    .addParams("type", String.valueOf(NewBaseOrderBean.BOOKING));

            //请求
            httpRequest.execute(new JXEntityCallback<CuiDanBean>() {
                @Override
                public void onSuccess(CuiDanBean data, String msg) {
                    // Appending "" makes a null message show as the text "null" rather than
                    // throwing.
                    Toast.makeText(getContext(), data.getMsg() + "", Toast.LENGTH_SHORT).show();
                    isHadCui(true);
                    if (refreshOrderLister != null) {
                        refreshOrderLister.refreshOrder();
                    }
                }

                @Override
                public void onFailed(Response response) {
                    super.onFailed(response);
                    Toast.makeText(getContext(), "催单失败!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            });
        }

        /**
         * Body of the urge response; only its msg field is read.
         */
        class CuiDanBean implements Serializable {
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }

    /**
     * Card for queue orders. Besides shop, number, wait count and estimate, it shows either a
     * call-keep area, with a button or a countdown, or a paid-queue notice with a button, never
     * both at once.
     */
    class QueueItem extends ItemView implements View.OnClickListener {

        private TextView shopNameTv;
        private TextView tableAndStateTv;
        private TextView numberTv;
        private TextView waitCountTv;
        private TextView waitTimeTv;
        private TextView chargeQueueNoticeTv;
        private Button chargeQueueBtn;
        private LinearLayout chargeQueueLayout, orderLayout;
        private HomeOrderQueueBean homeOrderQueueBean;
        /**
         * This card's own running countdown, so a rebind can cancel it before starting another.
         */
        private KeepCountDown itemCountDown;

        /**
         * 保留叫号布局
         */
        private RelativeLayout keep_calling_number_layout;
        /**
         * 保留预定的按钮
         */
        private Button keep_calling_number_btn;
        /**
         * 保留倒计时相关布局
         */
        private LinearLayout keep_calling_number_counttime_layout;
        /**
         * 说明倒计时标签
         */
        private TextView keep_calling_number_counttime_hint_tv;
        /**
         * 倒计时的数字
         */
        private TextView keep_calling_number_counttime_tv;

        public QueueItem(View view) {
            super(view);
            shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
            tableAndStateTv = (TextView) view.findViewById(R.id.tableAndStateTv);
            numberTv = (TextView) view.findViewById(R.id.numberTv);
            waitCountTv = (TextView) view.findViewById(R.id.waitCountTv);
            waitTimeTv = (TextView) view.findViewById(R.id.waitTimeTv);
            chargeQueueNoticeTv = (TextView) view.findViewById(R.id.chargeQueueNoticeTv);
            chargeQueueBtn = (Button) view.findViewById(R.id.chargeQueueBtn);
            chargeQueueBtn.setOnClickListener(this);
            chargeQueueLayout = (LinearLayout) view.findViewById(R.id.chargeQueueLayout);
            orderLayout = (LinearLayout) view.findViewById(R.id.orderLayout);
            orderLayout.getLayoutParams().width = itemWidth;
            orderLayout.getLayoutParams().height = itemHeight;
            orderLayout.setOnClickListener(this);


            keep_calling_number_layout = (RelativeLayout) view.findViewById(R.id.keep_calling_number_layout);
            keep_calling_number_layout.setVisibility(View.GONE);
            keep_calling_number_btn = (Button) view.findViewById(R.id.keep_calling_number_btn);
            keep_calling_number_btn.setOnClickListener(this);
            keep_calling_number_counttime_layout = (LinearLayout) view.findViewById(R.id.keep_calling_number_counttime_layout);
            keep_calling_number_counttime_hint_tv = (TextView) view.findViewById(R.id.keep_calling_number_counttime_hint_tv);
            keep_calling_number_counttime_tv = (TextView) view.findViewById(R.id.keep_calling_number_counttime_tv);


        }

        @Override
        public int getType() {
            return NewBaseOrderBean.QUEUE;
        }

        @Override
        public void bindData(NewBaseOrderBean homeOrderBean) {
            // A null bean leaves all views as they were.
            if (homeOrderBean != null) {
                homeOrderQueueBean = (HomeOrderQueueBean) homeOrderBean;
                shopNameTv.setText(homeOrderQueueBean.getShopName());
                // Non-empty tips replace the desk name and state text.
                if (TextUtils.isEmpty(homeOrderQueueBean.getTips())) {
                    tableAndStateTv.setText(homeOrderQueueBean.getDeskName() + "  " + homeOrderQueueBean.getSname());
                } else {
                    tableAndStateTv.setText(homeOrderQueueBean.getTips());
                }
                numberTv.setText(homeOrderQueueBean.getNum());
                waitCountTv.setText(homeOrderQueueBean.getWait() + "桌");
                waitTimeTv.setText(homeOrderQueueBean.getYugu());
                //叫号保留
                keep_calling_number_layout.setVisibility(View.GONE);
                chargeQueueLayout.setVisibility(View.GONE);
                if (homeOrderQueueBean.isShowKeep()) {
                    //显示保留按钮的时候，去看保留按钮需要做啥
                    setCallKeepBtnStatus();
                } else if (!TextUtils.isEmpty(homeOrderQueueBean.getQueueBuyTips())) {
                    chargeQueueNoticeTv.setText(homeOrderQueueBean.getQueueBuyTips());
                    chargeQueueLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * 设置叫号保留按钮的状态，根据不同的保留状态来显示不同的文案
         */
        private void setCallKeepBtnStatus() {
            // Resets visibility, background, label and countdown area on every call, then each
            // keep state adjusts them; states 0 and 1 keep these defaults.
            keep_calling_number_layout.setVisibility(View.VISIBLE);
            keep_calling_number_btn.setVisibility(View.VISIBLE);
            keep_calling_number_btn.setBackgroundResource(R.drawable.shape_home_keep_order_btn_bg);
            keep_calling_number_btn.setText("叫号保留");
            keep_calling_number_counttime_layout.setVisibility(View.GONE);
            if (homeOrderQueueBean.getKeepState() == 0 || homeOrderQueueBean.getKeepState() == 1) {
                //0表示可以保留预约，1表示提交了申请但是还没有被同意

            } else if (homeOrderQueueBean.getKeepState() == 2) {
                //2表示同意了保留预约
                keep_calling_number_btn.setText("保留成功");
                // Alpha 153 on the 0 to 255 drawable scale, about 60 percent opacity, dims the
                // button.
                keep_calling_number_btn.getBackground().setAlpha(153);
            } else if (homeOrderQueueBean.getKeepState() == 3) {
                //3表示该餐厅等位火爆
                keep_calling_number_btn.getBackground().setAlpha(153);
            } else if (homeOrderQueueBean.getKeepState() == 4) {
                // In state 4 the countdown area takes the place of the button.
                keep_calling_number_btn.setVisibility(View.GONE);
                //4表示保留倒计时
                if (itemCountDown != null && itemCountDown.isCounting()) {
                    itemCountDown.cancel();
                }
                // Zero or negative remaining time shows no countdown. Seconds become milliseconds
                // with a one-second tick, for example 90 seconds gives 90000 ms and about 90
                // ticks.
                if (homeOrderQueueBean.getRemainSeconds() > 0) {
                    keep_calling_number_counttime_layout.setVisibility(View.VISIBLE);
                    keep_calling_number_counttime_hint_tv.setText("保留倒计时");
                    // Stored in the adapter-wide field for stopCountTime and in this card's field
                    // for the next rebind.
                    keepCountDown = new KeepCountDown(homeOrderQueueBean.getRemainSeconds() * 1000, 1000);
                    itemCountDown = keepCountDown;
                    keepCountDown.start();
                }
            }
        }


        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.orderLayout:
                    QueueOrderDetailActivity.launch(getContext(), homeOrderQueueBean.getId());
                    MobclickAgent.onEvent(getContext(), UMEvent.EVENT_HOME_ORDER_CLICK.key, UMEvent.EVENT_HOME_ORDER_CLICK.name);
                    break;
                case R.id.chargeQueueBtn:
                    // The queue id is turned into a string by concatenation before being passed
                    // on.
                    ChargeQueueBuyListActivity.launch(getContext(), homeOrderQueueBean.getQueueId() + "", homeOrderQueueBean.getShopId(), homeOrderQueueBean.getId(), homeOrderQueueBean.isFei());
                    break;
                case R.id.keep_calling_number_btn:
                    // When the store has no network link, the keep flow is skipped and the shop
                    // phone numbers are offered instead.
                    if (homeOrderQueueBean.isHasNeetWork()) {
                        //如果是0，则代表可以保留申请
                        switch (homeOrderQueueBean.getKeepState()) {
                            case 0:
                                showTimeSelectDialog();
                                break;
                            // State 1 repeats the waiting message and asks the host to refresh,
                            // which picks up any change of state.
                            case 1:
                                ToastMaster.show(activity, "申请已提交,请耐心等待餐厅确认");
                                if (refreshOrderLister != null) {
                                    refreshOrderLister.refreshOrder();
                                }
                                break;
                            case 2:
                                // The keep time is shown to the user in minutes.
                                int keepTime = homeOrderQueueBean.getKeepTime();
                                ToastMaster.show(activity, "请在叫号后" + keepTime + "分钟内到达餐厅就餐！如超时，餐厅有权做过号处理。");
                                break;
                            case 3:
                                final String tips = "抱歉，该餐厅等位火爆，不能为您保留号单，为保证就餐顺利，请在过号前到达餐厅就餐。";
                                ToastMaster.show(activity, tips);
                                break;
                            // State 4 and any other value do nothing here; in state 4 the button
                            // is hidden anyway.
                            default:
                                break;
                        }
                    } else {
                        showPlayShopPhoneDialog();
                    }
                    break;

                default:
                    break;
            }

        }

        private void showTimeSelectDialog() {
            // At least one keep option is required; an empty or missing list only shows a toast.
            if (!ListUtils.listIsEmpty(homeOrderQueueBean.getKeepOption())) {
                // Clears every option's selected flag so no earlier choice is carried into the
                // options passed to the dialog.
                for (int i = 0; i < homeOrderQueueBean.getKeepOption().size(); i++) {
                    ((KeepOrderBean) homeOrderQueueBean.getKeepOption().get(i)).setSelected(false);
                }
                // Cancel only closes the dialog; confirm closes it, then sends the chosen option
                // id with this card's order and shop ids.
                timeSelectDialog = TimeSelectDialogUtils.getInstance().showTimeSelectDialog(activity, KeepOrderBean.toKeepOptions(homeOrderQueueBean.getKeepOption()), new TimeSelectDialogUtils.DialogResultLister() {
                    @Override
                    public void cancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(Dialog dialog, String optionId) {
                        dialog.dismiss();
                        requestKeepOrder(optionId, homeOrderQueueBean.getId(), homeOrderQueueBean.getShopId());
                    }
                });

                timeSelectDialog.show();
            } else {
                ToastMaster.show(activity, "当前时间选择项为空");
            }
        }

        private void showPlayShopPhoneDialog() {
            // With no shop phone numbers only a toast is shown.
            if (!ListUtils.listIsEmpty(homeOrderQueueBean.getShopTels())) {
                String textMsg = "餐厅暂未联网，您可以拨打餐厅电话";
                SpannableStringBuilder builder = new SpannableStringBuilder(textMsg);
                // Phone numbers are joined with ";" and no trailing separator. For example,
                // numbers a and b give "...电话a;b协商保留。".
                for (int i = 0; i < homeOrderQueueBean.getShopTels().size(); i++) {
                    builder.append(homeOrderQueueBean.getShopTels().get(i));
                    if (i != homeOrderQueueBean.getShopTels().size() - 1) {
                        builder.append(";");
                    }
                }
                builder.append("协商保留。");

                // The left button closes the dialog; the right button closes it and opens a call
                // popup listing all shop numbers, anchored to the keep button.
                PDialog pDialog = PDialog.getDoubleBtnDialog(activity, new PDialog.OnClickDoubleBtnListener() {
                    @Override
                    public void onClickLeftBtn(PDialog pDialog) {
                        pDialog.dismiss();
                    }

                    @Override
                    public void onClickRightBtn(PDialog pDialog) {
                        pDialog.dismiss();
                        new CallPopuwindow(activity, "联系餐厅", homeOrderQueueBean.getShopTels()).show(keep_calling_number_btn);
                    }
                }, builder.toString(), "取消", "拨打餐厅电话");

                // The message is left-aligned because it may list several numbers.
                pDialog.getMessageTv().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                pDialog.show();
            } else {
                ToastMaster.show(activity, "餐厅电话为空");
            }
        }

        /**
         * 申请保留号单
         *
         * @param optionId -可选预定时间id
         * @param orderId  - 订单编号
         * @param shopId   -店铺id
         */
        private void requestKeepOrder(String optionId, String orderId, String shopId) {
            // POSTs the option, order id and shop id to "queue.keeporder", tagged with this
            // holder. Success toasts that the request was submitted and asks the host to refresh;
            // failure and error only run the base callback handling.
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setTag(this).setUrl("queue.keeporder").setMethod(HttpMethod.POST)
                    .addParams("optionid", optionId).addParams("orderid", orderId).addParams("shopid", shopId);

            //请求
            httpRequest.execute(new JXEntityCallback<Object>() {
                @Override
                public void onSuccess(Object data, String msg) {
                    ToastMaster.show(activity, "申请已提交,请耐心等待餐厅确认");
                    if (refreshOrderLister != null) {
                        refreshOrderLister.refreshOrder();
                    }
                }

                @Override
                public void onFailed(Response response) {
                    super.onFailed(response);
                }

                @Override
                public void onError(RequestException error) {
                    super.onError(error);
                }
            });
        }


        /**
         * Drives the countdown text of the enclosing card: each tick shows the remaining whole
         * seconds, and the finish shows zero and asks the host to refresh.
         */
        private class KeepCountDown extends CountDownTimer {
            public KeepCountDown(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, and the division truncates, so 4500 ms
                // shows as 4 seconds.
                int seconds = (int) millisUntilFinished / 1000;
                keep_calling_number_counttime_tv.setText(TimeSelectDialogUtils.formatTimeSecond(seconds));
            }

            @Override
            public void onFinished() {
                // Sets the display to zero at the end, then lets the host reload the order.
                keep_calling_number_counttime_tv.setText(TimeSelectDialogUtils.formatTimeSecond(0));
                if (refreshOrderLister != null) {
                    refreshOrderLister.refreshOrder();
                }
            }
        }
    }

    /**
     * Card for fast-queue orders; clicking the card opens the quick-order URL, and the button
     * opens FlashBenefitsPayActivity with shop id, shop name and order id.
     */
    class FastQueueItem extends ItemView implements View.OnClickListener {
        private TextView shopNameTv;
        private TextView tableAndStateTv;
        private TextView numberTv;
        private TextView arriveTimeTv;
        private TextView prepayMoneyTv;
        private TextView depositModeTv;
        private Button chargeQueueBtn;
        private LinearLayout orderLayout;
        private HomeOrderFastQueueBean homeOrderFastQueueBean;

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
            return NewBaseOrderBean.FAST_QUEUE;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.chargeQueueBtn) {
                FlashBenefitsPayActivity.launch(getContext(), homeOrderFastQueueBean.getShopId(), homeOrderFastQueueBean.getShopName(), homeOrderFastQueueBean.getId());
            } else if (view.getId() == R.id.orderLayout) {
                HybridActivity.launch(getContext(), homeOrderFastQueueBean.getQuickOrderUrl(), true);
            }
        }

        @Override
        public void bindData(NewBaseOrderBean homeOrderBean) {
            // Deposit modes 1 and 2 share one label and a fixed button text; mode 3 takes its
            // button text from the bean.
            homeOrderFastQueueBean = (HomeOrderFastQueueBean) homeOrderBean;

            shopNameTv.setText(homeOrderFastQueueBean.getShopName());
            arriveTimeTv.setText(homeOrderFastQueueBean.getArrivalTime());
            tableAndStateTv.setText(homeOrderFastQueueBean.getDeskName() + "  " + homeOrderFastQueueBean.getSname());

            // The price is cast to int before formatting, dropping any fraction.
            prepayMoneyTv.setText(FormatUtils.formatPrice((int) homeOrderFastQueueBean.getPrice()));
            if (homeOrderFastQueueBean.getDepositMode() == 1 || homeOrderFastQueueBean.getDepositMode() == 2) {
                depositModeTv.setText("预付定金：");
                chargeQueueBtn.setText("去买单");
            } else if (homeOrderFastQueueBean.getDepositMode() == 3) {
                depositModeTv.setText("服务费：");
                chargeQueueBtn.setText(homeOrderFastQueueBean.getDepositBtnShow());
            }
            numberTv.setText(homeOrderFastQueueBean.getVipNo());
            // The button shows only when the order supports dealing; the text set above stays on
            // it while hidden.
            chargeQueueBtn.setVisibility(homeOrderFastQueueBean.isSupportDeal() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Card for hire-queue orders; a click anywhere on it opens a detail URL built from the order
     * id.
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
            return NewBaseOrderBean.HIRE_QUEUE;
        }

        @Override
        public void onClick(View v) {
            String lqOrderDetailUrl = UserCenterBean.getLqOrderDetailUrl(homeOrderHireQueueBean.getOrderId());
            HybridActivity.launch(getContext(), lqOrderDetailUrl, true);
        }

        @Override
        public void bindData(NewBaseOrderBean homeOrderBean) {
            // The state text is set to sname first, so a reused card loses any confirmation code
            // from an earlier order.
            homeOrderHireQueueBean = (HomeOrderHireQueueBean) homeOrderBean;
            shopNameTv.setText(homeOrderHireQueueBean.getShopName());
            peopleCountTv.setText(String.valueOf(homeOrderHireQueueBean.getPeople()) + "人");
            // DateTimeUtil combines the start and end times into one display string.
            String queueTime = DateTimeUtil.getBrotherQueueTime(homeOrderHireQueueBean.getOrderStartTime(), homeOrderHireQueueBean.getOrderEndTime());
            hireQueueTimeTv.setText(queueTime);
            String orderState = homeOrderHireQueueBean.getOrderState();

            receiveOrderStateTv.setText(homeOrderHireQueueBean.getSname());

            // State "5" replaces the state text with "确认码" plus the sender code, sized by
            // formatReceiveState.
            if (TextUtils.equals("5", orderState)) {
                /*进行时高亮确认码*/
                receiveOrderStateTv.setText(formatReceiveState("确认码" + homeOrderHireQueueBean.getSenderCode()));
            }
        }


    }


    /**
     * Sizes the first three characters at 13 and the rest at 21, in dp since the second argument
     * is true; "确认码1234" gets a small prefix and a large "1234". The string needs at least three
     * characters for the spans.
     */
    public SpannableString formatReceiveState(String receiveOrderState) {
        SpannableString msp = new SpannableString(receiveOrderState);
        msp.setSpan(new AbsoluteSizeSpan(13, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(21, true), 3, receiveOrderState.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * Card for pre-orders; its button either starts a camera scan or opens the order link,
     * depending on the order status stored as the button's tag.
     */
    class PreOrderItem extends ItemView implements View.OnClickListener {
        private TextView shopNameTv;
        private TextView receiveOrderStateTv;
        private TextView orderDescTv;
        private Button scanCodeOrderBtn;
        private TextView printNumberTv;
        private LinearLayout preOrderLayout;
        private HomePreOrderBean homePreOrderBean;
        /**
         * Link opened by both the button, once ordered, and the detail area; refreshed on every
         * bind.
         */
        private String orderLink;
        private RelativeLayout orderDetailLayout;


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
            return NewBaseOrderBean.PRE_ORDER;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.scanCodeOrderBtn:
                    // The tag is the Integer set in bindData, so this cast relies on bindData
                    // having run first.
                    int orderStatus = (Integer) v.getTag();
                    // Status 0 opens the scanner, positive statuses open the order link, and
                    // negative ones do nothing.
                    if (orderStatus == 0) {
                        openScan();
                    } else if (orderStatus > 0) {
                        HybridActivity.launch(getContext(), orderLink, true);
                    }
                    break;
                case R.id.orderDetailLayout:
                    HybridActivity.launch(getContext(), orderLink, true);
                    break;
            }
        }

        /**
         * Requests the two camera permission entries and launches the capture screen only when
         * granted; a denial does nothing.
         */
        private void openScan() {
            PermissionChecker.request(new OnGrantCallback() {
                @Override
                public void onGranted() {
                    CaptureActivity.launch(activity);
                }

                @Override
                public void onDenied() {

                }
            }, PermissionConstant.CAMERA[0], PermissionConstant.CAMERA[1]);
        }

        @Override
        public void bindData(NewBaseOrderBean homeOrderBean) {
            homePreOrderBean = (HomePreOrderBean) homeOrderBean;
            shopNameTv.setText(homePreOrderBean.getShopName());
            orderDescTv.setText(homePreOrderBean.getOrderDesc());
            printNumberTv.setText(homePreOrderBean.getPrintNumber());

            int orderStatus = homePreOrderBean.getOrderStatus();
            orderLink = homePreOrderBean.getOrderLink();

            // The button is shown and tagged with the current status before the status branch, so
            // onClick always reads the status of this bind.
            scanCodeOrderBtn.setVisibility(View.VISIBLE);
            scanCodeOrderBtn.setTag(orderStatus);
            if (orderStatus == 0) {
                receiveOrderStateTv.setText("待下单");
                scanCodeOrderBtn.setText("扫桌码下单");
                printNumberTv.setVisibility(View.VISIBLE);
            } else if (orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
                receiveOrderStateTv.setText("已下单");
                scanCodeOrderBtn.setText("查看已点菜");
                printNumberTv.setVisibility(View.GONE);
                orderDescTv.setText(String.format(Locale.getDefault(),"桌号: %s", homePreOrderBean.getTableName()));
            }
        }
    }
}
