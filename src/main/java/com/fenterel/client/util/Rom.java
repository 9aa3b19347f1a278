/*
 * Identifies the device's vendor ROM by running the getprop command and caches the result in two
 * static fields. check probes a fixed sequence of properties on its first call. Every later call
 * only compares the given name with the cached one. getName and getVersion start that detection
 * with an empty name when nothing is cached yet.
 */
package com.fenterel.client.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Rom {

    public static boolean isEmui() {
        return check("EMUI");
    }

    public static boolean isOppo() {
        return check("OPPO");
    }

    /**
     * Null until the first check call; once set, the properties are never read again.
     */
    private static String sName;
    private static String sVersion;

    public static String getName() {
        if (sName == null) {
            check("");
        }
        return sName;
    }

    public static String getVersion() {
        if (sVersion == null) {
            check("");
        }
        return sVersion;
    }

    public static boolean check(String rom) {
        if (sName != null) {
            return sName.equals(rom);
        }

        // Each assignment inside a condition stores the property value. The first non-empty one
        // decides the name, so the order of these tests matters.
        if (!TextUtils.isEmpty(sVersion = getProp("ro.miui.ui.version.name"))) {
            sName = "MIUI";
        } else if (!TextUtils.isEmpty(sVersion = getProp("ro.build.version.emui"))) {
            sName = "EMUI";
        } else if (!TextUtils.isEmpty(sVersion = getProp("ro.build.version.opporom"))) {
            sName = "OPPO";
        } else if (!TextUtils.isEmpty(sVersion = getProp("ro.vivo.os.version"))) {
            sName = "VIVO";
        } else if (!TextUtils.isEmpty(sVersion = getProp("ro.smartisan.version"))) {
            sName = "SMARTISAN";
        } else {
            // Fallback: a display build string containing FLYME, in any case, marks a Flyme ROM
            // and keeps that string as the version.
            sVersion = Build.DISPLAY;
            if (sVersion.toUpperCase().contains("FLYME")) {
                sName = "FLYME";
            } else {
                // With no match, the version is unknown and the name is the upper-cased
                // manufacturer. check can then match that manufacturer string.
                sVersion = "unknown";
                sName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return sName.equals(rom);
    }

    /**
     * Starts a getprop process and returns the first line of its output. It returns null on an
     * IOException or when the output has no line.
     */
    public static String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            line = null;
            Log.e("Rom", "Unable to read prop " + name, ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

}
