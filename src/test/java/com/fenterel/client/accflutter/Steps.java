package com.fenterel.client.accflutter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.start.AppRunner;
import com.idlefish.flutterboost.FlutterBoost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the account and Flutter tests share on top of the host's AppRunner: a user at the started app. */
final class Steps {

    static final String MOBILE = "13800001111";

    final AppRunner runner;
    final Activity main;

    Steps() throws Exception {
        runner = AppRunner.startApp();
        main = runner.main;
    }

    /**
     * A Flutter page calls the native side and the screen of the given class comes up. Calls closer than the app's
     * fast-click window are dropped, so wait it out first.
     */
    <T extends Activity> T open(Class<T> expected, String pageName, Object... keyValues) throws InterruptedException {
        Thread.sleep(600);
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        FlutterBoost.instance().pushNativeRouteFromFlutter(pageName, args);
        return awaitTop(expected);
    }

    /**
     * Opens a deep link as another app would, until the screen of the given class comes up. The link's activity finishes
     * in onCreate, so, as on a device, it is destroyed without being resumed (it waits for the next resumed screen).
     */
    @SuppressWarnings("unchecked")
    <T extends Activity> T openLink(Class<T> expected, String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        ActivityController<? extends Activity> linked = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(info.name), intent.setClassName(info.packageName, info.name)).create();
        assertTrue(linked.get().isFinishing());
        linked.destroy();
        return awaitTop(expected);
    }

    /** Starts what the app asks for (ARouter navigates from its own threads, its interceptors wait) until a T is on top. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T awaitTop(Class<T> expected) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        Activity current = top();
        while (!expected.isInstance(current)) {
            assertTrue("no " + expected.getSimpleName() + ", top is " + current, System.currentTimeMillis() < until);
            current = runner.follow(current);
        }
        return (T) current;
    }

    /** Starts only the next activity the app asks for, which must be a T (not what that one starts in turn). */
    <T extends Activity> T startNext(Class<T> expected) throws InterruptedException {
        assertTrue(runner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return runner.start(expected, intent);
    }

    /** The last started activity that is not finishing. */
    Activity top() {
        for (int i = runner.started.size() - 1; i >= 0; i--) {
            Activity a = runner.started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return main;
    }

    UserLoginActivity openLogin() throws InterruptedException {
        return open(UserLoginActivity.class, "openLoginPage");
    }

    /** Logs in through the login screen opened from Flutter. */
    void logIn() throws Exception {
        runner.logInOn(openLogin(), MOBILE);
    }
}
