package com.fenterel.client.shoporders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenterel.client.R;
import com.fenterel.client.activity.CaptchaVerifyActivity;
import com.fenterel.client.activity.GetNumPayActivity;
import com.fenterel.client.pages.shopdetail.ShopDetailActivity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.loc.LocationManager;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taking a queue number at a shop, free or paid, and the captcha step. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class QueueFlowTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        AppSteps.locateNearPeoplesSquare();
        runner = AppRunner.startApp();
        runner.logInByApi("13800002222");
        // The shop's distance comes with the detail's first request only when the fix is already in.
        LocationManager.Companion.get().start(false, -1, 0);
        assertTrue(runner.waitFor(() -> LocationManager.Companion.get().isLocationValid()));
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private ShopDetailActivity openDetail(int shopId, String getNumberText) throws Exception {
        runner.openLink(null, "mweeclient://shopDetail?id=" + shopId);
        ShopDetailActivity detail = runner.startedOf(ShopDetailActivity.class);
        assertNotNull(detail);
        runner.waitFor(() -> AppRunner.texts(detail).stream().anyMatch(t -> t.startsWith(getNumberText)));
        assertTrue(AppRunner.texts(detail).stream().anyMatch(t -> t.startsWith(getNumberText)));
        return detail;
    }

    /** Taps the get-number button, picks the party size in the dialog and confirms. */
    private void takeNumberFor(ShopDetailActivity detail, String people) {
        detail.findViewById(R.id.btn_get_order_number).performClick();
        runner.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ViewGroup list = dialog.findViewById(R.id.rview_choose_people_list);
        runner.tap(list, people);
        dialog.findViewById(R.id.tv_confirm).performClick();
        runner.idle();
    }

    @Test
    public void takeAFreeNumberAndItShows() throws Exception {
        ShopDetailActivity detail = openDetail(1001, "立即取号");

        takeNumberFor(detail, "2");
        Activity order = runner.follow(detail);

        assertEquals("/queue/orderDetail", ((FlutterBoostActivity) order).getUrl());
        runner.waitFor(() -> AppRunner.texts(detail).contains("A001"));
        assertTrue(AppRunner.texts(detail).contains("A001"));
    }

    @Test
    public void aPaidQueueReachesThePayScreenAndNothingIsCharged() throws Exception {
        ShopDetailActivity detail = openDetail(1004, "取号 ￥0.05");

        takeNumberFor(detail, "2");
        Activity pay = runner.follow(detail);

        assertEquals(GetNumPayActivity.class, pay.getClass());
        assertTrue(AppRunner.texts(pay).contains("海港茶餐厅  小桌"));
        // The server offers no pay channel: nothing is paid and the pay screen stays.
        pay.findViewById(R.id.payBtn).performClick();
        runner.idle();
        assertFalse(pay.isFinishing());
    }

    @Test
    public void queuePayLinkOpensThePayScreen() throws Exception {
        String json = "{\"shopName\":\"海港茶餐厅\",\"shopId\":\"1004\",\"people\":2,\"tableName\":\"小桌\",\"vip\":0,"
                + "\"price\":5,\"title\":\"付费取号\",\"leftTime\":300,\"expireDesc\":[\"请在5分钟内完成支付\"],"
                + "\"tips\":[\"付费后不可退款\"]}";
        String params = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        runner.openLink(null, "mweeclient://queuePay?params=" + params);

        GetNumPayActivity pay = runner.startedOf(GetNumPayActivity.class);
        assertNotNull(pay);
        assertTrue(AppRunner.texts(pay).contains("海港茶餐厅  小桌"));
        assertTrue(AppRunner.texts(pay).contains("¥0.05"));
        assertEquals("立即支付", ((Button) pay.findViewById(R.id.payBtn)).getText().toString());
    }

    @Test
    public void showTakeNumberCaptchaOpensTheCaptchaPage() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("prefix", "v1rtgp");
        args.put("sceneId", "1f2finep-queue");
        // Not followed: the runner's idle would run the page's load time-out at once.
        FlutterBoost.instance().pushNativeRouteFromFlutter("showTakeNumberCaptcha", args);
        runner.idle();

        Intent captcha = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CaptchaVerifyActivity.class.getName(), captcha.getComponent().getClassName());
        assertEquals("1f2finep-queue", captcha.getStringExtra("sceneId"));
    }
}
