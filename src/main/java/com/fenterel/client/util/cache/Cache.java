package com.fenterel.client.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Key-value store of the app: each value is kept as Gson JSON in the SharedPreferences file
 * "data_cache", optionally encrypted, with an optional in-memory copy. Unreadable entries read as
 * null. Call init once before use.
 */
public class Cache {

    private static final String SP_FILE = "data_cache";

    private static CacheConfig config;
    private static final Map<String, String> memory = new HashMap<>();
    private static final Gson gson = new Gson();

    public static synchronized void init(CacheConfig cacheConfig) {
        config = cacheConfig;
        memory.clear();
    }

    public static void put(String key, Object value) {
        if (value == null) {
            clear(key);
            return;
        }
        write(key, gson.toJson(value));
    }

    public static <T> T get(String key, Class<T> clazz) {
        return get(key, (Type) clazz);
    }

    public static <T> T get(String key, Type type) {
        String json = read(key);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static String getString(String key) {
        return get(key, String.class);
    }

    public static void putObject(String key, Object value) {
        put(key, value);
    }

    public static Object getObject(String key, Type type) {
        return get(key, type);
    }

    public static synchronized void clear(String key) {
        memory.remove(key);
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    private static synchronized void write(String key, String json) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        String stored = json;
        if (config.isEncrypt()) {
            try {
                stored = config.getEncryptStrategy().encrypt(json);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        sp.edit().putString(key, stored).apply();
        if (config.isMemoryCache()) {
            memory.put(key, json);
        }
    }

    private static synchronized String read(String key) {
        if (config != null && config.isMemoryCache() && memory.containsKey(key)) {
            return memory.get(key);
        }
        SharedPreferences sp = prefs();
        if (sp == null) {
            return null;
        }
        String stored = sp.getString(key, null);
        if (stored == null) {
            return null;
        }
        String json = stored;
        if (config.isEncrypt()) {
            try {
                json = config.getEncryptStrategy().decrypt(stored);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        if (config.isMemoryCache()) {
            memory.put(key, json);
        }
        return json;
    }

    private static SharedPreferences prefs() {
        if (config == null || config.getContext() == null) {
            return null;
        }
        return config.getContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
    }
}
