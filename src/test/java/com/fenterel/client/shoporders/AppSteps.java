package com.fenterel.client.shoporders;

import android.app.Activity;

import com.blankj.utilcode.util.Utils;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.start.AppRunner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Steps these tests share on top of the host's AppRunner. */
final class AppSteps {

    private AppSteps() {
    }

    /**
     * Starts the local server and the app, agrees to the terms and reaches the main screen. AppInit runs once per
     * process, so a later test's Application is handed to the utils it set up, and the API client, which reads the
     * server's address once, is built again for this test's server (as a fresh process would do).
     */
    static AppRunner startApp() throws Exception {
        AppRunner runner = new AppRunner().startServer();
        Utils.init(RuntimeEnvironment.getApplication());
        for (String cached : new String[]{"retrofit", "api"}) {
            Field field = Rest.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, null);
        }
        Activity welcome = runner.launch();
        runner.tapConsent(welcome, true);
        runner.follow(welcome);
        return runner;
    }

    /** The last activity of this class the app started (a deep link also restarts the launcher's chain after it). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startedOf(AppRunner runner, Class<T> cls) {
        T found = null;
        for (ActivityController<? extends Activity> c : runner.started) {
            if (cls.isInstance(c.get())) {
                found = (T) c.get();
            }
        }
        return found;
    }

    /** Idles the main looper until the condition holds (the app's requests answer on other threads). */
    static boolean waitFor(AppRunner runner, BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            runner.idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
