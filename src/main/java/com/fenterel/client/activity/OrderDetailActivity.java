/*
 * Shows one order's detail screen. It fetches the order by the order number from the launching
 * intent and turns the response into section adapters: coupon codes and, when present, refund
 * logs. One detail adapter stitches those sections into a single RecyclerView, and the screen
 * drives paying, cancelling, calling shops and booking from that data. Opening, pull-to-refresh,
 * empty-view retry, new intents, resume and the payment callbacks all reload through
 * loadOrderDetail, which clears the shared section list and rebuilds it. Three flags,
 * showPayMethodOnLoad, needReload and orderPayable, carry intent across that asynchronous reload,
 * so the load result decides whether the pay dialog, the unpaid prompt or nothing appears.
 */
package com.fenterel.client.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;
import cn.raldelor.hybrid.core.view.refresh.internal.OnRefreshListener;
import cn.raldelor.library.aop.Aop;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenterel.client.R;
import com.fenterel.client.activity.order.fragment.OrderCancelDialogFragment;
import com.fenterel.client.adapter.orders.OrderDelCodeListAdapter;
import com.fenterel.client.adapter.orders.OrderRefundListAdapter;
import com.fenterel.client.adapter.orders.OrderShopListAdapter;
import com.fenterel.client.adapter.orders.OrdersDetailListAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.BaseBookInfoVo;
import com.fenterel.client.bean2.CouponBean;
import com.fenterel.client.bean2.OrderDetailBean;
import com.fenterel.client.bean2.OrderDetailRespBean;
import com.fenterel.client.bean2.RefundLogBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopBean;
import com.fenterel.client.entity.GoodNoticeEntity;
import com.fenterel.client.entity.PayCancelEntity;
import com.fenterel.client.evnet.RefreshEvent;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.rest.rx.RestObserver;
import com.fenterel.client.rest.rx.RxKtSchedulers;
import com.fenterel.client.util.CommonUtils;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.track.MTrackUtil;
import com.fenterel.client.widget.CallPopuwindow;
import com.fenterel.client.widget.EmptyView;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.bottomfragment.PayMethodDialogFragment;
import com.fenterel.client.widget.dialog.AlertDialogFragment;
import com.fenterel.client.widget.loading.LoadingDialogFragment;
import com.fenterel.client.widget.refresh.DefaultRefreshHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情页面
 */
@Route(path = "/user/order/detail")
@Deprecated
public class OrderDetailActivity extends BaseActivity {

    EmptyView emptyView;
    ImmTopBar topBar;
    RecyclerView orderRecyclerView;

    /**
     * Section list handed to detailAdapter; loadOrderDetail clears it before each request, so a
     * reload never stacks duplicate sections, and the same instance is refilled on success.
     */
    private ArrayList<RecyclerView.Adapter> adapters;
    private OrdersDetailListAdapter detailAdapter;
    private OrderShopListAdapter shopAdapter;
    private OrderRefundListAdapter refundAdapter;
    private OrderDelCodeListAdapter couponAdapter;

    /**
     * Replaced wholesale by each successful detail load; the refund section's "more" handler reads
     * this field when expanding, so it shows the latest load's full list.
     */
    private List<RefundLogBean> refundLogs = new ArrayList<>();
    /**
     * Coupons loaded so far: the first page from the detail response, with later pages appended in
     * place by loadMoreCoupons; the coupon adapter is built over this same list.
     */
    private List<CouponBean> coupons = new ArrayList<>();

    private AlertDialogFragment unpaidDialog;
    private LoadingDialogFragment loadingDialog;

    private DefaultRefreshLayout refreshLayout;

    private String orderId;
    /**
     * Total coupon pages at 20 per page, rounded up from the order's coupon total; compared with
     * couponPageNo to decide whether "show more" stays visible.
     */
    private int couponPageCount;
    /**
     * Next coupon page to request. The detail response already carries the first page, so paging
     * starts at 2 after every detail load and moves forward after a page loads successfully.
     */
    private int couponPageNo = 2;
    /**
     * First shop of the last load that had shops; passed to detailAdapter.setDetail and keeps its
     * value when a later load returns no shops.
     */
    private ShopBean shop;
    private String orderNo;

    /**
     * Number to dial; set by the shop section's phone click just before the permission check, and
     * read again when the permission result arrives.
     */
    private String phoneNumber = "";

