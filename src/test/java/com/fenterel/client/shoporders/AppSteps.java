package com.fenterel.client.shoporders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.Manifest;

import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.bolts.Task;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.start.AppRunner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Steps these tests share on top of the host's AppRunner. */
final class AppSteps {

    private AppSteps() {
    }

    /**
     * Starts the local server and the app, agrees to the terms and reaches the main screen. The API client, which reads
     * the server's address once per process, is built again for this test's server (as a fresh process would do).
     */
    static AppRunner startApp() throws Exception {
        AppRunner runner = new AppRunner().startServer();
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

    /** Places the phone (the location stand-in's fix) near the shops of People's Square, with the location permission. */
    static void locateNearPeoplesSquare() {
        System.setProperty("amap.lat", "31.2304");
        System.setProperty("amap.lng", "121.4737");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Signs in as the login screen does (SMS code from the server, then app/login) and keeps the user. */
    static void logIn(AppRunner runner, String mobile) throws Exception {
        Map<String, Object> code = new HashMap<>();
        code.put("mobile", mobile);
        code.put("type", 1);
        Rest.api().getSmsCode(code).blockingFirst();
        Map<String, Object> login = new HashMap<>();
        login.put("logintype", 1);
        login.put("uid", mobile);
        login.put("logintoken", runner.server.smsCode(mobile));
        login.put("fromw", 1);
        Task<Response<UserBean>> task = Rest.api().setUserLogin(login);
        task.waitForCompletion();
        UserUtil2.login(task.getResult().getData());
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

    /** The view showing this text (or, when it is not clickable itself, its parent that is) under the given view. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found.isClickable() ? found : ((ViewGroup) view).getChildAt(i);
                }
            }
        }
        return null;
    }
}
