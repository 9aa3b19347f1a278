package com.fenterel.client.push;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fenterel.client.start.AppRunner;
import com.fenterel.client.xmpp.XMsgHandlerService;
import com.fenterel.client.xmpp.getui.GTPushHelper;
import com.fenterel.client.xmpp.getui.GTPushIntentService;
import com.igexin.sdk.PushManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pass-through messages from the Getui channel: {isNotice, msgData: "{id, data: {..., serviceInfo}}"}. */
@RunWith(RobolectricTestRunner.class)
public class GetuiTest {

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

    /** Hands the message to the Getui stand-in and runs the services it starts, as the system would. */
    private void deliver(int id, String data) throws Exception {
        String msgData = new JSONObject().put("id", id).put("data", new JSONObject(data)).toString();
        PushManager.getInstance().deliverTransmitMessage(app,
                new JSONObject().put("isNotice", false).put("msgData", msgData).toString());
        assertNotNull(PushSteps.runStartedService(GTPushIntentService.class));
        assertNotNull(PushSteps.runStartedService(XMsgHandlerService.class));
        runner.idle();
    }

    @Test
    public void aFastQueueMessageIsCachedAndNotified() throws Exception {
        deliver(2015, "{\"msgId\":3,\"msgTitle\":\"快速排队\",\"msgContent\":\"前面还有2桌\","
                + "\"serviceInfo\":{\"msgOrderId\":\"88\",\"msgContent\":\"前面还有2桌\",\"msgUrl\":\"http://127.0.0.1/q/88\"}}");

        List<GTPushHelper.PushMsgCacheWrrap> cached = GTPushHelper.getCachedMessages();
        assertEquals("onReceiveMessageData", cached.get(cached.size() - 1).getAction());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getNotification(2015);
        assertEquals("快速排队", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("前面还有2桌", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aCityBoxPaymentInTheForegroundAsksToPay() throws Exception {
        deliver(20, "{\"msgId\":4,\"msgTitle\":\"待支付\",\"msgContent\":\"城市盒子订单待支付\","
                + "\"serviceInfo\":{\"title\":\"城市盒子\",\"tagContent\":\"您有一笔订单待支付\",\"url\":\"http://127.0.0.1/box/pay\"}}");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> texts = AppRunner.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("城市盒子") && texts.contains("您有一笔订单待支付"));
        assertTrue(texts.contains("立即支付"));
    }
}
