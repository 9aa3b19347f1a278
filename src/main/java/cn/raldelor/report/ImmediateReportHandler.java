/*
 * Handler type 1 sends the report to the server right away and stores it in the database only when
 * sending does not succeed.
 */
package cn.raldelor.report;

import cn.raldelor.report.db.Report;
import cn.raldelor.report.db.ReportDatabase;

import java.io.IOException;

public class ImmediateReportHandler implements IReportHandler<ImmediateBox> {
    @Override
    public int getHandleType() {
        return 1;
    }

    @Override
    public void handleReport(ImmediateBox box) {
        ReportDatabase database = box.getDatabase();
        Report report = box.getReport();
        // A false result and an IOException both count as failure and lead to the insert; the id
        // returned by the insert is not checked.
        if (!sendServer(box.getServer(), report)) {
            database.reportDao().insertReport(report);
        }
    }

    private boolean sendServer(IReportServer server, Report report) {
        try {
            String tag = report.tag;
            // Runtime exceptions from requestServer are not caught here and pass to the caller.
            if (server.requestServer(tag, report.reportJson)) {
                BDLog.log(tag + "埋点已成功上报数据：" + report.reportJson);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        BDLog.log(report.tag + "埋点上报发生异常的数据：" + report.reportJson);
        return false;
    }
}
