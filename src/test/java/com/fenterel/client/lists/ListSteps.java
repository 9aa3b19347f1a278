package com.fenterel.client.lists;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.bolts.Task;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.loc.CityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Steps the lists tests share on top of the host's AppRunner. */
final class ListSteps {

    private ListSteps() {
    }

    /**
     * The phone's state a run sets before the app starts: the location the AMap stand-in reports (null: none), whether
     * the system location switch is on and whether the app holds the location permission.
     */
    static void phone(String lat, String lng, boolean serviceOn, boolean permitted) {
        setOrClear("amap.lat", lat);
        setOrClear("amap.lng", lng);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, serviceOn);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, serviceOn);
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        }
    }

    private static void setOrClear(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /**
     * Starts the local server and the app, agrees to the terms and reaches the main screen. What lives once per process
     * (the utils' application, the API client built for one server, the city and location managers, the data cache's
     * folder, the router's context) is set up again for this test's app, as a fresh process would have it.
     */
    static AppRunner startApp() throws Exception {
        AppRunner runner = new AppRunner().startServer();
        Utils.init(RuntimeEnvironment.getApplication());
        clear(Rest.class, "retrofit", "api");
        clear(CityManager.class, "instance");
        clear(com.fenterel.client.util.loc.LocationManager.class, "instance");
        Field cacheInit = Cache.class.getDeclaredField("init");
        cacheInit.setAccessible(true);
        cacheInit.set(null, false);
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        if (routerContext.get(null) != null) {
            routerContext.set(null, RuntimeEnvironment.getApplication());
        }
        Activity welcome = runner.launch();
        runner.tapConsent(welcome, true);
        runner.follow(welcome);
        return runner;
    }

    private static void clear(Class<?> cls, String... names) throws Exception {
        for (String name : names) {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Signs in as the login screen does (SMS code from the server, then app/login) and keeps the user. */
    static void logIn(AppRunner runner, String mobile) throws Exception {
        Rest.api().getSmsCode(args("mobile", mobile, "type", 1)).blockingFirst();
        Task<Response<UserBean>> task = Rest.api().setUserLogin(args("logintype", 1, "uid", mobile,
                "logintoken", runner.server.smsCode(mobile), "fromw", 1));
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

    /** Waits until the activity shows this text. */
    static boolean shows(AppRunner runner, Activity activity, String text) throws InterruptedException {
        return waitFor(runner, () -> AppRunner.texts(activity).contains(text));
    }

    /** The visible view under root whose text is this text (a tap target), or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text, or the nearest parent of it that takes taps. */
    static void tap(AppRunner runner, Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + AppRunner.texts(activity));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        runner.idle();
    }

    static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
