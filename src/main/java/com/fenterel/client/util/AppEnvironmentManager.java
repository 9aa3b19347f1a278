package com.fenterel.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.bean2.AppEnvironment;

/**
 * The server environment the app talks to: "st" (test), "pro" (production, the default), "fort"
 * and a user-saved "custom" one (testconfig/ConfigEnvFragment). An environment saved with
 * putEnvironment replaces the built-in one of the same name, and switchEnvironment makes a name
 * the current one. Both are kept in SharedPreferences "environment.sp": the current name under
 * "current_key", each saved environment as JSON under "&lt;name&gt;_key".
 *
 * The real hosts of st, pro and fort are not part of this source tree; the built-in ones below use
 * the reserved ".invalid" domain (RFC 2606), which never resolves, so they reach no server.
 */
public class AppEnvironmentManager {

    public static final String ENV_ST = "st";
    public static final String ENV_PRO = "pro";
    public static final String ENV_FORT = "fort";
    public static final String ENV_CUSTOM = "custom";

    private static final String SP_FILE = "environment.sp";
    private static final String SP_KEY_CURRENT = "current_key";
    private static final String SP_KEY_SUFFIX = "_key";

    private static final String DEFAULT_ENV = ENV_PRO;

    /**
     * The environment in use, read again from the preferences on every call, so a switch takes
     * effect for the next request.
     */
    public static AppEnvironment getCurrent() {
        AppEnvironment environment = get(getCurrentName());
        return environment != null ? environment : builtIn(DEFAULT_ENV);
    }

    public static AppEnvironment current() {
        return getCurrent();
    }

    public static String getCurrentName() {
        SharedPreferences sp = prefs(null);
        String name = sp == null ? null : sp.getString(SP_KEY_CURRENT, null);
        return TextUtils.isEmpty(name) ? DEFAULT_ENV : name;
    }

    /**
     * The saved environment of that name, else the built-in one; null for a custom environment
     * that was never saved.
     */
    public static AppEnvironment get(String name) {
        SharedPreferences sp = prefs(null);
        if (sp != null && !TextUtils.isEmpty(name)) {
            String json = sp.getString(name + SP_KEY_SUFFIX, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    AppEnvironment environment = new Gson().fromJson(json, AppEnvironment.class);
                    if (environment != null) {
                        return environment;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return builtIn(name);
    }

    public static void putEnvironment(Context context, String name, AppEnvironment environment) {
        SharedPreferences sp = prefs(context);
        if (sp == null || TextUtils.isEmpty(name) || environment == null) {
            return;
        }
        sp.edit().putString(name + SP_KEY_SUFFIX, new Gson().toJson(environment)).commit();
    }

    /**
     * Makes the named environment current. A name with no saved or built-in environment is ignored.
     */
    public static void switchEnvironment(Context context, String name) {
        SharedPreferences sp = prefs(context);
        if (sp == null || get(name) == null) {
            return;
        }
        sp.edit().putString(SP_KEY_CURRENT, name).commit();
    }

    public static boolean isProEnv() {
        return TextUtils.equals(getCurrentName(), ENV_PRO);
    }

    public static boolean isHttps() {
        return TextUtils.equals(getCurrent().getProtocol(), "https");
    }

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context.getApplicationContext() : PJComApp.getInstance();
        if (ctx == null) {
            return null;
        }
        return ctx.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
    }

    private static AppEnvironment builtIn(String name) {
        if (ENV_ST.equals(name)) {
            return create(ENV_ST, "http", "st.invalid");
        } else if (ENV_PRO.equals(name)) {
            return create(ENV_PRO, "https", "pro.invalid");
        } else if (ENV_FORT.equals(name)) {
            return create(ENV_FORT, "https", "fort.invalid");
        }
        return null;
    }

    private static AppEnvironment create(String name, String protocol, String domain) {
        AppEnvironment environment = new AppEnvironment();
        environment.setName(name);
        environment.setProtocol(protocol);
        environment.setApiHost("api." + domain);
        environment.setRxApiVersion("V1");
        environment.setWebHost("web." + domain);
        environment.setWebHostNew("m." + domain);
        environment.setXmppHost("xmpp." + domain);
        environment.setTrackHost("track." + domain);
        return environment;
    }
}
