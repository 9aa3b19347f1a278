/*
 * Sends one report payload under a TrackConfig and answers whether it succeeded.
 */
package cn.raldelor.library.track;

/**
 * 数据上报回调接口
 */

public interface ITrackReportServer {
    boolean report(TrackConfig config,String report_content);
}
