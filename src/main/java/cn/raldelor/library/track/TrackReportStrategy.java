/*
 * Wraps an int of report-trigger flags that is fixed at construction; enableReport is true only
 * when every bit of the type asked for is set.
 */
package cn.raldelor.library.track;

/**
 * 上报策略
 */
public class TrackReportStrategy {

    /**
     * 全部
     */
    public static final int ALL = 510;
    /**
     * 进程切换时上报
     */
    public static final int GROUND_SWITCH = 0x00000004;
    /**
     * 在wifi下上报
     */
    public static final int NET_WIFI = 0x00000008;
    /**
     * 4G网络下上报
     */
    public static final int NET_4G = 0x00000010;
    /**
     * 3G网络下上报
     */
    public static final int NET_3G = 0x00000020;
    /**
     * 2G网络下上报
     */
    public static final int NET_2G = 0x00000040;
    /**
     * 达到离线缓存阀值时上报
     */
    public static final int SIZE_THRESHOLD = 0x00000080;
    /**
     * 上报策略
     */
    private int flag;

    public TrackReportStrategy(int flag) {
        this.flag = flag;
    }

    /**
     * 是否启用该模式？
     */
    public boolean enableReport(int type) {
        return (this.flag & type) == type;
    }
}
