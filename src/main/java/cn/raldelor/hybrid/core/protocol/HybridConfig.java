/*
 * Carries the settings Hybrid.init reads once: interceptor lists, the raw resource id of the
 * extension action config, the debug flag, cache settings and the fast-click interval. Values are
 * set on the nested Builder and copied by the constructor. The two lists are passed by reference,
 * so adding to the Builder after build() also changes an already built config.
 */
package cn.raldelor.hybrid.core.protocol;

import androidx.annotation.RawRes;

import cn.raldelor.hybrid.core.rescache.CacheStrategy;
import cn.raldelor.hybrid.core.rescache.WebResourceCacheCallback;
import cn.raldelor.hybrid.core.webview.LoadUrlInterceptor;

import java.util.ArrayList;
import java.util.List;

public class HybridConfig {

    private List<HybridInterceptor> hybridInterceptors;
    private List<LoadUrlInterceptor> loadUrlInterceptors;
    @RawRes
    private int extConfigId;
    private boolean debug;
    private CacheStrategy cacheStrategy;
    private long cacheExpiredDuring;
    private WebResourceCacheCallback webResourceCacheCallback;
    private long fastClickMinTimeInterval;

    public HybridConfig(Builder builder) {
        this.hybridInterceptors = builder.hybridInterceptors;
        this.loadUrlInterceptors = builder.loadUrlInterceptors;
        this.extConfigId = builder.extConfigId;
        this.debug = builder.debug;
        this.cacheStrategy = builder.cacheStrategy;
        this.cacheExpiredDuring = builder.cacheExpiredDuring;
        this.webResourceCacheCallback = builder.webResourceCacheCallback;
        this.fastClickMinTimeInterval = builder.fastClickMinTimeInterval;
    }

    List<HybridInterceptor> getHybridInterceptors() {
        return hybridInterceptors;
    }

    List<LoadUrlInterceptor> getLoadUrlInterceptors() {
        return loadUrlInterceptors;
    }

    public int getExtConfigId() {
        return extConfigId;
    }

    public boolean isDebug() {
        return debug;
    }

    public CacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    public long getCacheExpiredDuring() {
        return cacheExpiredDuring;
    }

    public WebResourceCacheCallback getWebResourceCacheCallback() {
        return webResourceCacheCallback;
    }

    public long getFastClickMinTimeInterval() {
        return fastClickMinTimeInterval;
    }

    /**
     * When a setter is not called, extConfigId is 0, debug is false, fastClickMinTimeInterval is
     * 0, and cacheStrategy and webResourceCacheCallback are null. Hybrid.init passes these on
     * unchanged.
     */
    public static class Builder {

        private List<HybridInterceptor> hybridInterceptors;
        private List<LoadUrlInterceptor> loadUrlInterceptors;
        @RawRes
        private int extConfigId;
        private boolean debug;
        private long cacheExpiredDuring;
        private CacheStrategy cacheStrategy;
        private WebResourceCacheCallback webResourceCacheCallback;
        private long fastClickMinTimeInterval;

        public Builder() {
            hybridInterceptors = new ArrayList<>();
            loadUrlInterceptors = new ArrayList<>();
            cacheExpiredDuring = -1;//默认：不判断资源是否过期
        }

        /**
         * Insertion order is kept and duplicates are not filtered; Hybrid.init appends them to its
         * own list in this order.
         */
        public Builder addHybridInterceptor(HybridInterceptor interceptor) {
            hybridInterceptors.add(interceptor);
            return this;
        }

        public Builder addLoadUrlInterceptor(LoadUrlInterceptor interceptor) {
            loadUrlInterceptors.add(interceptor);
            return this;
        }

        /**
         * Raw resource read by Hybrid.parseExtRoute. If it cannot be read or parsed, only the SDK
         * mapping serves requests.
         */
        public Builder setExtConfigId(@RawRes int extConfigId) {
            this.extConfigId = extConfigId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * 设置快速点击的间隔
         *
         * @param fastClickMinTimeInterval 小于该间隔的点击事件将被认为是快速点击
         * @return Builder
         */
        public Builder setFastClickMinTimeInterval(long fastClickMinTimeInterval) {
            // Stored without a range check. Hybrid.init copies it and exposes it through
            // getFastClickMinTimeInterval.
            this.fastClickMinTimeInterval = fastClickMinTimeInterval;
            return this;
        }

        /**
         * Each call creates a new HybridConfig that shares this Builder's interceptor lists.
         */
        public HybridConfig build() {
            return new HybridConfig(this);
        }
    }
}
