package com.fenterel.client.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenterel.client.start.AppRunner;
import com.fenterel.client.xmpp.Dispatcher;
import com.fenterel.client.xmpp.SwitchForegroundActivity;
import com.fenterel.client.xmpp.XMsgHandlerService;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private AppRunner runner;
    private Application app;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // the start's own services (MwService ...) are not this test's
        }
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private Notification notification(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void aCouponPushIsNotifiedAndItsClickOpensTheCouponList() {
        UMessage message = new UMessage();
        message.display_type = UMessage.DISPLAY_TYPE_CUSTOM;
        message.custom = "{\"id\":2008,\"data\":{\"msgId\":7,\"msgType\":3,\"msgTitle\":\"新券到账\",\"msgContent\":\"满100减20券已放入账户\"}}";
        PushAgent.getInstance(app).deliverMessage(message);
        assertNotNull(PushSteps.runStartedService(XMsgHandlerService.class));

        Notification n = notification(2008);
        assertEquals("新券到账", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("满100减20券已放入账户", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent click = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SwitchForegroundActivity.class.getName(), click.getComponent().getClassName());
        assertTrue(click.getBooleanExtra("clickNotification", false));

        runner.start(SwitchForegroundActivity.class, click);
        assertNotNull(PushSteps.runStartedService(XMsgHandlerService.class));
        FlutterBoostActivity page = (FlutterBoostActivity) runner.follow(null);
        assertEquals("/coupon/list", page.getUrl());
    }

    @Test
    public void theDispatcherPicksTheProcessorByIdAndDropsUnknownIds() {
        Dispatcher.dispatchOnReceived(app, "{\"ID\":2010,\"msg\":\"您关注的餐厅开始放号\",\"data\":{\"shopId\":1001}}");
        Notification remind = notification(2010);
        assertEquals("美味不用等提醒您", remind.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您关注的餐厅开始放号", remind.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Dispatcher.dispatchOnReceived(app, "{\"ID\":9999,\"msg\":\"未知\"}");
        Dispatcher.dispatchOnReceived(app, "{\"msg\":\"没有ID\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        assertNull(notification(9999));
    }
}
