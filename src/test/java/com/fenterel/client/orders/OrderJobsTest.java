package com.fenterel.client.orders;

import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.activity.CouponShopActivity;
import com.fenterel.client.activity.GetNumPayActivity;
import com.fenterel.client.activity.OrderAllShopsActivity;
import com.fenterel.client.activity.OrderRefundActivity;
import com.fenterel.client.activity.ScreenShotActivity;
import com.fenterel.client.flutter.TransparentActivity;
import com.fenterel.client.activity.order.OrderActivity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.sharedPreference.SpManager;
import com.fenterel.client.widget.popup.PermissionTipPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.fenterel.client.orders.OrderSteps.ask;
import static com.fenterel.client.orders.OrderSteps.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's usable shops, refunds, the queue ticket, paying and coupons, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Flutter's order page asks to refund the paid hot-pot order of the seed, of the given supplier type. */
    private OrderRefundActivity openRefund(int supplierType) throws Exception {
        String orderNo = null;
        for (Map<String, Object> o : orders(runner, 2)) {
            if ("老街火锅双人套餐".equals(o.get("title"))) {
                orderNo = (String) o.get("orderNo");
            }
        }
        Map<String, Object> args = new HashMap<>();
        args.put("orderId", orderNo);
        args.put("goodsType", 0);
        args.put("supplierType", supplierType);
        runner.flutterRoute(null, "applyRefundAction", args);
        return runner.startedOf(OrderRefundActivity.class);
    }

    @Test
    public void usableShopsOfAnOrder() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("goodsId", 9003);
        args.put("goodsType", 0);
        runner.flutterRoute(null, "openUsableShopsPage", args);
        OrderAllShopsActivity shops = runner.startedOf(OrderAllShopsActivity.class);
        assertNotNull(shops);

        assertTrue(runner.waitFor(() -> String.join("|", AppRunner.texts(shops)).contains("海港茶餐厅")));
        assertFalse(String.join("|", AppRunner.texts(shops)).contains("老街火锅"));
    }

    @Test
    public void applyForRefundMarksTheOrderRefunded() throws Exception {
        runner.logIn(OrderSteps.MOBILE);
        OrderRefundActivity refund = openRefund(0);
        RecyclerView codes = refund.findViewById(R.id.rv_dishes_order);
        RecyclerView reasons = refund.findViewById(R.id.rv_retreat_reason);
        assertTrue(runner.waitFor(() -> codes.getChildCount() == 1 && reasons.getChildCount() == 4));

        codes.getChildAt(0).findViewById(R.id.img_del_code).performClick();
        reasons.getChildAt(0).findViewById(R.id.rl_img_reason).performClick();
        assertTrue(AppRunner.texts(refund).contains("实际可退金额：168.00元"));
        refund.findViewById(R.id.tv_confirm).performClick();
        assertTrue(runner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();

        assertTrue(runner.waitFor(refund::isFinishing));
        assertEquals("退款待审核", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> refunded = orders(runner, 4);
        assertEquals(1, refunded.size());
        assertEquals("计划有变", refunded.get(0).get("refundReason"));
        assertEquals("168.00", refunded.get(0).get("applyRefundAmount"));

        runner.openLink(null, "mweeclient://orderList?tabIndex=4");
        OrderActivity centre = runner.startedOf(OrderActivity.class);
        assertTrue(runner.waitFor(() -> AppRunner.texts(centre).containsAll(Arrays.asList("已退款", "退款详情"))));
    }

    @Test
    public void refundNeedsACodeAndAReason() throws Exception {
        runner.logIn(OrderSteps.MOBILE);
        OrderRefundActivity refund = openRefund(0);
        RecyclerView codes = refund.findViewById(R.id.rv_dishes_order);
        assertTrue(runner.waitFor(() -> codes.getChildCount() == 1));

        codes.getChildAt(0).findViewById(R.id.img_del_code).performClick();
        assertTrue(AppRunner.texts(refund).contains("实际可退金额：168.00元"));
        Thread.sleep(900); // past the woven click filter's 800 ms (it reads the wall clock)
        codes.getChildAt(0).findViewById(R.id.img_del_code).performClick();
        assertTrue(AppRunner.texts(refund).contains("已勾选 0个"));
        assertFalse(AppRunner.texts(refund).contains("实际可退金额：0.00元"));
        refund.findViewById(R.id.tv_confirm).performClick();
        assertTrue(runner.waitFor(() -> "请选择需要退款的商品".equals(ShadowToast.getTextOfLatestToast())));

        Thread.sleep(900);
        codes.getChildAt(0).findViewById(R.id.img_del_code).performClick();
        refund.findViewById(R.id.tv_confirm).performClick();
        assertTrue(runner.waitFor(() -> "请选择退款原因".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(refund.isFinishing());
    }

    @Test
    public void aWholeOrderRefundConfirmsTheSumOfItsTickedCodes() throws Exception {
        runner.logIn(OrderSteps.MOBILE);
        OrderRefundActivity refund = openRefund(4);
        RecyclerView codes = refund.findViewById(R.id.rv_dishes_order);
        RecyclerView reasons = refund.findViewById(R.id.rv_retreat_reason);
        assertTrue(runner.waitFor(() -> codes.getChildCount() == 1 && reasons.getChildCount() == 4));

        reasons.getChildAt(0).findViewById(R.id.rl_img_reason).performClick();
        refund.findViewById(R.id.tv_confirm).performClick();
        assertTrue(runner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(AppRunner.texts(refund).contains("实际可退金额：168.00元"));
    }

    @Test
    public void saveTheQueueTicket() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("queueOrderBean", "{\"shopName\":\"老街火锅\",\"deskName\":\"小桌\",\"num\":\"A003\",\"people\":\"2\","
                + "\"date\":\"2024-05-01 18:30\",\"notice\":\"过号请重新取号\"}");
        runner.flutterRoute(null, "openQueueSaveOrder", args);
        ScreenShotActivity ticket = runner.startedOf(ScreenShotActivity.class);
        assertNotNull(ticket);
        List<String> texts = AppRunner.texts(ticket);
        assertTrue(texts.toString(), texts.contains("老街火锅") && texts.contains("小桌·A003") && texts.contains("2人就餐"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionTipPopup.STORAGE_PERMISSION);
        ticket.findViewById(R.id.savePicScreenShot).performClick();
        assertTrue(runner.waitFor(() -> "号单图片已保存到相册".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void payForANumberIsCancelledByTheAlipayStandIn() throws Exception {
        runner.logIn(OrderSteps.MOBILE);
        String params = "{\"shopName\":\"老街火锅\",\"shopId\":\"1001\",\"people\":2,\"tableName\":\"小桌\",\"title\":\"付费取号\","
                + "\"leftTime\":300,\"price\":1550}";
        runner.openLink(null, "mweeclient://queuePay?params="
                + Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        GetNumPayActivity pay = runner.startedOf(GetNumPayActivity.class);
        assertTrue(AppRunner.texts(pay).containsAll(Arrays.asList("¥15.50", "15.50")));

        pay.findViewById(R.id.alipayPayLayout).performClick();
        pay.findViewById(R.id.payBtn).performClick();

        assertTrue(runner.waitFor(() -> "您取消了支付".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void continuingToPayOffersThePayMethodsOfThePayConfig() throws Exception {
        assertTrue(runner.waitFor(() -> !SpManager.Companion.getPayConfig().isEmpty()));
        Map<String, Object> args = new HashMap<>();
        args.put("orderId", "G1");
        runner.flutterRoute(null, "continueToPayAction", args);
        TransparentActivity host = runner.startedOf(TransparentActivity.class);

        assertTrue(runner.waitFor(() -> AppRunner.texts(host).containsAll(Arrays.asList("支付宝支付", "微信支付"))));
        RecyclerView methods = ShadowDialog.getLatestDialog().findViewById(R.id.mRvPay);
        assertNotNull(((ImageView) methods.getChildAt(0).findViewById(R.id.mIvPayIcon)).getDrawable());
    }

    @Test
    public void couponByShopsListsTheShopsOfTheCoupon() throws Exception {
        runner.logIn(OrderSteps.MOBILE);
        Map<String, Object> q = new HashMap<>();
        q.put("status", 0);
        String id = null;
        for (Object c : (List<?>) ((Map<?, ?>) ask(runner, "user/getcouponlist", q)).get("coupons")) {
            if ("老街火锅满200减30".equals(((Map<?, ?>) c).get("title"))) {
                id = String.valueOf(((Number) ((Map<?, ?>) c).get("id")).longValue());
            }
        }

        runner.openLink(null, "mweeclient://couponByShops?id=" + id);
        CouponShopActivity shops = runner.startedOf(CouponShopActivity.class);
        assertNotNull(shops);

        assertTrue(runner.waitFor(() -> String.join("|", AppRunner.texts(shops)).contains("老街火锅")));
    }

    /** A second tap on save after the ticket was saved adds no second picture to the gallery. */
    @Test
    public void savingTheTicketTwiceKeepsOnePicture() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("queueOrderBean", "{\"shopName\":\"老街火锅\",\"deskName\":\"小桌\",\"num\":\"A003\",\"people\":\"2\"}");
        runner.flutterRoute(null, "openQueueSaveOrder", args);
        ScreenShotActivity ticket = runner.startedOf(ScreenShotActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionTipPopup.STORAGE_PERMISSION);

        for (int tap = 0; tap < 2; tap++) {
            Thread.sleep(900); // past the woven click filter's 800 ms
            ShadowToast.reset();
            ticket.findViewById(R.id.savePicScreenShot).performClick();
            assertTrue(runner.waitFor(() -> "号单图片已保存到相册".equals(ShadowToast.getTextOfLatestToast())));
        }
        assertEquals(1, shadowOf(ticket.getContentResolver()).getInsertStatements().stream()
                .filter(insert -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())).count());
    }
}
