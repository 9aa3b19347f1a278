package cn.raldelor.library.db;

/**
 * 一条已采集、待上报的埋点事件：id与事件JSON
 */
public class EventEntity {
    public String id;
    public String eventJson;
}
