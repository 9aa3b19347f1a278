package com.fenterel.client.orders;

import android.util.Base64;

import com.fenterel.client.R;
import com.fenterel.client.activity.GetNumPayActivity;
import com.fenterel.client.activity.OrderAllShopsActivity;
import com.fenterel.client.start.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static com.fenterel.client.orders.OrderSteps.logIn;
import static com.fenterel.client.orders.OrderSteps.startedOf;
import static com.fenterel.client.orders.OrderSteps.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 8: an order's usable shops and paying for a queue number, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = OrderSteps.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void usableShopsOfAnOrder() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("goodsId", 9001);
        args.put("goodsType", 0);
        runner.flutterRoute(null, "openUsableShopsPage", args);
        OrderAllShopsActivity shops = startedOf(runner, OrderAllShopsActivity.class);
        assertNotNull(shops);

        assertTrue(waitFor(runner, () -> String.join("|", AppRunner.texts(shops)).contains("老街火锅")));
    }

    @Test
    public void payForANumberIsCancelledByTheAlipayStandIn() throws Exception {
        logIn(runner);
        String params = "{\"shopName\":\"老街火锅\",\"shopId\":\"1001\",\"people\":2,\"tableName\":\"小桌\",\"title\":\"付费取号\","
                + "\"leftTime\":300,\"price\":5}";
        runner.openLink(null, "mweeclient://queuePay?params="
                + Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        GetNumPayActivity pay = startedOf(runner, GetNumPayActivity.class);
        assertNotNull(pay);

        pay.findViewById(R.id.alipayPayLayout).performClick();
        pay.findViewById(R.id.payBtn).performClick();

        assertTrue(waitFor(runner, () -> "您取消了支付".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());
    }
}