    /**
     * Latest order detail, or null until a load succeeds; onFinished shows the empty view while it
     * is null, and the click handlers read it.
     */
    private OrderDetailBean orderDetail;

    /**
     * Time of the last onResume in milliseconds, used by onStop to report how long the page was
     * visible.
     */
    private long enterTime = 0;
    /**
     * Set when a payment attempt ends without result 0; the next onResume reloads with the dialog
     * indicator, and if the order is still unpaid the success branch shows the unpaid prompt.
     * onFinished clears it after every load.
     */
    private boolean needReload = false;
    /**
     * Asks the next successful load to open the pay-method dialog if the order still needs
     * payment; it is cleared only when that dialog is actually shown.
     */
    private boolean showPayMethodOnLoad = false;

    /**
     * True when the last load found an unpaid, unexpired order; onResume consumes it to reload
     * once, so returning from elsewhere picks up a changed status.
     */
    private boolean orderPayable = false;

    /**
     * Dials phoneNumber directly with ACTION_CALL; a SecurityException, thrown when CALL_PHONE is
     * not held, is printed instead of crashing.
     */
    private void callPhone() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void callPhoneWithPermission() {
        // Without the permission, asks for it under request code 100 and defers dialing to
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    100);
        } else {
            callPhone();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 100 belongs to the call-permission request made above; other codes are
        // ignored here.
        if (requestCode == 100) {
            // An empty grant array means the request was interrupted, so it is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                Toast.makeText(this, "你禁止了拨打电话的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the goods notice for this order's goods at display position 2 and hands a usable one
     * to the detail adapter. Errors are swallowed by the empty subscriber, so the page shows
     * without the notice.
     */
    private void loadGoodNotice() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("goodsId", Integer.parseInt(orderDetail.getGoodsId()));
        map.put("showPosition", 2);
        Rest.api().getGoodNotice(map)
                .compose(RxKtSchedulers.transform(this))
                .doOnNext(this::showGoodNotice)
                .subscribe(x -> { }, e -> { });

    }

    /**
     * Binds views, reads the order number from the intent, wires the empty view and
     * pull-to-refresh to silent reloads, and starts the first load with the full-page indicator.
     */
    private void initViews() {
        emptyView = findViewById(R.id.dish_order_empty_view);
        topBar = findViewById(R.id.topBarDetail);
        orderRecyclerView = findViewById(R.id.rv_dishes_order);
        payLayout = findViewById(R.id.mClPay);
        cancelOrderButton = findViewById(R.id.mTvCancelOrders);
        payButton = findViewById(R.id.mTvPay);
        refreshLayout = findViewById(R.id.mCtvOrderRefresh);
        loadingDialog = LoadingDialogFragment.Companion.newInstance();

        topBar.setTitle("订单详情");

        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra("orderNo");
            referPageId = intent.getStringExtra("referPageId");
        }

        emptyView.setEmptyImage(R.drawable.ic_empty_order);
        emptyView.setEmptyInfo("暂无数据！");
        emptyView.setEnableRefresh(true);
        emptyView.setOnEmptyRefreshListener(new EmptyView.OnEmptyRefreshListener() {
            @Override
            public void onEmptyRefresh() {
                // Retry from the empty view reloads without any loading indicator; the empty
                // view's own spinner is stopped in onFinished.
                loadOrderDetail(-1);
            }
        });
        // The empty view is prepared in its empty state but hidden; onFinished reveals it only
        // when no order detail has loaded.
        emptyView.show(0);
        emptyView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecyclerView.setLayoutManager(layoutManager);
        // adapters and detailAdapter must exist before loadOrderDetail, which clears the list at
        // once and fills the adapter when the response arrives.
        adapters = new ArrayList<>();
        detailAdapter = new OrdersDetailListAdapter(this);

        // Type 1 shows the full-page loading state; the request is asynchronous, so the listeners
        // wired below are in place before any result can arrive.
        loadOrderDetail(1);

        cancelOrderButton.setOnClickListener(this::onCancelOrderClick);
        payButton.setOnClickListener(this::onPayButtonClick);

        DefaultRefreshHeader refreshHeader = new DefaultRefreshHeader(this);
        refreshHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e8443d_red));
        refreshHeader.applyLightStyle();
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads without an extra indicator; onFinished ends the refresh
                // animation.
                loadOrderDetail(-1);
            }
        });
    }

    private TextView cancelOrderButton, payButton;

    private ConstraintLayout payLayout;

    /**
     * Sets the adapter's contact entry only when the call succeeded, the content is non-empty and
     * the state equals 1; any other response leaves the detail list unchanged.
     */
    private void showGoodNotice(Response response) throws Exception {
        if (response.isSuccess()) {
            String content = ((GoodNoticeEntity) response.getData()).getContents();
            String title = ((GoodNoticeEntity) response.getData()).getTitle();
            int state = ((GoodNoticeEntity) response.getData()).getState();
            if (!TextUtils.isEmpty(content) && state == 1) {
                detailAdapter.setContactInfo(title, content);
            }
        }
    }

    /**
     * Reloads with the loading dialog instead of opening the pay dialog at once, so the order is
     * paid only if the fresh status is still 0; the flag makes the success branch open the dialog.
     */
    private void onPayButtonClick(View v) {
        showPayMethodOnLoad = true;
        loadOrderDetail(2);
    }

    /**
     * Result 0 reloads right away with no indicator. Any other result defers to onResume through
     * needReload, where the reload shows the unpaid prompt if the order is still unpaid.
     */
    private Unit onPayMethodResult(Integer payResult) {
        if (payResult == 0) {
            loadOrderDetail(-1);
        } else {
            needReload = true;
        }
        return null;
    }

    /**
     * "Continue paying": reloads with the pay-dialog flag set, so the pay-method dialog reopens
     * only if the order is still unpaid.
     */
    private Unit onUnpaidConfirm(AlertDialogFragment dialog) {
        showPayMethodOnLoad = true;
        loadOrderDetail(-1);
        dialog.dismiss();
        return null;
    }

    /**
     * «取消订单»请求
     *
     * @param cancelReason 取消原因
     */
    private void cancelOrder(String cancelReason) {
        // The server key orderSn takes the order id from the loaded detail, not the order number
        // from the intent, so this needs a completed detail load.
        Map<String, Object> map = new HashMap<>();
        map.put("orderSn", orderDetail.getOrderId());
        map.put("cancelReason", cancelReason);

        Rest.api().payCancel(map)
                .compose(RxKtSchedulers.transform(this))
                .subscribe(new RestObserver<PayCancelEntity>() {
                    @Override
                    public void onSuccess(PayCancelEntity data, String originalJson) {
                        // Only the status string "SUCCESS" counts as cancelled; the list page is
                        // told to refresh through the event bus, and this screen closes.
                        if ((data.getStatus()).equals("SUCCESS")) {
                            showToast("取消成功");
                            EventBus.getDefault().post(new RefreshEvent("order_list_refresh", null));
                            finish();
                        } else
                            showToast(String.format("取消失败（%s）", data.getMsg()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("取消异常");
                    }

                    @Override
                    public void onFailed(Response response) {
                        // A business failure from the server shows its error message; a transport
                        // error is reported by onError above instead.
                        showToast(String.format("取消失败（%s）", response.getErrmsg()));
                    }
                });
    }

    /**
     * «取消订单»按钮单击事件函数
     */
    private void onCancelOrderClick(View v) {
        showCancelOrderDialog();
    }

    /**
     * 加载订单详情并刷新列表
     *
     * @param type 加载提示方式：1、显示页面加载 2、显示加载对话框 其他、不显示
     */
    private void loadOrderDetail(final int type) {
        // Clears the shared section list at once, before the request, so the old sections
        // disappear from the list held by detailAdapter.
        adapters.clear();

        Map<String, Object> map = new HashMap<>();
        // The request always sends type 9 together with the current order number.
        map.put("type", 9);
        map.put("orderNo", orderNo);

        Rest.api().getOrderDetail(map)
                .continueWith(new RestContinuation<OrderDetailRespBean>(this) {

                    @Override
                    public void onFailed(Response response) {
                        // Error number 35 empties the detail list instead of showing the default
                        // failure handling; the null guard covers a call that arrives before the
                        // adapters exist.
                        if (response.getErrno() == 35) {
                            if (adapters == null || detailAdapter == null) {
                                return;
                            }
                            adapters.clear();
                            detailAdapter.setItems(adapters);
                        } else {
                            super.onFailed(response);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(OrderDetailRespBean resp, String originalJson) {


                        // A null detail stops the rebuild here; onFinished still runs its cleanup
                        // and, if nothing had loaded before, shows the empty view.
                        orderDetail = resp.getOrderDetail();
                        if (orderDetail == null) {
                            return;
                        }
                        Integer expireTime = orderDetail.getOrderExpireTime();
                        // An unpaid order whose expiry time has run out is rewritten to status -1,
                        // so everything below treats it as no longer payable and the pay bar stays
                        // hidden.
                        if (orderDetail.getOrderStatus() == 0 && expireTime <= 0) {
                            orderDetail.setOrderStatus(-1);
                        }
                        // Only an unpaid order with time left is marked payable, so onResume
                        // reloads it once after the user returns.
                        orderPayable = orderDetail.getOrderStatus() == 0 && expireTime > 0;
                        orderId = orderDetail.getOrderId();
                        refundLogs = resp.getRefundLogList();

                        List<ShopBean> shopList = resp.getShopList();
                        // A coupon channel other than 0 marks the order as coupon-based, which
                        // decides whether the coupon rows are filled at all.
                        boolean isCoupon = orderDetail.getCouponChannel() != 0;

                        coupons = orderDetail.getCoupons();
                        // The detail response carries the first coupon page, so paging restarts at
                        // page 2 on every reload.
                        couponPageNo = 2;
                        // Rounds the total up to whole pages of 20: a total of 45 gives 45 / 20 +
                        // 1 = 3 pages, 40 gives exactly 2, and 0 gives 0.
                        couponPageCount = orderDetail.getCouponTotal() % 20 == 0 ?
                                orderDetail.getCouponTotal() / 20 :
                                orderDetail.getCouponTotal() / 20 + 1;
                        // The coupon adapter is rebuilt on every load and always added as a
                        // section, even when the order is not coupon-based.
                        couponAdapter = new OrderDelCodeListAdapter(OrderDetailActivity.this, coupons);
                        couponAdapter.setFolded(true);
                        if (isCoupon) {
                            // With more than five coupons only the first five are shown folded,
                            // with a "more" control; five or fewer are shown whole.
                            if (orderDetail.getCouponTotal() > 5) {
                                List<CouponBean> simpleCoupon = coupons.subList(0, 5);
                                couponAdapter.setShowMore(true);
                                couponAdapter.setItems(simpleCoupon);
                            } else {
                                couponAdapter.setShowMore(false);
                                couponAdapter.setItems(coupons);
                            }
                        }
                        couponAdapter.setOrderInfo(
                                orderDetail.getGoodsType(),
                                orderDetail.getMultiName(),
                                orderDetail.getTimes(),
                                isCoupon,
                                orderDetail.getExpirationDate(),
                                orderDetail.getConfig().getShowShops()
                        );
                        couponAdapter.setOnItemClickListener(new OrderDelCodeListAdapter.OnItemClickListener() {

                            @Override
                            public void onDefaultViewClick() {
                                // Expanding shows the full first page and keeps "more" visible
                                // only if further pages exist: with 3 pages it stays visible, with
                                // 1 it is hidden.
                                couponAdapter.setFolded(false);
                                if (couponPageCount > 1) {
                                    couponAdapter.setShowMore(true);
                                } else {
                                    couponAdapter.setShowMore(false);
                                }
                                couponAdapter.setItems(coupons);
                            }

                            @Override
                            public void onLoadMore() {
                                loadMoreCoupons();
                            }

                            @Override
                            public void onPresentClicked() {
                                OrderAllShopsActivity.launchNewTask(OrderDetailActivity.this, orderDetail.getGoodsId(), 0, 0, false);
                            }
                        });
                        adapters.add(couponAdapter);

                        //region refunds
                        if (refundLogs == null || refundLogs.size() == 0)
                            ;
                        else {
                            refundAdapter = new OrderRefundListAdapter(OrderDetailActivity.this, refundLogs);
                            refundAdapter.setOrderNo(orderNo);
                            // More than three refund records turns on the "more" control, which on
                            // click hides itself and shows the full list from the field.
                            if (refundLogs.size() > 3)
                                refundAdapter.setShowMore(true);
                            else
                                refundAdapter.setShowMore(false);
                            refundAdapter.setOnItemClickListener(new OrderRefundListAdapter.OnItemClickListener() {
                                @Override
                                public void onLoadMore() {
                                    refundAdapter.setShowMore(false);
                                    refundAdapter.replaceItems(refundLogs);
                                }
                            });
                            adapters.add(refundAdapter);
                        }
                        //endregion

                        //region shop
                        if (shopList == null || shopList.size() == 0)
                            ;
                        else {
                            // The shop adapter is configured here, but the shop list reaches the
                            // detail screen through setDetail with the first shop below.
                            shopAdapter = new OrderShopListAdapter(OrderDetailActivity.this, shopList);
                            int shopTotal = 0;
                            try {
                                // A shop total that is not a number is printed and leaves the
                                // total at 0.
                                shopTotal = Integer.parseInt(resp.getShopTotal());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            shopAdapter.setShopTotal(shopTotal);
                            shop = shopList.get(0);
                            shop.setShopTotal(shopTotal);
                            shopAdapter.setOnItemClickListener(new OrderShopListAdapter.OnItemClickListener() {
                                @Override
                                public void onPhoneClick(String phone) {
                                    phoneNumber = phone;
                                    callPhoneWithPermission();
                                }

                                @Override
                                public void onButtonClick() {
                                    OrderAllShopsActivity.launchNewTask(OrderDetailActivity.this, orderDetail.getGoodsId(), 0, 0, false);
                                }
                            });
                        }
                        //endregion

                        detailAdapter.setItemsWithBackup(adapters);
                        // setDetail receives the order together with the first shop, and its goods
                        // type is passed separately.
                        detailAdapter.setDetail(orderDetail, shop, orderDetail.getGoodsType());
                        detailAdapter.setOnItemClickListener(new OrdersDetailListAdapter.OnItemClickListener() {
                            @Override
                            public void onCall(String phones) {
                                // An empty phone string opens nothing; a comma-separated string
                                // becomes one entry per number, so "a,b" gives the list [a, b],
                                // and a single number gives a one-item list.
                                if (TextUtils.isEmpty(phones)) {
                                    return;
                                }
                                List<String> strings = new ArrayList<>();
                                if (phones.contains(",")) {
                                    strings = Arrays.asList(phones.split(","));
                                } else {
                                    strings.add(phones);
                                }
                                showCallPopup(strings);

                            }

                            @Override
                            public void onContact(String title, String content) {
                                showAlertDialog(title, content);
                            }

                            @Override
                            public void onReserve() {
                                OrderAllShopsActivity.launchNewTask(OrderDetailActivity.this, orderDetail.getGoodsId(), 0, 0, false);
                            }

                            @Override
                            public void onTimeout() {
                                // When the adapter reports the pay countdown has run out, the
                                // order is reloaded with the loading dialog so the expiry rewrite
                                // above hides the pay bar.
                                loadOrderDetail(2);
                            }

                            @Override
                            public void onShopDetail(String shopId) {
                                bookShop(shopId);
                            }
                        });
                        orderRecyclerView.setAdapter(detailAdapter);

                        // Uses the status after the expiry rewrite, so an expired order never
                        // counts as needing payment.
                        boolean isPayNeeded = orderDetail.getOrderStatus() == 0;
                        payLayout.setVisibility(isPayNeeded ? View.VISIBLE : View.GONE);
                        // At most one branch runs: the requested pay dialog comes first, then the
                        // unpaid prompt after an unfinished payment; otherwise any open unpaid
                        // prompt is closed because the order no longer needs it.
                        if (isPayNeeded && showPayMethodOnLoad) {
                            showPayMethodOnLoad = false;
                            showPayMethodDialog();
                        } else if (isPayNeeded && needReload) {
                            showUnpaidDialog();
                        } else if (unpaidDialog != null) {
                            unpaidDialog.dismiss();
                        }
                        // The goods notice is fetched only after a successful detail load, because
                        // it needs the goods id from orderDetail.
                        loadGoodNotice();
                    }

                    @Override
                    public void onFinished() {
                        // Cleanup for both loading indicators and both refresh widgets runs
                        // whichever way the request ended.
                        cancelLoading();
                        if (loadingDialog != null) {
                            loadingDialog.dismissAllowingStateLoss();
                        }
                        emptyView.stopRefresh();
                        emptyView.setVisibility(orderDetail == null ? View.VISIBLE : View.GONE);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        // Clearing needReload here ends the post-payment check, so the unpaid
                        // prompt is offered once per resume.
                        needReload = false;
                    }

                    @Override
                    public void onStart() {
                        // Type 1 shows the page-level loading state and type 2 the dialog; any
                        // other value, such as -1, loads silently.
                        if (type == 1) {
                            showLoading();
                        } else if (type == 2 && loadingDialog != null) {
                            loadingDialog.show(getSupportFragmentManager(), "simple_loading_dialog");
                        }
                    }
                });
    }

    /**
     * 当点击更多时加载更多的腕券信息
     */
    private void loadMoreCoupons() {
        // Requests the next page of 20 coupons for this order and city; a failure is ignored and
        // leaves the page number where it was, so "more" retries the same page.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("cityId", CityManager.Companion.get().getCityId());
        map.put("pageNo", couponPageNo);
        map.put("pageSize", 20);

        Rest.api().getCouponList(map)
                .continueWith(new RestContinuation<List<CouponBean>>(this) {
                    @Override
                    public void onFailed(Response response) {
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(List<CouponBean> couponBeanList, String o) {
                        if (couponBeanList == null)
                            return;
                        // Appends to the same list the adapter already holds, then advances the
                        // page: with 3 pages, loading page 2 moves the counter to 3 and "more"
                        // stays visible; loading page 3 moves it to 4 and "more" is hidden.
                        coupons.addAll(couponBeanList);
                        couponPageNo++;
                        if (couponPageNo > couponPageCount) {
                            couponAdapter.setShowMore(false);
                        } else
                            couponAdapter.setShowMore(true);
                        couponAdapter.setItems(coupons);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Asks for booking info for one shop and opens the date-picking web page only when no reason
     * blocks booking.
     */
    private void bookShop(String shopId) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopid", shopId);

        Rest.api().getBookInfo(map)
                .continueWith(new RestContinuation<BaseBookInfoVo>(this) {
                    @Override
                    public void onFailed(Response response) {
                        ToastMaster.show(OrderDetailActivity.this, "数据获取失败");
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(BaseBookInfoVo resp, String o) {
                        // The checks run in order: a null response, then a remind title, then an
                        // unable-to-book tip; the first that applies is shown as a toast and stops
                        // the flow.
                        if (resp == null) {
                            ToastMaster.show(OrderDetailActivity.this, "数据获取失败");
                            return;
                        }
                        if (resp.getRemind() != null && !TextUtils.isEmpty(resp.getRemind().getTitle())) {
                            ToastMaster.show(OrderDetailActivity.this, resp.getRemind().getTitle());
                            return;
                        }
                        if (!TextUtils.isEmpty(resp.getUnableBookTip())) {
                            ToastMaster.show(OrderDetailActivity.this, resp.getUnableBookTip());
                            return;
                        }

                        // Stores a page id under the key "pageId" before opening the hybrid page,
                        // which is shown with its chooseDatetimeUrl.
                        CommonUtils.putString(OrderDetailActivity.this, "pageId", "03000030");
                        HybridActivity.start(OrderDetailActivity.this, resp.getChooseDatetimeUrl(), true);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinished() {
                        cancelLoading();
                    }
                });
    }

    private void showCancelOrderDialog() {
        // Opens the reason picker; picking a reason sends the cancel request through
        // onCancelReasonSelected.
        OrderCancelDialogFragment.Companion.instance(0, 0, this::onCancelReasonSelected, null)
                .show(getSupportFragmentManager(), "order_cancel_dialog");
    }

// -------------------------- 内部方法 --------------------------

    private Unit onCancelReasonSelected(String cancelReason) {
        cancelOrder(cancelReason);
        return null;
    }

    /**
     * 显示简单提示对话框
     *
     * @param title   对话框标题
     * @param content 对话框内容
     */
    private void showAlertDialog(String title, String content) {
        // The dialog's only button just dismisses it; it cannot be closed by tapping outside, and
        // its text is shown left-aligned at 13 with a minimum content height of 100.
        AlertDialogFragment fragment = AlertDialogFragment.Companion.newInstance(title, content, OrderDetailActivity::dismissDialog);
        fragment.setCanceledOnOutside(false);
        fragment.setDescriptionSize(13F);
        fragment.setDescriptionGravity(Gravity.START);
        fragment.setContentMinHeight(100F);
        fragment.show(getSupportFragmentManager(), "simple_alert_dialog");
    }

    private void showPayMethodDialog() {
        // The pay dialog receives the order id, not the order number, and reports its outcome to
        // onPayMethodResult.
        PayMethodDialogFragment fragment = PayMethodDialogFragment.Companion.instance(orderDetail.getOrderId());
        fragment.setOnStartPayListener(this::onPayMethodResult);
        fragment.show(getSupportFragmentManager(), "pay_method_dialog");
    }

    private void showUnpaidDialog() {
        // The positive button "继续付款" reloads and reopens payment; the negative button "我已付款" only
        // reloads, and the load result then dismisses the prompt if the order is paid.
        unpaidDialog = AlertDialogFragment.Companion.newInstance(null, "您还有未支付的订单", this::onUnpaidConfirm);
        unpaidDialog.setOnNegativeListener(this::onUnpaidRetry);
        unpaidDialog.setButtonStyle(1);
        unpaidDialog.setNegativeText("我已付款");
        unpaidDialog.setPositiveText("继续付款");
        unpaidDialog.show(getSupportFragmentManager(), "simple_alert_dialog");
    }

    // -------------------------- 生命周期回调 --------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, otherwise the platform
        // throws.
        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_order_detail_list);
        //设置沉浸式状态栏
        StatusBarCompat.setStatusBarStyle(this, false, true);
        // initViews starts the first load, so the page id is set after the request has begun.
        initViews();
        setPageId("03000024");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls return the new order
        // number; the reload runs silently for that order.
        setIntent(intent);
        if (intent != null) {
            orderNo = getIntent().getStringExtra("orderNo");
            loadOrderDetail(-1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If both flags are set, only one load is started.
        if (needReload) {
            // needReload comes from an unfinished payment, and orderPayable from a still-payable
            // order seen on the last load; only one reload is started.
            loadOrderDetail(2);
        } else if (orderPayable) {
            // The flag is consumed here so a resume with no change does not reload twice; the
            // reload sets it again if the order is still payable.
            orderPayable = false;
            loadOrderDetail(2);
        }
        // Starts the visit timer and reports an enter event carrying the order number.
        enterTime = System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderid", orderNo);
        MTrackUtil.INSTANCE.trackEvent("mw.app.orderdetail.enter", "03000024", map);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            HashMap<String, Object> map = new HashMap<>();
            // Reports the visit length in whole seconds, so 95,000 ms becomes 95.
            map.put("during", (System.currentTimeMillis() - enterTime) / 1000);
            map.put("orderid", orderNo);
            // The status is reported as its value minus 1: unpaid 0 becomes -1 and the expired -1
            // becomes -2. Any exception here, including a null orderDetail before the first load,
            // is printed rather than thrown.
            map.put("order_status", orderDetail.getOrderStatus() - 1);
            MTrackUtil.INSTANCE.trackEvent("mw.app.orderdetail.leave", "03000024", map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static button handler for simple alerts: dismisses the dialog it is given.
     */
    private static Unit dismissDialog(AlertDialogFragment it) {
        it.dismiss();
        return null;
    }

    /**
     * "我已付款" reloads silently; if the order is now paid the success branch dismisses the unpaid
     * prompt.
     */
    private Unit onUnpaidRetry() {
        loadOrderDetail(-1);
        return null;
    }

    /**
     * Static join point describing the popup constructor call, built once in the static
     * initializer and passed to the aspect after each popup is created.
     */
    private static JoinPoint.StaticPart callPopupJoinPoint;

    /**
     * 显示联系电话弹窗
     */
    public void showCallPopup(List<String> phoneNumbers) {
        // The join point records this activity as the target and the popup's constructor
        // arguments: context, title and phone list.
        JoinPoint joinPoint = Factory.makeJP(callPopupJoinPoint, this, null, new Object[]{this, "联系我们", phoneNumbers});
        CallPopuwindow callPopuwindow;
        try {
            callPopuwindow = new CallPopuwindow(this, "联系我们", phoneNumbers);
        } finally {
            // The aspect hook runs in finally, so afterPopupWindowCreate is called even if the
            // popup constructor throws.
            Aop.aspectOf().afterPopupWindowCreate(joinPoint);
        }
        // Marks the popup with source type 2 and anchors it to the top bar.
        callPopuwindow.setFromType(2);
        callPopuwindow.show(topBar);
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Creates the join-point factory for this class and records the CallPopuwindow constructor
        // signature (Context, String, List) that showCallPopup reports.
        Factory factory = new Factory("OrderDetailActivity.java", OrderDetailActivity.class);
        callPopupJoinPoint = factory.makeSJP("constructor-call", factory.makeConstructorSig("1", "com.fenterel.client.widget.CallPopuwindow", "android.content.Context:java.lang.String:java.util.List", "context:title:phoneNumbers", ""), 521);
    }

}
