package com.fenterel.client.util.cache;

import android.content.Context;

import com.fenterel.client.util.cache.strategy.IEncryptStrategy;

/**
 * Settings of {@link Cache}: the context whose preferences hold the entries, whether values are
 * also kept in memory, and whether they are stored encrypted with the given strategy.
 */
public class CacheConfig {

    private final Context context;
    private final IEncryptStrategy encryptStrategy;
    private final boolean memoryCache;
    private final boolean encrypt;

    private CacheConfig(Builder builder) {
        context = builder.context;
        encryptStrategy = builder.encryptStrategy;
        memoryCache = builder.memoryCache;
        encrypt = builder.encrypt;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public IEncryptStrategy getEncryptStrategy() {
        return encryptStrategy;
    }

    public boolean isMemoryCache() {
        return memoryCache;
    }

    /**
     * Encryption needs both the switch and a strategy.
     */
    public boolean isEncrypt() {
        return encrypt && encryptStrategy != null;
    }

    public static class Builder {
        private final Context context;
        private IEncryptStrategy encryptStrategy;
        private boolean memoryCache;
        private boolean encrypt;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setIEncryptStrategy(IEncryptStrategy encryptStrategy) {
            this.encryptStrategy = encryptStrategy;
            return this;
        }

        public Builder allowMemoryCache(boolean memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        public Builder allowEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
