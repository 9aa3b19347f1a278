/*
 * Report step chosen by type code; the helper pairs each code with its box type T.
 */
package cn.raldelor.report;

public interface IReportHandler<T extends Box> {

    void handleReport(T box);

    int getHandleType();
}
