/*
 * Reports whether a Location came from a mock provider by calling isFromMockProvider through
 * reflection and caching the Method after the first lookup; a null location or any reflection
 * failure yields false.
 */
package com.amap.location.signal.impl.util;

import android.location.Location;

import com.amap.location.support.log.ALLog;

import java.lang.reflect.Method;

public class MockLocationHelper {

    /**
     * Stays null until the first successful lookup, then is reused on each call.
     */
    private static Method isMockMethod = null;

    public static boolean isMockLocation(Location location) {
        if (location == null) {
            return false;
        }
        try {
            if (isMockMethod == null) {
                isMockMethod = Location.class.getMethod("isFromMockProvider");
            }
            if (isMockMethod != null) {
                Boolean result = (Boolean) isMockMethod.invoke(location);
                return result;
            }
        } catch (Exception e) {
            ALLog.d(e);
        }
        return false;
    }
}
