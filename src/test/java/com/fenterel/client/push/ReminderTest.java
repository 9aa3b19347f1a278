package com.fenterel.client.push;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenterel.client.R;
import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.fragment.GuideFragment;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.widget.popup.PermissionTipPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.raldelor.client.lib.al.MiddleActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With notifications off, closing the guide shows the reminder; its button asks for the notification permission. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private AppRunner runner;
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
        app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        main = (MainActivity) runner.started.get(runner.started.size() - 1).get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GuideFragment) {
                fragment.requireView().findViewById(R.id.skipBtn).performClick();
            }
        }
        runner.idle();
        Fragment reminder = main.getSupportFragmentManager().findFragmentByTag("NotificationSwitchReminderDialogFragment");
        assertTrue(AppRunner.texts(reminder.requireView()).contains("开启消息通知"));
        reminder.requireView().findViewById(R.id.bottomBtn).performClick();
        runner.idle();
        assertTrue(PermissionTipPopup.isShowingPermission());
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** The user answers the system's permission dialog. */
    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        runner.idle();
    }

    @Test
    public void aGrantedPermissionClosesTheExplanation() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        answer(PackageManager.PERMISSION_GRANTED);

        assertFalse(PermissionTipPopup.isShowingPermission());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Denied with no rationale to show (never ask again): the app opens its notification settings instead. */
    @Test
    public void aPermissionNeverToBeAskedAgainOpensTheNotificationSettings() {
        answer(PackageManager.PERMISSION_DENIED);

        assertFalse(PermissionTipPopup.isShowingPermission());
        FragmentActivity middle = (FragmentActivity) runner.start(MiddleActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(middle).getNextStartedActivityForResult().intent.getAction());
    }
}
