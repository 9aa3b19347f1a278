package com.fenterel.client.orders;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.activity.order.OrderActivity;
import com.fenterel.client.activity.order.OrderSearchActivity;
import com.fenterel.client.activity.order.fragment.OrderFragment;
import com.fenterel.client.activity.order.viewmodel.OrderViewModel;
import com.fenterel.client.start.AppRunner;
import com.google.gson.Gson;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.fenterel.client.orders.OrderSteps.ask;
import static com.fenterel.client.orders.OrderSteps.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The order centre from its deep link, and its tabs by order state. */
@RunWith(RobolectricTestRunner.class)
public class OrderCentreTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void orderCentreListsTheUsersOrders() throws Exception {
        runner.logIn(OrderSteps.MOBILE);

        runner.openLink(null, "mweeclient://orderList?tabIndex=0");
        OrderActivity centre = runner.startedOf(OrderActivity.class);
        assertNotNull(centre);

        assertTrue(runner.waitFor(() -> page(centre, 0).contains("老街火锅双人套餐")));
        assertTrue(page(centre, 0).containsAll(Arrays.asList("实付 ¥168", "海港茶餐厅早茶券", "待付款 ¥78")));
    }

    @Test
    public void eachTabListsTheOrdersOfItsState() throws Exception {
        runner.logIn(OrderSteps.MOBILE);

        runner.openLink(null, "mweeclient://orderList?tabIndex=1");
        OrderActivity centre = runner.startedOf(OrderActivity.class);
        assertTrue(runner.waitFor(() -> page(centre, 1).contains("海港茶餐厅早茶券")));
        assertFalse(page(centre, 1).contains("老街火锅双人套餐"));

        runner.tap(centre.findViewById(R.id.mSimpleTabLayout), "待使用");
        assertEquals(2, centre.getSelectStatus());
        assertTrue(runner.waitFor(() -> page(centre, 2).contains("老街火锅双人套餐")));
        assertFalse(page(centre, 2).contains("海港茶餐厅早茶券"));
    }

    @Test
    public void aBookingRowShowsTheDayItWasOrdered() throws Exception {
        runner.logIn(OrderSteps.MOBILE);
        Map<String, Object> book = new HashMap<>();
        book.put("shopid", 1001);
        Map<?, ?> slot = new Gson().fromJson((String) ((Map<?, ?>) ask(runner, "shop/basebookinfo", book)).get("bookFiltrate"), Map.class);
        book.put("orderDate", slot.get("date"));
        book.put("orderTime", slot.get("time"));
        book.put("peopleCount", 2);
        ask(runner, "book/submit", book);

        runner.openLink(null, "mweeclient://orderList?tabIndex=0");
        OrderActivity centre = runner.startedOf(OrderActivity.class);
        String today = "下单时间  " + new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        assertTrue(runner.waitFor(() -> page(centre, 0).stream().anyMatch(text -> text.contains(today))));
        // The label adds 下单时间 itself: the row hands it the time alone.
        assertTrue(page(centre, 0).stream().filter(text -> text.contains(today)).allMatch(text -> text.indexOf("下单时间") == text.lastIndexOf("下单时间")));
    }

    @Test
    public void goodsRowWithNoNearestShopShowsNoShopText() throws Exception {
        runner.logIn(OrderSteps.MOBILE);

        runner.openLink(null, "mweeclient://orderList?tabIndex=0");
        OrderActivity centre = runner.startedOf(OrderActivity.class);
        assertTrue(runner.waitFor(() -> page(centre, 0).contains("老街火锅双人套餐")));
        // The paid goods order has no nearest shop: its hidden row takes the " | null" text with it.
        assertFalse(page(centre, 0).contains("| null"));
    }

    @Test
    public void cancelSheetShowsItsWordsOnItsOwnGroundAndCancelsWithAReason() throws Exception {
        runner.logIn(OrderSteps.MOBILE);

        runner.openLink(null, "mweeclient://orderList?tabIndex=0");
        OrderActivity centre = runner.startedOf(OrderActivity.class);
        assertTrue(runner.waitFor(() -> page(centre, 0).contains("待付款 ¥78")));
        runner.tap(centre.getWindow().getDecorView(), "取消订单");
        List<View> windows = AppRunner.dialogAndPopupWindows();
        View sheet = windows.get(windows.size() - 1);
        assertTrue(AppRunner.texts(sheet).containsAll(Arrays.asList("订单取消后无法恢复", "暂不取消", "确认取消")));
        // The sheet's window is clear: its words show on the layout's own ground, not on the order rows behind.
        assertEquals(Collections.emptyList(), AppRunner.wordsOnNoGround(sheet));
        // The reasons of a goods order (shippingWay 0, type 7) load; one chosen, the order is cancelled.
        RecyclerView reasons = sheet.findViewById(R.id.mRvReason);
        assertTrue(runner.waitFor(() -> reasons.getChildCount() == 3));
        reasons.getChildAt(0).findViewById(R.id.mIvReason).performClick();
        runner.tap(sheet, "确认取消");
        assertTrue(runner.waitFor(() -> page(centre, 0).contains("已取消") && !page(centre, 0).contains("待付款 ¥78")));
    }

    @Test
    public void confirmingReceiptFinishesTheShippedOrder() throws Exception {
        runner.logIn(OrderSteps.MOBILE);

        runner.openLink(null, "mweeclient://orderList?tabIndex=3");
        OrderActivity centre = runner.startedOf(OrderActivity.class);
        assertTrue(runner.waitFor(() -> page(centre, 3).containsAll(Arrays.asList("老街火锅底料礼盒", "待收货", "确认收货"))));
        runner.tap(list(centre, 3).requireView(), "确认收货");
        tapOk();

        // The page reloads without it; under 全部 it is 已完成 and can be deleted.
        assertTrue(runner.waitFor(() -> !page(centre, 3).contains("老街火锅底料礼盒")));
        runner.tap(centre.findViewById(R.id.mSimpleTabLayout), "全部");
        assertTrue(runner.waitFor(() -> page(centre, 0).containsAll(Arrays.asList("老街火锅底料礼盒", "已完成", "删除订单"))));
    }

    @Test
    public void confirmingReceiptOfAnOrderToUseIsRefused() throws Exception {
        runner.logIn(OrderSteps.MOBILE);
        runner.openLink(null, "mweeclient://orderList?tabIndex=2");
        OrderActivity centre = runner.startedOf(OrderActivity.class);
        assertTrue(runner.waitFor(() -> page(centre, 2).contains("老街火锅双人套餐")));

        // The page's receipt handler, given the paid hot-pot order that is to be used, not received.
        OrderFragment list = list(centre, 2);
        new ViewModelProvider(list).get(OrderViewModel.class)
                .showOrderConfirmDialog((String) orders(runner, 2).get(0).get("orderNo"), list.getChildFragmentManager());
        runner.idle();
        tapOk();

        assertTrue(runner.waitFor(() -> "(1)该订单当前不能确认".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1.0, orders(runner, 2).get(0).get("status"));
    }

    /** Taps 确定 on the alert on top. */
    private void tapOk() throws Exception {
        List<View> windows = AppRunner.dialogAndPopupWindows();
        windows.get(windows.size() - 1).findViewById(R.id.mBtPositive).performClick();
        runner.idle();
    }

    /** The OrderFragment the pager made for the page of this state, or null. */
    private static OrderFragment list(OrderActivity centre, int status) {
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.getView() != null && f.requireArguments().getInt("enterStatus") == status) {
                return (OrderFragment) f;
            }
        }
        return null;
    }

    /** The texts of the order list on the page of this state. */
    private static List<String> page(OrderActivity centre, int status) {
        OrderFragment list = list(centre, status);
        return list == null ? Collections.emptyList() : AppRunner.texts(list.requireView().findViewById(R.id.mRvOrder));
    }

    @Test
    public void aRowLastShownAsAReserveOrderShowsAndOpensTheQueueOrderItIsBoundTo() throws Exception {
        runner.logIn(OrderSteps.MOBILE);
        Map<String, Object> take = new HashMap<>();
        take.put("shopid", 1003);
        take.put("people", 2);
        ask(runner, "queue/getnumber", take);
        Map<String, Object> reserve = new HashMap<>();
        reserve.put("shopid", 1001);
        reserve.put("people", 2);
        reserve.put("arriveTime", "2099-01-01 18:30");
        ask(runner, "queue/appointmentcreate", reserve);

        runner.openLink(null, "mweeclient://orderList?tabIndex=2");
        OrderActivity centre = runner.startedOf(OrderActivity.class);
        assertTrue(runner.waitFor(() -> page(centre, 2).containsAll(Arrays.asList("预约排队", "2人桌"))));
        RecyclerView rows = list(centre, 2).requireView().findViewById(R.id.mRvOrder);
        RecyclerView.ViewHolder reserveRow = null;
        int queuePosition = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(i));
            List<String> texts = AppRunner.texts(row.itemView);
            if (texts.contains("预约排队")) {
                reserveRow = row;
            } else if (texts.contains("2人桌")) {
                queuePosition = row.getBindingAdapterPosition();
            }
        }
        // The list recycles the reserve row (no desk name) for the queue order, as on a scroll or a refresh.
        rows.getAdapter().onBindViewHolder(reserveRow, queuePosition);
        assertTrue(AppRunner.texts(reserveRow.itemView).containsAll(Arrays.asList("排队", "2人桌")));
        // A tap opens the queue order's detail, not the reserve order's.
        reserveRow.itemView.performClick();
        FlutterBoostActivity detail = (FlutterBoostActivity) runner.follow(centre);
        assertEquals("/queue/orderDetail", detail.getUrl());
    }

    @Test
    public void anOrderSearchShowsItsResultsInPlaceOfTheHistory() throws Exception {
        runner.logIn(OrderSteps.MOBILE);
        runner.openLink(null, "mweeclient://orderList?tabIndex=0");
        OrderActivity centre = runner.startedOf(OrderActivity.class);
        centre.findViewById(R.id.mClSearch).performClick();
        OrderSearchActivity search = (OrderSearchActivity) runner.follow(centre);

        EditText box = search.findViewById(R.id.mEtSearch);
        box.setText("老街");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(runner.waitFor(() -> AppRunner.texts(search.findViewById(R.id.mRvHistory)).contains("老街火锅双人套餐")));
        assertEquals(View.GONE, search.findViewById(R.id.mClHistory).getVisibility());
    }
}
