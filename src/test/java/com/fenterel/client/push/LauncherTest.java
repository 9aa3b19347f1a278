package com.fenterel.client.push;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.notifyswitch.NotificationSettingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.raldelor.client.lib.al.MiddleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private AppRunner runner;
    private Application app;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** From the application context ActivityLauncher goes through MiddleActivity and gets the result as a ResultEvent. */
    @Test
    public void theNotificationSettingsReportTheNewStateToTheCaller() {
        Boolean[] status = new Boolean[1];
        NotificationSettingUtil.gotoNotificationSetting(new NotificationSettingUtil.NotificationSettingCallback() {
            @Override
            public void onSettingCallback(boolean newStatus) {
                status[0] = newStatus;
            }
        });
        Intent middleIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MiddleActivity.class.getName(), middleIntent.getComponent().getClassName());
        Activity middle = runner.start(MiddleActivity.class, middleIntent);
        ShadowActivity.IntentForResult settings = shadowOf(middle).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.intent.getAction());
        assertEquals(app.getPackageName(), settings.intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // the user switches the app's notifications off and comes back
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        assertNull(status[0]);
        shadowOf(middle).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        runner.idle();

        assertEquals(Boolean.FALSE, status[0]);
        assertTrue(middle.isFinishing());
    }

    /** Turning the phone while the settings are open: they open once, and the result still reaches the caller. */
    @Test
    public void theNotificationSettingsOpenOnceWhenTheScreenTurns() {
        Boolean[] status = new Boolean[1];
        NotificationSettingUtil.gotoNotificationSetting(new NotificationSettingUtil.NotificationSettingCallback() {
            @Override
            public void onSettingCallback(boolean newStatus) {
                status[0] = newStatus;
            }
        });
        Activity middle = runner.start(MiddleActivity.class, shadowOf(app).getNextStartedActivity());
        ShadowActivity.IntentForResult settings = shadowOf(middle).getNextStartedActivityForResult();
        shadowOf(app).clearNextStartedActivities();

        Activity turned = runner.controllerOf(middle).recreate().get();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(turned).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        runner.idle();

        assertEquals(Boolean.TRUE, status[0]);
    }
}
