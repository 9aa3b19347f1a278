/*
 * Handler type 0 stores the report in the database without contacting any server.
 */
package cn.raldelor.report;

import cn.raldelor.report.db.Report;
import cn.raldelor.report.db.ReportDatabase;

public class CacheReportHandler implements IReportHandler<CacheBox> {

    @Override
    public int getHandleType() {
        return 0;
    }

    @Override
    public void handleReport(CacheBox box) {
        ReportDatabase database = box.getDatabase();
        Report report = box.getReport();
        // A non-negative row id counts as cached; a negative one only logs the failure, and the
        // report is not retried.
        long id = database.reportDao().insertReport(report);
        if (id >= 0) {
            BDLog.log(report.tag + "数据已成功缓存：" + report.reportJson);
        } else {
            BDLog.log(report.tag + "数据缓存失败了：" + report.reportJson);
        }
    }


}
