/*
 * Facade over two key-value stores: the util.cache Cache (the new store) and an older store that
 * keeps one serialized file per key in the app files directory. Every public call first runs the
 * one-time initialization of both stores. Typed reads try the new store first. On a miss they read
 * the old file, copy any hit into the new store and delete the file, so data migrates one key at a
 * time. put writes only to the new store and to an in-process map, which the untyped getAsObject
 * checks before it falls back to the old file.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.util.cache.CacheConfig;
import com.fenterel.client.util.cache.strategy.Des3EncryptStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 这里还做了缓存的兼容处理
 *
 * 原有的缓存会被再次写入新的缓存管理器中，内部逻辑屏蔽
 */
public class Cache {

    /**
     * Guarded by the synchronized initDataCache. It is set before the two init calls, so a failure
     * inside them is not retried.
     */
    private static boolean init;

    /**
     * Values as put, for the older callers that read them back without a type.
     */
    private static final Map<String, Object> objects = new HashMap<>();

    public static synchronized void initDataCache(Context context) {
        if (init) {
            return;
        }
        init = true;
        CacheCompat_Old.initDataCache(context);
        CacheCompat_New.init(context);
    }

    public static void put(String key, Object object) {
        // Uses the application instance as context, so callers never need to initialize the cache
        // explicitly.
        initDataCache(PJComApp.getInstance());
        CacheCompat_New.put(key, object);
        // The map has its own lock, separate from the class lock that initDataCache holds.
        synchronized (objects) {
            objects.put(key, object);
        }
    }

    /**
     * Older form: the value put under key in this process; else a serialized object of the old
     * file store; else null.
     */
    public static Object getAsObject(String key) {
        initDataCache(PJComApp.getInstance());
        synchronized (objects) {
            if (objects.containsKey(key)) {
                return objects.get(key);
            }
        }
        Object ret = CacheCompat_Old.readObject(key);
        // A String read from the old store is JSON text, which cannot be decoded without a type,
        // so untyped reads return null for it. Any other deserialized object is returned as it is.
        return ret instanceof String ? null : ret;
    }

    public static <T> T getAsObject(String key, Class<T> t) {
        initDataCache(PJComApp.getInstance());
        T ret = CacheCompat_New.getAsObject(key, t);
        // On a miss in the new store, a hit in the old store is moved over: put into the new store
        // and removed from the old one, so later reads hit the new store directly.
        if (ret == null) {
            ret = CacheCompat_Old.getAsObject(key, t);
            if (ret != null) {
                CacheCompat_New.put(key, ret);
                CacheCompat_Old.remove(key);
            }
        }
        return ret;
    }

    public static <T> T getAsObject(String key, Type type) {
        initDataCache(PJComApp.getInstance());
        T ret = CacheCompat_New.getAsObject(key, type);
        if (ret == null) {
            ret = CacheCompat_Old.getAsObject(key, type);
            if (ret != null) {
                CacheCompat_New.put(key, ret);
                CacheCompat_Old.remove(key);
            }
        }
        return ret;
    }

    public static <T> T get(String key, Type type) {
        // Alias of the Type-based getAsObject, with the same migration behavior.
        return getAsObject(key, type);
    }

    public static void remove(String key) {
        initDataCache(PJComApp.getInstance());
        // Clears the old file, the new store and the in-process map, so no stale value can come
        // back through a fallback.
        CacheCompat_Old.remove(key);
        CacheCompat_New.remove(key);
        synchronized (objects) {
            objects.remove(key);
        }
    }

    /**
     * 旧的基于文件序列化的缓存
     */
    static class CacheCompat_Old extends AppContext {

        private static String pathPre;

        public static void initDataCache(Context context) {
            // remove builds file paths from this prefix, while reads and writes use openFileInput
            // and openFileOutput; both resolve to the app files directory, so they name the same
            // file.
            pathPre = context.getApplicationContext().getFilesDir() + File.separator;
        }

        public static void put(String key, Object object) {
            // The old store keeps JSON text written as a serialized String.
            String objectJson = new Gson().toJson(object);
            writeObject(key, objectJson);
        }

        public static <T> T getAsObject(String key, Class<T> t) {
            Type type = t;
            return getAsObject(key, type);
        }

        public static <T> T getAsObject(String key, Type type) {
            try {
                Object ret = readObject(key);
                if (ret != null) {
                    // JSON text is decoded with the requested type. Any other deserialized object
                    // is rewritten as JSON in the old store and returned through an unchecked
                    // cast.
                    if (ret instanceof String) {
                        String objectJson = (String) ret;
                        return new Gson().fromJson(objectJson, type);
                    } else {
                        //这里做下缓存的兼容，将老的序列化数据以json形式重新缓存
                        put(key, ret);
                        return (T) ret;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }

        public static void remove(String key) {
            String path = pathPre + replaceSlash(key);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        private static String replaceSlash(String key) {
            // Slashes become "_" so that each key maps to a single file name; e.g. "a/b" becomes
            // "a_b", which means "a/b" and "a_b" share one file.
            return !TextUtils.isEmpty(key) ? key.replace("/", "_").replace("\\", "_") : key;
        }

        /**
         * 向文件写入可被序列化的对象
         *
         * @param path 缓存的key，作为文件名
         * @param obj 对象
         */
        private static void writeObject(String path, Object obj) {
            try {
                // MODE_PRIVATE replaces any existing file of that name.
                FileOutputStream fos = AppContext.getContext().openFileOutput(replaceSlash(path), Context.MODE_PRIVATE);
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(obj);
                    oos.flush();
                    oos.close();
                } finally {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 取出序列化后的对象
         */
        private static Object readObject(String path) {
            try {
                FileInputStream fis = AppContext.getContext().openFileInput(replaceSlash(path));
                try {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    Object obj = ois.readObject();
                    ois.close();
                    return obj;
                } finally {
                    fis.close();
                }
            } catch (Exception e) {
                // Any failure, including a missing file or an unreadable stream, reads as null.
                return null;
            }
        }
    }

    static class CacheCompat_New {
        private static void init(@NonNull Context context) {
            // Builds the new store with the application context, memory caching on and encryption
            // off.
            com.fenterel.client.util.cache.Cache.init(CacheConfig.builder(context.getApplicationContext())
                    .setIEncryptStrategy(new Des3EncryptStrategy(context, "YOUR_DES3_KEY", "YOUR_DES3_IV"))
                    .allowMemoryCache(true)
                    .allowEncrypt(false).build());
        }

        public static void put(String key, Object object) {
            com.fenterel.client.util.cache.Cache.put(key, object);
        }

        public static <T> T getAsObject(String key, Class<T> t) {
            return com.fenterel.client.util.cache.Cache.get(key, t);
        }

        public static <T> T getAsObject(String key, Type type) {
            return com.fenterel.client.util.cache.Cache.get(key, type);
        }

        public static void remove(String key) {
            // Removal in the new store is done through its clear(key).
            com.fenterel.client.util.cache.Cache.clear(key);
        }
    }

}
