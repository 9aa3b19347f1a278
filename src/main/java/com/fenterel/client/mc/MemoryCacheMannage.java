/*
 * Holds one process-wide map from string keys to MemoryCache objects, created on the first
 * getInstance call under double-checked locking on the volatile field. Pages share data by putting
 * and getting under an agreed key, and a second put with the same key replaces the first.
 */
package com.fenterel.client.mc;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存资源管理类，用来统一管理缓存资源对象
 *
 */
public class MemoryCacheMannage {
    private static volatile MemoryCacheMannage mcm;
    private ConcurrentHashMap<String, MemoryCache> caches = new ConcurrentHashMap<String, MemoryCache>();

    public static MemoryCacheMannage getInstance() {
        if (mcm == null) {
            synchronized (MemoryCacheMannage.class) {
                if (mcm == null) {
                    mcm = new MemoryCacheMannage();
                }
            }
        }

        return mcm;
    }

    /**
     * ConcurrentHashMap rejects a null key or value with a NullPointerException.
     */
    public void put(String key, MemoryCache mc) {
        caches.put(key, mc);
    }

    public MemoryCache get(String key) {
        return caches.get(key);
    }

    public void remove(String key) {
        caches.remove(key);
    }

    /**
     * Returns the live map itself, so changes made through it are seen by every caller.
     */
    public ConcurrentHashMap<String, MemoryCache> getCaches() {
        return caches;
    }

    public void clear() {
        caches.clear();
    }
}
