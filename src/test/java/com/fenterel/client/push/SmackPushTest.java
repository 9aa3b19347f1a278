package com.fenterel.client.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenterel.client.start.AppRunner;
import com.fenterel.client.xmpp.XMsgHandlerService;
import com.fenterel.client.xmpp.smack.PushManager;
import com.fenterel.client.xmpp.smack.SmackWorkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import localserver.XmppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Smack push channel against the local XMPP stand-in, at the environment's XMPP host and Smack's default port. */
@RunWith(RobolectricTestRunner.class)
public class SmackPushTest {

    private AppRunner runner;
    private XmppServer xmpp;
    private ServiceController<SmackWorkService> smack;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        xmpp = XmppServer.start(5222);
    }

    @After
    public void tearDown() {
        if (smack != null) {
            smack.destroy();
        }
        xmpp.stop();
        runner.stop();
    }

    @Test
    public void aMessagePushedOverXmppIsDispatchedToItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No code of the app starts this declared service (HelloDaemon's keep-alive would): started as the system does.
        smack = Robolectric.buildService(SmackWorkService.class).create().startCommand(0, 1);
        assertTrue(runner.waitFor(() -> PushManager.getConnectState(app)));

        assertEquals(1, xmpp.push("{\"ID\":2010,\"msg\":\"您关注的餐厅开始放号\",\"data\":{\"shopId\":1001}}"));
        assertTrue(runner.waitFor(() -> PushSteps.runStartedService(XMsgHandlerService.class) != null));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getNotification(2010);
        assertEquals("您关注的餐厅开始放号", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** From Android 14 a receiver for the app's own broadcasts must be registered as not exported, as the service's are. */
    @Test
    public void theServiceStartsAndConnectsWhereReceiversMustStateTheirExport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            smack = Robolectric.buildService(SmackWorkService.class).create().startCommand(0, 1);
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        assertTrue(runner.waitFor(() -> PushManager.getConnectState(app)));
    }

    /** A host change (the service's receiver) drops the connection and connects again; the account registered before
     * is answered "conflict", which the channel takes as registered, and it logs in again. */
    @Test
    public void aHostChangeReconnectsAndTheAccountRegisteredBeforeLogsInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        smack = Robolectric.buildService(SmackWorkService.class).create().startCommand(0, 1);
        assertTrue(runner.waitFor(() -> PushManager.getConnectState(app)));

        app.sendBroadcast(new Intent("com.fenterel.client.xmpp.smack.HostChangedReceiver"));
        runner.idle();
        assertFalse(PushManager.getConnectState(app));
        assertTrue(runner.waitFor(() -> PushManager.getConnectState(app)));
    }
}
