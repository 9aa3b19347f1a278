/*
 * Lets a user refund some or all of the codes of one order: it loads the order's refund info and
 * its refundable codes, keeps a set of ticked codes with running money and charge sums, and
 * submits them with a chosen reason and an optional shop name. onCreate binds the views,
 * afterViews reads the intent extras, and initViews starts the info and code-list requests side by
 * side, so either response may arrive first. Ticking a code updates orderSnSet, refundAmount and
 * refundCharge, then initRefundText redraws the totals. Confirming re-fetches the info, validates,
 * shows RefundConfirmDialog and, on confirm, posts the refund and on most outcomes closes this
 * screen and opens the refund detail route. A shop name picked on another screen comes back
 * through EventBus into the reason adapter.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenterel.client.R;
import com.fenterel.client.adapter.orders.OrderDelCodeRefundAdapter;
import com.fenterel.client.adapter.orders.OrderRefundReasonAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.CouponBean;
import com.fenterel.client.bean2.OrderRefundCouponBean;
import com.fenterel.client.bean2.OrderRefundCouponRespBean;
import com.fenterel.client.bean2.OrderRefundInfoBean;
import com.fenterel.client.bean2.OrderRefundRespBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.RefreshEvent;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.ToastUtil;
import com.fenterel.client.widget.EmptyView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.dialog.PresentDetailDialog;
import com.fenterel.client.widget.dialog.RefundConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderRefundActivity extends BaseActivity {

    EmptyView order_refund_empty_view;

    ImmTopBar topBarRefund;
    RecyclerView rv_dishes_order;
    RecyclerView rv_retreat_reason;
    TextView tv_order_no;
    TextView tv_order_name;
    TextView tv_order_count;
    TextView tv_real_pay;
    TextView tv_usable_count;
    TextView tv_used_count;
    TextView tv_code_count;
    TextView tv_select_count;
    TextView mTvRefundCharge;
    TextView mTvRefundReal;
    TextView tv_confirm;
    ConstraintLayout mClRefundContent;
    TextView mTvRefundTip;
    TextView tv_xieyi;
    TextView mTvRefundChargeTitle;
    TextView mTvMultiName;

    private String mConnectUrl = "https://m.shop.example/c_normalweb/rules/refund_rules";

    private OrderRefundInfoBean orderRefundInfoBean;
    private List<OrderRefundCouponBean> refundCouponList = new ArrayList<>();
    private List<String> refundReasonList = new ArrayList<>();

    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mReasonLayoutManager;
    private boolean hasNextPage = false;
    private boolean firstStart= true; // 只有第一次进入才显示loading
    private String orderNo;
    /**
     * Last reason tapped in the reason list; confirmRefund refuses to go on while it is empty, and
     * orderRefund sends it as is.
     */
    private String refundReason;

    /**
     * Sub-order numbers of the ticked codes. Being a set, a code can be counted at most once, and
     * its size drives the "已勾选" label and the visibility of the totals block.
     */
    private Set<String> orderSnSet = new HashSet<>();

    private OrderRefundReasonAdapter reasonListAdapter;
    private OrderDelCodeRefundAdapter delCodeListAdapter;

    /**
     * Read from the intent extras, defaulting to 0; the value 4 switches the screen into
     * whole-order mode in setRefundTick and makes requestRefundInfo show the expected amount.
     */
    private int supplierType;

    private boolean isLoadMoreing = false;//加载更多是否在进行中
    /**
     * Running sum of the money of the ticked codes, changed by delCodeClickListener and setRefundTick.
     */
    private BigDecimal refundAmount = new BigDecimal("0.00");
    /**
     * Running sum of the charge of the ticked codes, changed by delCodeClickListener and setRefundTick.
     */
    private BigDecimal refundCharge = new BigDecimal("0.00");
    /**
     * Read from the intent extras (0 when absent) and passed to the code adapter with the ticked
     * set on each refresh.
     */
    private int gtype;

    /**
     * Kept in a field so the refund callbacks in orderRefund can close the dialog after the
     * request returns.
     */
    private RefundConfirmDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        // Registered here and unregistered in onDestroy, so onRefundShopSelected only gets events
        // while this activity exists.
        EventBus.getDefault().register(this);
        order_refund_empty_view       = (EmptyView)findViewById(R.id.order_refund_empty_view);
        topBarRefund                  = (ImmTopBar)findViewById(R.id.topBarRefund);
        rv_dishes_order               = (RecyclerView)findViewById(R.id.rv_dishes_order);
        rv_retreat_reason             = (RecyclerView)findViewById(R.id.rv_retreat_reason);
        tv_order_no                   = (TextView)findViewById(R.id.tv_order_no);
        tv_order_name                 = (TextView)findViewById(R.id.tv_order_name);
        tv_order_count                = (TextView)findViewById(R.id.tv_order_count);
        tv_real_pay                   = (TextView)findViewById(R.id.tv_real_pay);
        tv_usable_count               = (TextView)findViewById(R.id.tv_usable_count);
        tv_used_count                 = (TextView)findViewById(R.id.tv_used_count);
        tv_code_count                 = (TextView)findViewById(R.id.tv_code_count);
        tv_select_count               = (TextView)findViewById(R.id.tv_select_count);
        mTvRefundCharge               = (TextView)findViewById(R.id.mTvRefundCharge);
        mTvRefundReal               = (TextView)findViewById(R.id.mTvRefundReal);
        tv_confirm                    = (TextView)findViewById(R.id.tv_confirm);
        mClRefundContent              = (ConstraintLayout)findViewById(R.id.mClRefundContent);
        mTvRefundTip              = (TextView)findViewById(R.id.mTvRefundTip);
        tv_xieyi              = (TextView)findViewById(R.id.tv_xieyi);
        mTvRefundChargeTitle              = (TextView)findViewById(R.id.mTvRefundChargeTitle);
        mTvMultiName              = (TextView)findViewById(R.id.mTvMultiName);
        tv_xieyi.setOnClickListener(view -> tv_xieyi());
        tv_confirm.setOnClickListener(view -> tv_confirm());
        afterViews();
    }

    /**
     * Opens the refund rules page at mConnectUrl in a HybridActivity.
     */
    void tv_xieyi() {
        HybridActivity.launch(this,mConnectUrl,false);
    }

    /**
     * Re-fetches the refund info before validating, so the full-refund flag and the showShops flag
     * used by confirmRefund come from a fresh response; the totals are redrawn and confirmRefund
     * runs from onFinished, which means it runs even when that fetch fails, then using whatever
     * info was loaded before.
     */
    void tv_confirm() {
        requestRefundInfo(new onRefreshListener() {
            @Override
            public void onRefresh() {
                initRefundText();
                confirmRefund();
            }
        });
    }

    void afterViews() {
        topBarRefund.setTitle("申请退款");
        if (getIntent() != null) {
            // Absent extras give a null orderNo and 0 for both ints; the requests below send that
            // orderNo as is.
            orderNo    = getIntent().getStringExtra("orderNo");
            gtype      = getIntent().getIntExtra("gtype", 0);
            supplierType = getIntent().getIntExtra("supplierType", 0);
        }
        order_refund_empty_view.setEmptyImage(R.drawable.ic_empty_order);
        order_refund_empty_view.setEmptyInfo("您目前暂无点菜单!");
        order_refund_empty_view.setEnableRefresh(true);
        order_refund_empty_view.setOnEmptyRefreshListener(new EmptyView.OnEmptyRefreshListener() {
            @Override
            public void onEmptyRefresh() {
            }
        });
        // Hidden right after setup; requestRefundInfo's onFinished later decides whether the empty
        // view is shown.
        order_refund_empty_view.show(0);
        order_refund_empty_view.setVisibility(View.GONE);
        initViews();
    }


    private void initViews()
    {
        rv_dishes_order.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    // Loading more is asked for only when scrolling stops at the last item and the
                    // list does not all fit on screen. With 50 items and 8 children on screen, a
                    // last visible position of 49 meets 49 >= 49 and 50 > 8, so loadMore runs;
                    // with 5 items all on screen, childCount equals itemCount and nothing happens.
                    if (mLayoutManager.getChildCount() > 0 && lastVisibleItemPosition >= mLayoutManager.getItemCount()-1) {
                        int totalItemCount = mLayoutManager.getItemCount();
                        if (totalItemCount > mLayoutManager.getChildCount()) {
                            // 触发加载更多
                            loadMore();
                        }
                    }
                }
            }
        });
        // The scroll listener above reads mLayoutManager only when a scroll happens, which can
        // only be after it is set here.
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dishes_order.setLayoutManager(mLayoutManager);

        mReasonLayoutManager = new LinearLayoutManager(this);
        mReasonLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_retreat_reason.setLayoutManager(mReasonLayoutManager);
        reasonListAdapter = new OrderRefundReasonAdapter();
        rv_retreat_reason.setAdapter(reasonListAdapter);
        rv_retreat_reason.setNestedScrollingEnabled(false);
        // Both requests start at once and their responses can land in either order, which is why
        // setRefundTick and initRefundText check orderRefundInfoBean for null.
        requestRefundInfo(null);
        requestOrderRefundCouponInfo();
    }

    private void loadMore() {
        if (hasNextPage && !isLoadMoreing) {
            isLoadMoreing = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns early until the info response has arrived, since the full-refund flag decides the
     * layout. With refundAmount 45.00 and refundCharge 5.00, fullRefund 1 shows the charge struck
     * through and a real amount of 50.00, while any other value shows 45.00.
     */
    private void initRefundText(){
        if (orderRefundInfoBean == null) return;
        mTvRefundCharge.setText(String.format("%s元",refundCharge));
        if(orderRefundInfoBean.getFullRefund()==1) {
            mTvRefundCharge.setPaintFlags(mTvRefundCharge.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            mTvRefundTip.setVisibility(View.VISIBLE);
            mTvRefundTip.setText(String.format("因不可抗力等特殊情况，%s前退款可为您免除手续费",orderRefundInfoBean.getOnlineEndTime()));
        }else{
            // The strike flag stays on the view once set, so it is cleared explicitly for the case
            // where a later info response turns full refund off.
            mTvRefundCharge.setPaintFlags(mTvRefundCharge.getPaintFlags()& (~ Paint.STRIKE_THRU_TEXT_FLAG));
            mTvRefundTip.setVisibility(View.GONE);
        }
        mTvRefundReal.setText(String.format("实际可退金额：%s元",orderRefundInfoBean.getFullRefund()==1?refundAmount.add(refundCharge):refundAmount));
    }
    /**
     * 请求退款券码详情
     */
    private void requestOrderRefundCouponInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // Only the first page of 50 codes is requested.
        map.put("pageNo",1);
        map.put("pageSize",50);
        Rest.api().orderRefundCouponInfo(map).continueWith(new RestContinuation<OrderRefundCouponRespBean>(this) {

            @Override
            public void onStart() {
                // firstStart is shared with requestRefundInfo, so the loading indicator is shown
                // once by whichever request starts first, and the later re-fetch on confirm shows
                // none.
                if (firstStart) showLoading();
                firstStart = false;
            }

            @Override
            public void onSuccess(OrderRefundCouponRespBean retBean, String message) {
                if (retBean == null)
                    return;
                // The remaining refundable count comes from the response total, not from the size
                // of the returned page.
                tv_code_count.setText("（剩余可退数量："+retBean.getTotal()+"）");
                tv_select_count.setText("已勾选 "+orderSnSet.size()+"个");
                if (retBean.getDataList() != null) {
                    // The list is replaced, and setRefundTick runs before setCouponData so that in
                    // whole-order mode the set handed to the adapter already holds every code. For
                    // supplierType 4, setRefundTick also overwrites the select-count text set just
                    // above.
                    refundCouponList = retBean.getDataList();
                    delCodeListAdapter = new OrderDelCodeRefundAdapter(OrderRefundActivity.this, refundCouponList,
                            supplierType);
                    setRefundTick();
                    delCodeListAdapter.setCouponData(gtype, orderSnSet);
                    delCodeListAdapter.setOnItemClickListener(delCodeClickListener);
                    rv_dishes_order.setVisibility(View.VISIBLE);
                    rv_dishes_order.setAdapter(delCodeListAdapter);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFailed(Response response) {
                // A failure with errno 35 is passed over without the base handling; any other
                // failure goes to the base class.
                if (response.getErrno() != 35) {
                    super.onFailed(response);
                }
            }

            @Override
            public void onFinished() {
               cancelLoading();
            }
        });
    }

    /**
     * 获取退款信息
     */
    private void requestRefundInfo(onRefreshListener mOnRefreshListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        Rest.api().orderRefundInfo(map).continueWith(new RestContinuation<OrderRefundInfoBean>(this) {

            @Override
            public void onStart() {
                if (firstStart) showLoading();
                firstStart = false;
            }

            @Override
            public void onSuccess(OrderRefundInfoBean retBean, String message) {
                // Loading is hidden here and again in onFinished, so the indicator goes away on
                // success even before the finish callback.
                cancelLoading();
                if (retBean != null) {
                    orderRefundInfoBean = retBean;
                    // In whole-order mode the expected amount is shown by whichever of this
                    // response and the code-list response arrives last, since setRefundTick writes
                    // the same text when the info is already there.
                    if (supplierType == 4) mTvRefundChargeTitle.setText(String.format("预计可退金额：%s元",retBean.getCanRefundAmount()));
                    tv_order_no.setText("订单编号："+retBean.getOrderSn());
                    tv_order_name.setText(retBean.getTitle());
                    tv_order_count.setText("购买数量："+retBean.getNum()+"份");
                    tv_real_pay.setText("订单实付金额：¥"+retBean.getFee());
                    tv_usable_count.setText("可使用："+retBean.getHxtimes()+"张");
                    tv_used_count.setText("已使用："+retBean.getUsedTimes()+"张");
                    mTvMultiName.setVisibility(TextUtils.isEmpty(retBean.getMultiName())?View.GONE:View.VISIBLE);
                    mTvMultiName.setText(retBean.getMultiName());
                    // The reason list is filled and shown only for a non-null, non-empty reason
                    // list; the adapter also gets the whole bean and the click listener that
                    // stores the chosen reason.
                    if (retBean.getRefundReasonList() != null && retBean.getRefundReasonList().size() != 0) {
                        refundReasonList = retBean.getRefundReasonList();
                        reasonListAdapter.setRefundInfoBean(retBean);
                        reasonListAdapter.setList(refundReasonList);
                        reasonListAdapter.setOnItemClickListener(mOnItemClick);
                        rv_retreat_reason.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            // Overridden without calling super, so the base failure handling is skipped;
            // onFinished still runs and shows the empty view if no info was ever loaded.
            @Override
            public void onFailed(Response response) {
            }

            @Override
            public void onFinished() {
                cancelLoading();
                isLoadMoreing = false;
                order_refund_empty_view.stopRefresh();
                // The empty view shows only while no info bean has been stored; a later failed
                // fetch keeps the earlier bean, so the view stays hidden.
                order_refund_empty_view.setVisibility(orderRefundInfoBean != null? View.GONE:View.VISIBLE);
                // Runs after success and after failure alike, which is how tv_confirm chains its
                // steps after the fetch.
                if(mOnRefreshListener!=null)mOnRefreshListener.onRefresh();
            }
        });
    }

    /**
     * 退款券码勾选点击监听
     */
    private OrderDelCodeRefundAdapter.OnItemClickListener delCodeClickListener = new OrderDelCodeRefundAdapter.OnItemClickListener() {
        @Override
        public void onButtonClick(String ckxxh, String money, String charge) {
            // Tapping a code toggles it and moves its money and charge in or out of the sums.
            // Ticking code A (30.00, 2.00) and then B (20.00, 1.00) gives 50.00 and 3.00;
            // unticking A gives 20.00 and 1.00. money and charge must be numeric strings,
            // otherwise the BigDecimal constructor throws NumberFormatException.
            if (ckxxh != null) {
                if (orderSnSet.contains(ckxxh)) {
                    orderSnSet.remove(ckxxh);
                    refundAmount = refundAmount.subtract(new BigDecimal(money));
                    refundCharge = refundCharge.subtract(new BigDecimal(charge));
                } else {
                    orderSnSet.add(ckxxh);
                    refundAmount = refundAmount.add(new BigDecimal(money));
                    refundCharge = refundCharge.add(new BigDecimal(charge));
                }
                // The adapter gets the updated set and is refreshed with the same list so the tick
                // marks redraw.
                delCodeListAdapter.setCouponData(gtype, orderSnSet);
                delCodeListAdapter.refreshData(refundCouponList);
                // The totals block is hidden while nothing is ticked and shown as soon as one code
                // is.
                if (orderSnSet.size() == 0){
                    mClRefundContent.setVisibility(View.GONE);
                }else {
                    mClRefundContent.setVisibility(View.VISIBLE);
                }
                tv_select_count.setText("已勾选 "+orderSnSet.size()+"个");
                initRefundText();
            }
        }

        @Override
        public void onPresentDetail(String orderSn, int usableTimes) {

            if (orderSn != null) {
                // The present detail is fetched only for a non-null orderSn; usableTimes is passed
                // on to the dialog.
                requestPresentDetail(orderSn, usableTimes);
            }
        }
    };

    /**
     * 服务器退款原因点击监听
     */
    private OrderRefundReasonAdapter.OnItemClickListener mOnItemClick = new OrderRefundReasonAdapter.OnItemClickListener() {
        @Override
        public void onButtonClick(String refundReason) {
            OrderRefundActivity.this.refundReason = refundReason;
        }
    };

    /**
     * Callback run from requestRefundInfo's onFinished; null means nothing follows the fetch.
     */
    interface onRefreshListener{
        void onRefresh();
    }


    /**
     * 展示礼物详情
     */
    private void requestPresentDetail(String orderSn, int usableTimes) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderSn", orderSn);
        Rest.api().orderRefundPresentDetail(map).continueWith(new RestContinuation<List<CouponBean>>(this) {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<CouponBean> data, String message) {
                // The dialog opens only for a non-empty list, and its close button just dismisses
                // it.
                if (data != null && !data.isEmpty()) {
                    Log.i("test", "List<CouponBean> data size:" + data.size());
                    PresentDetailDialog dialog = new PresentDetailDialog(OrderRefundActivity.this, R.style.PresentDialogDetail, data,
                            usableTimes, orderSn);
                    dialog.setCloseClickListener(new PresentDetailDialog.CloseOnclickListener() {
                        @Override
                        public void closeOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFailed(Response response) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The older callers name no supplier type, so it goes as 0.
     */
    public static void start(Context context, int gtype, String orderNo, int gid) {
        launch(context, gtype, orderNo, gid, 0);
    }

    /**
     * The extras keys here must match the ones afterViews reads for gtype, orderNo and
     * supplierType.
     */
    public static void launch(Context context, int gtype, String orderNo, int gid, int supplierType) {
        Intent intent = new Intent(context, OrderRefundActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("gtype", gtype);
        bundle.putString("orderNo", orderNo);
        bundle.putInt("gid", gid);
        bundle.putInt("supplierType", supplierType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 确认退款
     */
    private void confirmRefund() {
        // Checks run in order: at least one ticked code, then a reason, then a shop. A shop is
        // needed only when the adapter reports the target reason, no shop name has been picked,
        // and the info says showShops is 1.
        if (orderSnSet.size() == 0) {
            ToastMaster.show(this, "请选择需要退款的商品");
            return;
        }
        if (TextUtils.isEmpty(refundReason)){
            ToastMaster.show(this, "请选择退款原因");
            return;
        }

        boolean isSelectTargetReason = reasonListAdapter.isSelectTargetReason();
        String refundShopName = reasonListAdapter.getRefundShopName();
        if (isSelectTargetReason && TextUtils.isEmpty(refundShopName) && orderRefundInfoBean.getShowShops() == 1){
            ToastUtil.Companion.show("请选择对应的门店，以帮助我们更快的解决问题");
            return;
        }
        // The dialog gets the current charge sum and the full-refund flag; its confirm button
        // posts the refund through orderRefund.
        dialog = new RefundConfirmDialog(OrderRefundActivity.this, R.style.PresentDialogDetail,refundCharge,orderRefundInfoBean.getFullRefund());
        dialog.setCloseClickListener(new RefundConfirmDialog.CloseOnclickListener() {
            @Override
            public void closeOnclick() {
                dialog.dismiss();
            }
        });
        dialog.setConfirmClickListener(new RefundConfirmDialog.ConfirmOnclickListener() {
            @Override
            public void confirmOnclick() {
                orderRefund();
            }
        });
        dialog.show();
    }

    /**
     * 退款申请
     */
    private void orderRefund() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("refundReason", refundReason);
        // The ticked numbers go as one JSON array string, for example ["A","B"]; the element order
        // follows HashSet iteration and is not fixed.
        map.put("childOrderSnList", new Gson().toJson(orderSnSet));
        String refundShopName = reasonListAdapter.getRefundShopName();
        // extendParams is added only when a shop name has been picked, as a Gson JsonObject
        // holding exceptionShopName.
        if (!TextUtils.isEmpty(refundShopName)){
            JsonObject extendParams = new JsonObject();
            extendParams.addProperty("exceptionShopName", refundShopName);
            map.put("extendParams", extendParams);
        }
        Rest.api().orderRefund(map).continueWith(new RestContinuation<OrderRefundRespBean>(this) {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(OrderRefundRespBean retBean, String message) {
                // Six statuses end the same way: a toast, closing the dialog, finishing this
                // screen and opening the detail of the first refund id. REFUND_ERR_REQUEST instead
                // shows the server's error text and dismisses the dialog while keeping this
                // screen, so the user can change the input and try again. Any other status, or a
                // null status, changes nothing.
                if (retBean != null && retBean.getStatus() != null){
                    if (retBean.getStatus().equals("REFUND_AUDIT")){ // 退款待审核
                        ToastMaster.show(OrderRefundActivity.this, "退款待审核");
                        closeDialog();
                        // finish only marks the activity to close, so intoRefundDetail still runs
                        // on the next line and launches the detail route.
                        finish();
                        intoRefundDetail(retBean.getOrderSn(), retBean.getRefundIdList());
                    }else if (retBean.getStatus().equals("REFUND_REJECT")) { // 退款驳回
                        ToastMaster.show(OrderRefundActivity.this, "退款驳回");
                        closeDialog();
                        finish();
                        intoRefundDetail(retBean.getOrderSn(), retBean.getRefundIdList());
                    }else if (retBean.getStatus().equals("REFUND_WAITING_EXECUTION")) { // 退款待执行
                        ToastMaster.show(OrderRefundActivity.this, "申请退款成功");
                        closeDialog();
                        finish();
                        intoRefundDetail(retBean.getOrderSn(), retBean.getRefundIdList());
                    }else if (retBean.getStatus().equals("REFUND_PROCESSING")) { // 退款处理中
                        ToastMaster.show(OrderRefundActivity.this, "退款处理中");
                        closeDialog();
                        finish();
                        intoRefundDetail(retBean.getOrderSn(), retBean.getRefundIdList());
                    }else if (retBean.getStatus().equals("REFUND_FAILED")) { // 退款失败
                        ToastMaster.show(OrderRefundActivity.this, "退款失败");
                        closeDialog();
                        finish();
                        intoRefundDetail(retBean.getOrderSn(), retBean.getRefundIdList());
                    }else if (retBean.getStatus().equals("REFUND_SUCCESS")) {// 退款成功
                        ToastMaster.show(OrderRefundActivity.this, "申请退款成功");
                        closeDialog();
                        finish();
                        intoRefundDetail(retBean.getOrderSn(), retBean.getRefundIdList());
                    }else if (retBean.getStatus().equals("REFUND_ERR_REQUEST")) { // 请求参数错误
                        ToastMaster.show(OrderRefundActivity.this, retBean.getErrInfo());
                        if (dialog != null){
                            dialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFailed(Response response) {
                // After the base failure handling the dialog is closed, leaving this screen open
                // for another attempt.
                super.onFailed(response);
                closeDialog();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The field is cleared after dismissing, so a second call does nothing.
     */
    private void closeDialog(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * When supplierType is 4, every listed code is ticked, because this order can only be refunded
     * as a whole, and their money and charge are summed into refundAmount and refundCharge as ticks
     * would. The expected amount comes from getCanRefundAmount and is shown here when the info
     * response has arrived, otherwise when it arrives.
     */
    private void setRefundTick(){
        if (supplierType != 4){
            return;
        }
        for (int i = 0; i < refundCouponList.size() ; i++) {
            OrderRefundCouponBean bean = refundCouponList.get(i);
            // Each code's amount and service charge are parsed with BigDecimal, so both must be
            // numeric strings.
            orderSnSet.add(bean.getOrderSn());
            refundAmount = refundAmount.add(new BigDecimal(bean.getAmount()));
            refundCharge = refundCharge.add(new BigDecimal(bean.getServiceCharge()));
        }
        mClRefundContent.setVisibility(View.VISIBLE);
        tv_select_count.setText(String.format("已勾选%s个，此单只支持整单退，不支持部分退", orderSnSet.size()));
        if (orderRefundInfoBean != null) mTvRefundChargeTitle.setText(String.format("预计可退金额：%s元",orderRefundInfoBean.getCanRefundAmount()));
        // This text stands until initRefundText next runs, for example on confirm, which writes
        // the computed real amount over it.
        mTvRefundReal.setText("实际退款金额请以实际到账金额为准");
    }

    /**
     * Only the first refund id is used; a null or empty list opens nothing. The orderNo parameter
     * hides the field and carries the order number from the refund response.
     */
    private void intoRefundDetail(String orderNo,List<String> refundIdList){
        if (refundIdList == null || refundIdList.isEmpty()){
            return;
        }
        String refundId = refundIdList.get(0);
        FlutterRouteManager.Companion.launchOrderRefundDetail(orderNo,refundId);
    }
    /**
     * Delivered on the main thread. The shop name is read from the exceptionShopName key of the
     * event map and must be a String or null, otherwise the cast throws ClassCastException; a null
     * map is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefundShopSelected(RefreshEvent event){
        HashMap<String, Object> map = event.getMap();
        if (map == null){
            return;
        }
        String refundShopName = (String) map.get("exceptionShopName");
        if (reasonListAdapter != null){
            reasonListAdapter.setRefundShopName(refundShopName);
        }
    }
}
