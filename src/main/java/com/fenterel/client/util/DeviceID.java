/*
 * Keeps one device id for the app: a digest of a source value, upper-cased, cached in mDeviceId
 * and stored in the "sp_device" preferences with its source, source value, version and creation
 * time. initDeviceId picks the source: without privacy consent it uses the persisted random value
 * from getRandomAndroidID; with consent it keeps a stored id that passes isDeprecatedDeviceID, or
 * else asks the Mdid SDK for an OAID. Mdid reports support, no support or a 5-second timeout on
 * the main thread, and every failing path falls back to the random value. getDeviceId returns the
 * cached or stored id, or creates one synchronously. Rom works out the vendor ROM from system
 * properties read through the getprop command.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.okhttp2.SHA1;
import com.fenterel.client.util.sharedPreference.SpManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceID {

    /**
     * Cached id; once it is set, getDeviceId returns it without reading preferences.
     */
    private static String mDeviceId;

    public interface OnDeviceIDCallback {
        void onInitCompleted();
    }

    /**
     * cb may be null; in the OAID path it is called later on the main thread, after the Mdid
     * result or the timeout, not before this method returns.
     */
    public static void initDeviceId(OnDeviceIDCallback cb) {
        // Without consent no OAID is requested, and any stored id is overwritten on each call; the
        // id stays the same because getRandomAndroidID reuses its persisted value.
        if (!PrivacyConsentUtil.isAgreed()) {
            String androidId = getRandomAndroidID();
            String deviceID = createDeviceID(androidId);
            saveDeviceIDToSp(deviceID, "from_self_create", androidId);
            mDeviceId = deviceID;
            if (cb != null) {
                cb.onInitCompleted();
            }
            return;
        }

        String did = readDeviceIDFromSp();
        if (!TextUtils.isEmpty(did)) {
            // A stored id that fails the deprecation check (for example a 32-character value or
            // one with a lower-case letter) falls through to a fresh OAID lookup, which replaces
            // it.
            if (!isDeprecatedDeviceID(did)) {
                mDeviceId = did;
                if (cb != null) {
                    cb.onInitCompleted();
                }
                return;
            }
        }

        new Mdid(new MdidCallback() {
            @Override
            public void onSupport(String oaid) {
                if (isValidOAID(oaid)) {
                    String deviceID = createDeviceID(oaid);
                    // A valid OAID can still hash to an id on the blocklist in
                    // isDeprecatedDeviceID; then the random value is used instead.
                    if (!isDeprecatedDeviceID(deviceID)) {
                        saveDeviceIDToSp(deviceID, "from_mdid", oaid);
                        mDeviceId = deviceID;
                        if (cb != null) {
                            cb.onInitCompleted();
                        }
                        return;
                    }
                }
                // The OAID was empty, shorter than 6 characters after trimming or all zeros, or
                // its id was deprecated.
                String androidId = getRandomAndroidID();
                String deviceID = createDeviceID(androidId);
                saveDeviceIDToSp(deviceID, "from_self_create", androidId);
                mDeviceId = deviceID;
                if (cb != null) {
                    cb.onInitCompleted();
                }
            }
            @Override
            public void onUnsupport() {
                String androidId = getRandomAndroidID();
                String deviceID = createDeviceID(androidId);
                saveDeviceIDToSp(deviceID, "from_self_create", androidId);
                mDeviceId = deviceID;
                if (cb != null) {
                    cb.onInitCompleted();
                }
            }
            @Override
            public void onTimeOut() {
                String androidId = getRandomAndroidID();
                String deviceID = createDeviceID(androidId);
                saveDeviceIDToSp(deviceID, "from_self_create", androidId);
                mDeviceId = deviceID;
                if (cb != null) {
                    cb.onInitCompleted();
                }
            }
        });
    }


    public static String getDeviceId() {
        return getDeviceId(getContext());
    }

    private static Context getContext() {
        return PJComApp.getInstance().getApplicationContext();
    }

    /**
     * Synchronized, so two first calls don't both create and save an id. Unlike initDeviceId, a
     * stored id is returned here without the deprecation check.
     */
    public static synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(mDeviceId)) {
            return mDeviceId;
        }

        String did = readDeviceIDFromSp();
        if (!TextUtils.isEmpty(did)) {
            mDeviceId = did;
            return did;
        }

        String androidId = getRandomAndroidID();
        String deviceID = createDeviceID(androidId);
        saveDeviceIDToSp(deviceID, "from_self_create", androidId);
        mDeviceId = deviceID;
        return deviceID;
    }

    /**
     * 我们的设备 ID 都不是通过 Android ID 创建的
     * */
    public static String getRandomAndroidID() {
        // Returns the value persisted by SpManager, or creates and persists a new one so later
        // calls give the same value.
        String r = SpManager.Companion.getAndroidID();
        if (!TextUtils.isEmpty(r)) {
            return r;
        }
        // A 36-character UUID string loses its 4 dashes, leaving 32 hex characters; with the
        // leading "9" the value has 33 characters.
        r = "9" + UUID.randomUUID().toString().replace("-", "");
        SpManager.Companion.setAndroidID(r);
        return r;
    }

    private static String createDeviceID(String androidId) {
        SHA1 sha1 = new SHA1();
        String digest = sha1.Digest(androidId, "UTF-8");
        // Upper-casing is required: isDeprecatedDeviceID treats any lower-case letter as
        // deprecated, so an unconverted digest would be rejected on the next start.
        String deviceID = digest.toUpperCase();
        return deviceID;
    }

    /**
     * Returns "" when nothing has been saved, which initDeviceId and getDeviceId treat as no id.
     */
    private static String readDeviceIDFromSp() {
        SharedPreferences sf = getContext().getSharedPreferences("sp_device", Context.MODE_PRIVATE);
        return sf.getString("key_deviceID", "");
    }

    /**
     * saveDeviceIDToSp always writes 4; 0 means no record has been saved.
     */
    public static int readDeviceIdVerison() {
        SharedPreferences sf = getContext().getSharedPreferences("sp_device", Context.MODE_PRIVATE);
        return sf.getInt("key_version", 0);
    }

    public static String readDeviceIdFrom() {
        SharedPreferences sf = getContext().getSharedPreferences("sp_device", Context.MODE_PRIVATE);
        return sf.getString("key_from", "");
    }

    public static long readCreateDeviceIdTime() {
        SharedPreferences sf = getContext().getSharedPreferences("sp_device", Context.MODE_PRIVATE);
        return sf.getLong("create_time", 0L);
    }

    /**
     * For self-created ids this holds the random value, not an OAID.
     */
    public static String readOriginalOAID() {
        SharedPreferences sf = getContext().getSharedPreferences("sp_device", Context.MODE_PRIVATE);
        return sf.getString("original_oaid", "");
    }

    /**
     * The oaid argument is the source value that was hashed, whether an OAID or the random value.
     */
    private static void saveDeviceIDToSp(String deviceId, String from, String oaid) {
        SharedPreferences sf = getContext().getSharedPreferences("sp_device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("key_deviceID", deviceId);
        editor.putInt("key_version", 4);
        editor.putString("key_from", from);
        editor.putString("original_oaid", oaid);
        editor.putLong("create_time", System.currentTimeMillis());
        // Adds an entry whose key and value are both the current app version name, so each version
        // that wrote an id leaves its own key.
        editor.putString(AppUtils.getAppVersionName(), AppUtils.getAppVersionName());
        // Mdid results are posted to the main thread, so those saves take apply(), which writes to
        // disk in the background; off the main thread commit() writes before returning.
        if (ThreadUtils.isMainThread()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * device id 是否是废弃的
     * */
    private static boolean isDeprecatedDeviceID(@NonNull String mid) {
        // An id is deprecated if it is not 40 characters long, contains ":" or "_", matches the
        // list below exactly, or contains a lower-case letter a-z.
        if (mid.length() != 40) {
            return true;
        }
        if (mid.contains(":")) {
            return true;
        }
        if (mid.contains("_")) {
            return true;
        }
        // Exact values that are always treated as deprecated.
        String[] kws = new String[] {
                "B602D594AFD2B0B327E07A06F36CA6A7E42546D0",
                "353D4B1391A746CF65D3B106290184CEE86639ED",
                "40B729AA997334745F4DA5E44A1A937937964F9D",
                "7D3815277FCDD9565EA84CB64A569E465302DB71",
                "DFA90F4BBF27848AF7A073E088A990DD7CBA4080",
                "5B328B5EDF0333923686973EC3170ED47659060A",
                "783C41F81A825073A19F49846371B660DF93704B",
        };
        if (Arrays.asList(kws).contains(mid)) {
            return true;
        }

        // find() matches a lower-case ASCII letter anywhere, so a 40-character id with a single
        // "f" counts as deprecated.
        Pattern p = Pattern.compile("[a-z]{1,}");
        Matcher m = p.matcher(mid);
        return m.find();
    }

    /**
     * The length is checked after trimming, so "  abcdef  " passes; the all-zero string is
     * rejected even though it is long enough.
     */
    private static boolean isValidOAID(String oaid) {
        if (
                !TextUtils.isEmpty(oaid) &&
                        oaid.trim().length() >= 6 &&
                        !android.text.TextUtils.equals(oaid, "00000000-0000-0000-0000-000000000000")) {
            return true;
        }
        return false;
    }

    public interface MdidCallback {
        void onSupport(String oaid);
        void onUnsupport();
        void onTimeOut();
    }

    /**
     * Single-use wrapper: the constructor starts the 5-second timeout first, then the SDK, and
     * whichever finishes first decides which callback runs.
     */
    private static class Mdid {

        private MdidCallback callback;

        public Mdid(MdidCallback callback) {
            this.callback = callback;
            setTimeoutTask();
            initSDK();
        }

        private void initSDK() {
            MdidSdkHelper.InitSdk(getContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    // The timeout has already reported a result, so a late SDK answer is dropped,
                    // and the callback gets exactly one call.
                    if (isTimeOut) {
                        return;
                    }
                    cancelTimeoutTask();

                    boolean handle = false;
                    if (idSupplier != null) {
                        if (idSupplier.isSupported()) {
                            String oaid = idSupplier.getOAID();
                            // Requires more than 6 characters, one more than the 6 after trimming
                            // that isValidOAID accepts.
                            if (!TextUtils.isEmpty(oaid) && oaid.length() > 6) {
                                callSupport(oaid);
                                handle = true;
                            }
                        }
                    }
                    if (!handle) {
                        callUnsupport();
                    }
                }
            });
        }

        /**
         * Each result is posted to the main handler, so every MdidCallback method runs on the main
         * thread.
         */
        private void callSupport(String oaid) {
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSupport(oaid);
                    }
                }
            });
        }

        private void callUnsupport() {
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onUnsupport();
                    }
                }
            });
        }

        private void callTimeout() {
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTimeOut();
                    }
                }
            });
        }

        private Runnable timeoutCancelTask;
        private boolean isTimeOut;

        /**
         * Posts the timeout 5000 ms ahead; cancelTimeoutTask removes it when the SDK answers
         * first.
         */
        private void setTimeoutTask() {
            timeoutCancelTask = new Runnable() {
                @Override
                public void run() {
                    isTimeOut = true;
                    callTimeout();
                }
            };
            ThreadUtils.getMainHandler().postDelayed(timeoutCancelTask, 5000);
        }

        private void cancelTimeoutTask() {
            if (timeoutCancelTask != null) {
                ThreadUtils.getMainHandler().removeCallbacks(timeoutCancelTask);
            }
        }
    }


    /**
     * ROM name and version are worked out once by check and then cached in static fields.
     */
    public static class Rom {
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

        /**
         * Returns whether the detected ROM name equals rom; getName and getVersion call it with ""
         * only to trigger detection.
         */
        public static boolean check(String rom) {
            if (sName != null) {
                return sName.equals(rom);
            }

            // Each condition assigns sVersion, so it keeps the value of the first non-empty
            // property, tried in this order.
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
                // With no vendor property, FLYME is taken from Build.DISPLAY; otherwise the
                // version is "unknown" and the name is the upper-cased manufacturer.
                sVersion = Build.DISPLAY;
                if (sVersion.toUpperCase().contains("FLYME")) {
                    sName = "FLYME";
                } else {
                    sVersion = "unknown";
                    sName = Build.MANUFACTURER.toUpperCase();
                }
            }
            return sName.equals(rom);
        }

        /**
         * Returns the first line of "getprop name", null on an IOException, and null if the
         * command prints nothing; an unset property usually gives "".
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
                Log.e("Rom", "Unable to read prop " + name, ex);
                return null;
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
}
