/*
 * Read-only set of tracking settings, created only through its Builder. The setters collect raw
 * values, and build replaces unset or out-of-range ones with defaults before the private
 * constructor copies them. The mode and strategy ints are wrapped in TrackMode and
 * TrackReportStrategy, and the TrackMode returned can still be changed through changeMode.
 */
package cn.raldelor.library.track;

import android.app.Application;

/**
 * config
 */
public class TrackConfig {

    private TrackReportStrategy reportStrategy;
    private TrackMode trackMode;
    private TrackEventPropertiesCallback eventPropertiesCallback;
    private IgnoreAutoTrackHandler ignoreAutoTrackHandler;
    private ITrackReportServer reportServer;
    /**
     * 批量上报数据条数
     */
    private int countLimit;
    /**
     * 缓存阀值
     */
    private long sizeThreshold;
    /**
     * 单击间隔时长
     */
    private long singleClickDuring;
    /**
     * 定时上报时间
     */
    private long timerReportMillis;
    /**
     * 执行上报间隙
     */
    private long reportInterval;
    /**
     * 是否使用https
     */
    private boolean https;
    /**
     * 上报链接
     */
    private String reportLink;
    /**
     * 是否采集ViewClick事件
     */
    private boolean openAutoTrackViewClick;
    /**
     * 是否Gzip上传
     */
    private boolean gzip;

    /**
     * Copies Builder values that are already normalised; build is the only caller, so its defaults
     * always apply.
     */
    private TrackConfig(Builder builder) {
        reportStrategy = builder.reportStrategy;
        trackMode = builder.trackMode;
        eventPropertiesCallback = builder.eventPropertiesCallback;
        reportServer = builder.reportServer;
        countLimit = builder.countLimit;
        sizeThreshold = builder.sizeThreshold;
        singleClickDuring = builder.singleClickDuring;
        ignoreAutoTrackHandler = builder.ignoreAutoTrackHandler;
        timerReportMillis = builder.timerReportMillis;
        openAutoTrackViewClick = builder.openAutoTrackViewClick;
        reportInterval = builder.reportInterval;
        gzip = builder.gzip;
        reportLink = builder.reportLink;
        https = builder.https;
    }

    public TrackReportStrategy getReportStrategy() {
        return reportStrategy;
    }

    /**
     * Returns the same TrackMode object each time, so changeMode on it changes what MTrack's
     * enable checks see.
     */
    public TrackMode getTrackMode() {
        return trackMode;
    }

    public TrackEventPropertiesCallback getEventPropertiesCallback() {
        return eventPropertiesCallback;
    }

    public ITrackReportServer getReportServer() {
        return reportServer;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public long getSizeThreshold() {
        return sizeThreshold;
    }

    public long getSingleClickDuring() {
        return singleClickDuring;
    }

    public IgnoreAutoTrackHandler getIgnoreAutoTrackHandler() {
        return ignoreAutoTrackHandler;
    }

    public long getTimerReportMillis() {
        return timerReportMillis;
    }

    public boolean isOpenAutoTrackViewClick() {
        return openAutoTrackViewClick;
    }

    public long getReportInterval() {
        return reportInterval;
    }

    public boolean isGzip() {
        return gzip;
    }

    public String getReportLink() {
        return reportLink;
    }

    public boolean isHttps() {
        return https;
    }

    public interface Factory {
        /**
         * 创建配置
         */
        TrackConfig createConfig(Application application);
    }

    /**
     * Fields start at markers for unset (-1, 0 or null) that build detects and replaces.
     */
    public static class Builder {

        private TrackReportStrategy reportStrategy;
        private TrackMode trackMode;
        private TrackEventPropertiesCallback eventPropertiesCallback;
        private IgnoreAutoTrackHandler ignoreAutoTrackHandler;
        private ITrackReportServer reportServer;
        /**
         * -1 means unset; build turns any negative countLimit into 100.
         */
        private int countLimit = -1;
        private long sizeThreshold = -1;
        /**
         * build never checks this value, so whatever the setter gives is kept, and 800 ms applies
         * only when the setter is never called.
         */
        private long singleClickDuring = 800;
        private long timerReportMillis = -1;
        private boolean openAutoTrackViewClick;
        /**
         * Zero means unset; build replaces only exactly 0, so a negative interval passes through
         * unchanged.
         */
        private long reportInterval;
        private boolean gzip;
        private boolean https;
        private String reportLink;

        /**
         * The raw int is wrapped, and its bits are later tested with enableReport, for example
         * NET_WIFI | NET_4G.
         */
        public Builder setReportStrategy(int reportStrategy) {
            this.reportStrategy = new TrackReportStrategy(reportStrategy);
            return this;
        }

        /**
         * MTrack tests bit 2 for tracking, bit 8 for reporting, and 8 together with 16 for debug.
         */
        public Builder setTrackMode(int trackMode) {
            this.trackMode = new TrackMode(trackMode);
            return this;
        }

        public Builder setEventPropertiesCallback(TrackEventPropertiesCallback callback) {
            this.eventPropertiesCallback = callback;
            return this;
        }

        public Builder setCountLimit(int countLimit) {
            this.countLimit = countLimit;
            return this;
        }

        public Builder setSizeThreshold(long sizeThreshold) {
            this.sizeThreshold = sizeThreshold;
            return this;
        }

        public Builder setSingleClickDuring(long singleClickDuring) {
            this.singleClickDuring = singleClickDuring;
            return this;
        }

        public Builder setIgnoreAutoTrackHandler(IgnoreAutoTrackHandler ignoreAutoTrackHandler) {
            this.ignoreAutoTrackHandler = ignoreAutoTrackHandler;
            return this;
        }

        public Builder setTimerReportMillis(long timerReportMillis) {
            this.timerReportMillis = timerReportMillis;
            return this;
        }

        public Builder setOpenAutoTrackViewClick(boolean openAutoTrackViewClick) {
            this.openAutoTrackViewClick = openAutoTrackViewClick;
            return this;
        }

        public Builder setReportInterval(long reportInterval) {
            this.reportInterval = reportInterval;
            return this;
        }

        public Builder setGzip(boolean gzip) {
            this.gzip = gzip;
            return this;
        }

        public Builder setReportLink(String reportLink) {
            this.reportLink = reportLink;
            return this;
        }

        public Builder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        public TrackConfig build() {
            if (reportStrategy == null) {
                reportStrategy = new TrackReportStrategy(TrackReportStrategy.ALL);
            }
            // The default mode 10 is bits 2 and 8, so tracking and reporting are on and debug is
            // off.
            if (trackMode == null) {
                trackMode = new TrackMode(10);
            }
            // Nothing in this Builder assigns reportServer, so each config built here gets a
            // DefaultReportServer.
            if (reportServer == null) {
                reportServer = new DefaultReportServer();
            }
            if (countLimit < 0) {
                countLimit = 100;
            }
            // 500 * 1024 is 512000 bytes, which printConfig shows as '512000 b'.
            if (sizeThreshold < 0) {
                sizeThreshold = 500 * 1024;
            }
            // Any value under one minute, including the unset -1, becomes five minutes (300000
            // ms). So 30000 is raised to 300000, while 60000 is kept.
            if (timerReportMillis < 60 * 1000) {
                timerReportMillis = 5 * 60 * 1000;
            }
            // Only exactly 0 gets the 5000 ms default.
            if (reportInterval == 0) {
                reportInterval = (5 * 1000);
            }
            return new TrackConfig(this);
        }
    }
}
