/*
 * Key-value storage backed by one private SharedPreferences file, named at construction. Reads go
 * straight to the preferences and return the caller's default, or null for getAll, while disabled
 * is set or no preferences exist. Writes are buffered in a single lazily created Editor and reach
 * the preferences only when save() calls apply(). Until then, a get still sees the old value.
 */
package com.amap.location.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.location.platform.AppContextHolder;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.storage.KeyValueStorer;

import java.util.Map;

/**
 * Location 存储基于SharedPreferences的实现。
 */
public class SharedPreferencesStorer implements KeyValueStorer {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Gates every read; save() clears it.
     */
    private volatile boolean disabled;

    public SharedPreferencesStorer(String spName) {
        this.sp = AppContextHolder.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Creates the shared editor only once, so later puts and removes keep reusing it across saves.
     */
    private synchronized void ensureEditor() {
        if (editor == null && sp != null) {
            editor = sp.edit();
        }
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        if (!disabled && sp != null) {
            try {
                return sp.getAll();
            } catch (Exception e) {
                // Read errors are logged and reported as null, the same result as when reads are
                // disabled.
                ALLog.e("LocationKeyValue", e);
            }
        }
        return null;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean def) {
        if (!disabled && sp != null) {
            return sp.getBoolean(key, def);
        }
        return def;
    }

    @Override
    public synchronized int getInt(String key, int def) {
        if (!disabled && sp != null) {
            return sp.getInt(key, def);
        }
        return def;
    }

    @Override
    public synchronized long getLong(String key, long def) {
        if (!disabled && sp != null) {
            return sp.getLong(key, def);
        }
        return def;
    }

    @Override
    public synchronized String getString(String key, String def) {
        if (!disabled && sp != null) {
            return sp.getString(key, def);
        }
        return def;
    }

    @Override
    public synchronized void putBoolean(String key, boolean value) {
        ensureEditor();
        if (editor != null) {
            editor.putBoolean(key, value);
        }
    }

    @Override
    public synchronized void putInt(String key, int value) {
        ensureEditor();
        if (editor != null) {
            editor.putInt(key, value);
        }
    }

    @Override
    public synchronized void putLong(String key, long value) {
        ensureEditor();
        if (editor != null) {
            editor.putLong(key, value);
        }
    }

    @Override
    public synchronized void putString(String key, String value) {
        ensureEditor();
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    @Override
    public void remove(String key) {
        ensureEditor();
        if (editor != null) {
            editor.remove(key);
        }
    }

    @Override
    public synchronized void save() {
        if (editor != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, without reporting success.
            editor.apply();
        }
        disabled = false;
    }
}
