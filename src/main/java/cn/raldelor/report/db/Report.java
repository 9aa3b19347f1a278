package cn.raldelor.report.db;

/**
 * 一条缓存的埋点数据：id、所属tag、数据JSON
 */
public class Report {
    public String id;
    public String tag;
    public String reportJson;
}
