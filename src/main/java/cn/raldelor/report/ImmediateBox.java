/*
 * Input for the immediate handler: the report to send, the server to send it with, and the
 * database that keeps it if sending fails.
 */
package cn.raldelor.report;

import cn.raldelor.report.db.Report;
import cn.raldelor.report.db.ReportDatabase;

public class ImmediateBox extends Box {
    private Report report;
    private IReportServer server;

    public ImmediateBox(ReportDatabase database, Report report, IReportServer server) {
        super(database);
        this.report = report;
        this.server = server;
    }

    public Report getReport() {
        return report;
    }

    public IReportServer getServer() {
        return server;
    }
}
