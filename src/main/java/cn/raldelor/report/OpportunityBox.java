/*
 * Input for the type 2 handler: instead of a report it carries the server, the tag, and the
 * config's limit, which reads as 0 when the intent has no limit extra.
 */
package cn.raldelor.report;

import cn.raldelor.report.db.ReportDatabase;

public class OpportunityBox extends Box {

    private IReportServer server;
    private String tag;
    private int limit;

    public OpportunityBox(ReportDatabase database, IReportServer server, String tag, int limit) {
        super(database);
        this.server = server;
        this.tag = tag;
        this.limit = limit;
    }

    public IReportServer getServer() {
        return server;
    }

    public String getTag() {
        return tag;
    }

    public int getLimit() {
        return limit;
    }
}
