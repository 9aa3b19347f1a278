package com.fenterel.client.push;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.GroundSwitchHelper;
import com.fenterel.client.xmpp.Dispatcher;
import com.fenterel.client.xmpp.SwitchForegroundActivity;
import com.fenterel.client.xmpp.XMsgHandlerService;
import com.fenterel.client.xmpp.msg.XLoginConflictMsg;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message types the dispatcher routes that PushTest and its neighbours leave out, grouped by what their processors do. */
@RunWith(RobolectricTestRunner.class)
public class ProcessorsTest {

    private AppRunner runner;
    private Application app;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // the start's own services are not this test's
        }
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private void receive(String msg) {
        Dispatcher.dispatchOnReceived(app, msg);
        runner.idle();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The user taps the notification: the switch screen hands the message to the handler service, which opens its page. */
    private <T extends Activity> T click(int id, Class<T> page) {
        Intent click = shadowOf(notification(id).contentIntent).getSavedIntent();
        assertEquals(SwitchForegroundActivity.class.getName(), click.getComponent().getClassName());
        runner.start(SwitchForegroundActivity.class, click);
        assertNotNull(PushSteps.runStartedService(XMsgHandlerService.class));
        runner.follow(null);
        return runner.startedOf(page);
    }

    /** Texts of the dialog or dialog fragment on top of the screen. */
    private List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                if (f.getView() != null) {
                    texts.addAll(AppRunner.texts(f.getView()));
                }
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.addAll(AppRunner.texts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }

    @Test
    public void notifyingMessagesShowTheirTitleAndTextAndCarryTheMessageToTheClick() {
        String[][] cases = {
                // message, notification id, title, text
                {"{\"ID\":5000,\"data\":{\"msgId\":\"3\",\"msgTitle\":\"周末特惠\",\"msgContent\":\"全场八折\",\"msgUrl\":\"\"}}", "5000", "订餐助手提醒您", "全场八折"},
                {"{\"ID\":1000,\"msg\":\"您的订单已完成\",\"MsgType\":2,\"msgId\":9,\"data\":{\"orderId\":\"88\",\"msgTitle\":\"订单消息\"}}", "1000", "订单消息", "您的订单已完成"},
                {"{\"ID\":2001,\"msg\":\"前面还有2桌\",\"data\":{\"orderId\":\"123\",\"isGetNumber\":1}}", "123", "美味不用等提醒您", "前面还有2桌"},
                {"{\"ID\":2016,\"msg\":\"您已过号，请重新取号\",\"data\":{\"orderId\":\"5\",\"number\":\"A12\",\"shopName\":\"小馆\"}}", "2016", "美味不用等提醒您", "您已过号，请重新取号"},
                {"{\"ID\":40006,\"data\":{\"orderId\":\"77\",\"orderStatus\":10,\"msg\":\"订座成功\"}}", "40006", "订餐助手提醒您", "订座成功"},
                {"{\"ID\":65535}", "65535", "美味不用等提醒您", "您的账户在其它终端登录,此设备已退出当前登录"},
        };
        for (String[] c : cases) {
            receive(c[0]);
            Notification n = notification(Integer.parseInt(c[1]));
            assertNotNull(c[0], n);
            assertEquals(c[2], n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(c[3], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent click = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(c[0], click.getStringExtra("msg"));
            assertTrue(click.getBooleanExtra("clickNotification", false));
        }
    }

    @Test
    public void inTheForegroundAlertMessagesShowADialog() {
        receive("{\"ID\":1001,\"msg\":\"本店今日八折\"}");
        assertTrue(dialogTexts().contains("系统通知"));
        assertTrue(dialogTexts().contains("本店今日八折"));
        assertNull(notification(1001));

        receive("{\"ID\":21,\"data\":{\"title\":\"退款成功\",\"tagContent\":\"城市礼盒已退款\",\"url\":\"\"}}");
        assertTrue(dialogTexts().contains("城市礼盒已退款"));
        assertNull(notification(21));

        receive("{\"ID\":2018,\"data\":{\"number\":\"A12\",\"time\":\"15\"}}");
        assertTrue(String.join("|", dialogTexts()).contains("恭喜，您的排队号单A12申请保留成功！请在叫号后15分钟"));
        receive("{\"ID\":2019}");
        assertTrue(String.join("|", dialogTexts()).contains("不能为您保留号单"));

        receive("{\"ID\":2001,\"msg\":\"前面还有1桌\",\"data\":{\"orderId\":\"124\",\"msgTitle\":\"排队提醒\"}}");
        assertTrue(dialogTexts().contains("排队提醒"));
        assertTrue(dialogTexts().contains("前面还有1桌"));

        receive("{\"ID\":1008,\"AD\":\"美丽页\",\"detail\":{\"Title\":\"新店\",\"ViewUrl\":\"\"}}");
        assertNull(notification(1008));
    }

    /** The refund of a city box notifies only when the app is in the background, where it shows no dialog. */
    @Test
    public void inTheBackgroundTheCityBoxRefundIsNotifiedInsteadOfShown() {
        for (org.robolectric.android.controller.ActivityController<?> c : runner.started) {
            c.pause().stop();
        }
        assertFalse(GroundSwitchHelper.isInForeground());
        int dialogs = ShadowDialog.getShownDialogs().size();
        receive("{\"ID\":21,\"data\":{\"title\":\"退款成功\",\"tagContent\":\"城市礼盒已退款\",\"url\":\"\"}}");
        Notification n = notification(21);
        assertEquals("退款成功", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("城市礼盒已退款", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void notificationClicksOpenTheMessagesPage() throws Exception {
        String page = AppEnvironmentManager.getCurrent().getBaseWebUrl() + "index/help.html";
        receive("{\"ID\":5000,\"data\":{\"msgTitle\":\"周末特惠\",\"msgContent\":\"全场八折\",\"msgUrl\":\"" + page + "\"}}");
        HybridActivity web = click(5000, HybridActivity.class);
        assertTrue(shadowOf(AppRunner.webView(web)).getLastLoadedUrl().startsWith(page));

        receive("{\"ID\":1000,\"msg\":\"您的订单已完成\",\"data\":{\"orderId\":\"88\",\"msgTitle\":\"订单消息\"}}");
        FlutterBoostActivity order = click(1000, FlutterBoostActivity.class);
        assertEquals("/order/detail", order.getUrl());
        assertEquals("88", order.getUrlParams().get("orderId"));

        // a missed number: its queue order (for a signed-in user), then the reminder that offers to share the number
        runner.logInByApi("13800005555");
        receive("{\"ID\":2016,\"msg\":\"您已过号\",\"data\":{\"orderId\":\"5\",\"number\":\"A12\",\"shopName\":\"小馆\"}}");
        FlutterBoostActivity queue = click(2016, FlutterBoostActivity.class);
        assertEquals("/queue/orderDetail", queue.getUrl());
        assertTrue(dialogTexts().contains("您已过号"));
        assertTrue(dialogTexts().contains("分享号单"));
    }

    /** Signed in elsewhere: the message goes to the app's subscribers, and its click opens the login screen. */
    @Test
    public void aLoginConflictIsPostedAndItsClickOpensTheLogin() {
        LoginConflicts subscriber = new LoginConflicts();
        EventBus.getDefault().register(subscriber);
        try {
            receive("{\"ID\":65535}");
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(1, subscriber.posted.size());
        assertNotNull(click(65535, UserLoginActivity.class));
    }

    public static class LoginConflicts {
        final List<XLoginConflictMsg> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(XLoginConflictMsg msg) {
            posted.add(msg);
        }
    }

    @Test
    public void aBeautyPageMessageClickOpensThePageOfItsDetail() {
        String page = AppEnvironmentManager.getCurrent().getBaseWebUrl() + "index/help.html";
        Dispatcher.dispatchOnNotifactionAction(app, "{\"ID\":1008,\"MsgType\":3,\"Detail\":{\"Title\":\"新店\",\"ViewUrl\":\"" + page + "\"}}");
        runner.follow(null);
        assertTrue(shadowOf(AppRunner.webView(runner.startedOf(HybridActivity.class))).getLastLoadedUrl().startsWith(page));
    }

    @Test
    public void aBookingNoticeOfAShopNotShowingIsNotified() {
        receive("{\"ID\":40006,\"msgUrl\":\"mweeclient://shopDetail?id=1001\",\"data\":{\"msg\":\"新的订座\"}}");
        assertNotNull(notification(40006));
    }

    @Test
    public void aRefundWithoutDataInTheForegroundShowsItsDialog() {
        receive("{\"ID\":19}");
        assertTrue(dialogTexts().contains("查看"));
    }
}
