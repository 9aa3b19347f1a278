package com.fenterel.client.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenterel.client.activity.MainActivity;
import com.fenterel.client.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner().startServer();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void agreeingReachesTheMainScreen() {
        Activity welcome = runner.launch();
        assertNotNull(AppRunner.consentDialog(welcome));
        assertTrue(AppRunner.texts(welcome).contains("同意"));

        runner.tapConsent(welcome, true);
        Activity main = runner.follow(welcome);

        assertTrue(WelcomeActivity.isInitSDK);
        assertEquals(MainActivity.class, main.getClass());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("agreement.sp", Context.MODE_PRIVATE)
                .getBoolean("agreement.key", true));
    }

    @Test
    public void refusingTwiceOffersExit() {
        Activity welcome = runner.launch();
        runner.tapConsent(welcome, false);
        assertTrue(AppRunner.texts(welcome).contains("仍不同意"));
        runner.tapConsent(welcome, false);
        assertTrue(AppRunner.texts(welcome).contains("退出应用"));

        runner.tapConsent(welcome, false);

        assertTrue(welcome.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void mainBeforeTheSdkInitRelaunchesTheWelcomeScreen() {
        boolean initSdk = WelcomeActivity.isInitSDK;
        WelcomeActivity.isInitSDK = false;
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();

            assertTrue(main.get().isFinishing());
            Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
            main.destroy();
        } finally {
            WelcomeActivity.isInitSDK = initSdk;
        }
    }
}
