package com.fenterel.client.lists;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.loc.CityManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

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
     * Starts the app as AppRunner does. What else lives once per process (the city and location managers, the data
     * cache's folder) is set up again for this test's app, as a fresh process would have it.
     */
    static AppRunner startApp() throws Exception {
        set(CityManager.class, "instance", null);
        set(com.fenterel.client.util.loc.LocationManager.class, "instance", null);
        set(Cache.class, "init", false);
        return AppRunner.startApp();
    }

    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Waits until the activity shows this text. */
    static boolean shows(AppRunner runner, Activity activity, String text) throws InterruptedException {
        return runner.waitFor(() -> AppRunner.texts(activity).contains(text));
    }

    static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
