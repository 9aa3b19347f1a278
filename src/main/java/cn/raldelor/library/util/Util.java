/*
 * Static helpers that read process, package, device, locale and network details from Android
 * system services and format them as strings, plus small helpers for random strings, byte sizes
 * and object-to-map conversion. The methods share no state, and each call queries the platform
 * afresh. Most of them catch failures and return a fallback such as null, 0, an empty map or
 * "UNKNOW" instead of throwing. createEventEntityId combines getRandomString with MD5, and
 * getApkChannelForUmeng delegates to getAppMetaData.
 */
package cn.raldelor.library.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class Util {

    /**
     * 获取当前进程Process的名称
     *
     * @param context
     * @return
     */
    public static String getCurrentProcessName(Context context) {
        // Matches on this process's pid. If several entries match, the last one wins, and with no
        // match the result stays the empty string rather than null.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list gives null, which isMainProcess then compares unequal to the package
        // name.
        if (am.getRunningAppProcesses() == null) {
            return null;
        }
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo it : am.getRunningAppProcesses()) {
            if (it != null && it.pid == pid) {
                processName = it.processName;
            }
        }
        return processName;
    }

    /**
     * 当前是否是在主进程中 调用了此方法
     *
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        try {
            // The main process carries the package name, so equality means main; a secondary
            // process such as "pkg:push" yields false.
            return TextUtils.equals(context.getApplicationInfo().packageName, getCurrentProcessName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws, in which case the caller is treated as the main
        // process.
        return true;
    }

    /**
     * 获取View对应的ID的值
     *
     * @param view 触发事件的view
     * @return View对应的ID的值
     */
    public static String getViewIdName(View view) {
        try {
            Resources resources = view.getResources();
            // An id of 0 is treated as unset. An id with no resource entry makes
            // getResourceEntryName throw, and the catch turns that into null.
            String appViewIds = view.getId() == 0
                    ? null
                    : resources.getResourceEntryName(view.getId());
            return appViewIds;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取指定长度随机字符串
     *
     * @param length 长度
     * @return 随机字符串
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Rounding Math.random() * 61 gives an index from 0 to 61, covering all 62 characters.
            // A length of 0 or less yields an empty string.
            sb.append(str.charAt((int) Math.round(Math.random() * 61)));
        }
        return sb.toString();
    }

    /**
     * 实体类转map对象
     * 依赖Gson包
     *
     * @param o 实体对象
     */
    public static Map<String, Object> objectToMap(Object o) {
        if (o != null) {
            try {
                Gson gson = GsonHelper.createGson();
                // Round-trips through JSON so that field names become keys, and the TreeMap keeps
                // those keys in sorted order.
                return gson.fromJson(gson.toJson(o), new TypeToken<TreeMap<String, Object>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // A null object or unparsable JSON yields an empty, mutable TreeMap rather than null.
        return new TreeMap<>();
    }


    /*
     *@function:  获取网络类型  不是连接的网络就返回一个字符串UNKNOW
    */
    public static String getNetWorkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wi-Fi is checked first, so a device with both Wi-Fi and mobile connected reports
            // WIFI. A null NetworkInfo throws and ends in the catch.
            NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (state == NetworkInfo.State.CONNECTED) {
                return "WIFI";
            }
            state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            if (state == NetworkInfo.State.CONNECTED) {
                // The subtype is read from the active network, not from the mobile NetworkInfo
                // checked above.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case 7://TelephonyManager.NETWORK_TYPE_1xRTT
                    case 11://TelephonyManager.NETWORK_TYPE_IDEN
                        return "2G";

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case 12://TelephonyManager.NETWORK_TYPE_EVDO_B
                    case 14://TelephonyManager.NETWORK_TYPE_EHRPD
                    case 15://TelephonyManager.NETWORK_TYPE_HSPAP
                        return "3G";

                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 20://TelephonyManager.NETWORK_TYPE_NR
                        return "4G";
                }
            }
        } catch (Exception e) {
        }
        // Also reached when mobile is connected but its subtype matches no case, or when any
        // lookup throws.
        return "UNKNOW";
    }

    /*
     *@function:   字节换算转化
     */
    public static String formatFileSize(long number) {
        String fileSizeString = "";
        // Each branch divides by its unit and keeps two digits after the point by truncation, not
        // rounding: 1536 gives 1.5f, then "1.5000" is cut at point index 1 + 3, giving "1.50KB".
        if (number >= 1024 * 1024 * 1024) {
            float temp = (float) number / (1024 * 1024 * 1024);
            int pointIndex = String.valueOf(temp).indexOf(".");
            // Appending "000" ensures at least two digits follow the point, so the substring never
            // runs past the end.
            fileSizeString = (temp + "000").substring(0, pointIndex + 3);
            fileSizeString += "GB";

        } else if (number >= 1024 * 1024) {
            float temp = (float) number / (1024 * 1024);
            int pointIndex = String.valueOf(temp).indexOf(".");
            fileSizeString = (temp + "000").substring(0, pointIndex + 3);
            fileSizeString += "MB";

        } else if (number >= 1024) {
            float temp = (float) number / 1024;
            int pointIndex = String.valueOf(temp).indexOf(".");
            fileSizeString = (temp + "000").substring(0, pointIndex + 3);
            fileSizeString += "KB";
        } else if (number < 1024) {
            // Values below 1024, including negative ones, are printed as whole bytes, so 512 gives
            // "512B".
            fileSizeString = Long.toString(number) + "B";
        }
        return fileSizeString;
    }

    /**
     * @Function: 获取使用的语言
     */
    public static String getLanguageApp(Context context) {
        // The context argument is unused. The result joins the default locale's language and
        // country, for example "zh-CN", or "en-" when no country is set.
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }


    /**
     * @Function: 获取使用的系统语言
     */
    public static String getLanguageSystem(Context context) {
        Locale locale;
        // From API 24 the first entry of the default LocaleList is used; earlier versions fall
        // back to Locale.getDefault().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * 获取app版本名
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Returns null both when the package is not found and when versionName is unset.
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取app编译的版本号
     *
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 0 signals that the package could not be found.
        return 0;
    }

    /*
     *
     * @function: 获取Umeng统计的channel
     * */
    public static String getApkChannelForUmeng(Context context) {
        // Yields null when the meta-data has no such key.
        return getAppMetaData(context, "UMENG_CHANNEL");
    }


    /**
     * 获取meta data的value
     *
     * @param cxt     Context
     * @param key_str meta data的key
     * @return meta data的value
     */
    public static String getAppMetaData(Context cxt, String key_str) {
        try {
            PackageManager pm = cxt.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(cxt.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                // Bundle.getString returns null if the key is absent or its value is not a String.
                return ai.metaData.getString(key_str);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemRom() {
        // Joins the name and the version reported by Rom with a single space.
        return String.format("%s %s", Rom.getName(), Rom.getVersion());
    }

    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        // When manufacturer and brand match, the brand is left out so the name is not repeated,
        // giving two words plus the model instead of three.
        if (TextUtils.equals(manufacturer, brand)) {
            return String.format("%s %s", manufacturer, Build.MODEL);
        } else {
            return String.format("%s %s %s", manufacturer, brand, Build.MODEL);
        }
    }

    public static String getDisplayResolution() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Height comes before width, so a portrait 1080 by 2340 screen gives "2340*1080".
        return String.format("%d*%d", dm.heightPixels, dm.widthPixels);
    }

    public static String getAppName(Context context) {
        // An app label given as a literal string has labelRes 0, so the literal label is used.
        int id = context.getApplicationInfo().labelRes;
        // If nonLocalizedLabel is also null, String.valueOf yields the text "null".
        String appName = id == 0
                ? String.valueOf(context.getApplicationInfo().nonLocalizedLabel)
                : context.getResources().getString(id);
        // The "_Android" suffix is appended in every case.
        return appName + "_Android";
    }


    public static String createEventEntityId(String pageName) {
        // Eight random characters make the ids differ between calls for the same page; a null
        // pageName becomes the prefix "null".
        String seed = pageName + Util.getRandomString(8);
        // getBytes encodes with the platform default charset.
        return MD5.getMessageDigest(seed.getBytes());
    }
}
