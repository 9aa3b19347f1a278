/*
 * Input for the cache handler: the shared database plus one freshly built Report to store.
 */
package cn.raldelor.report;

import cn.raldelor.report.db.Report;
import cn.raldelor.report.db.ReportDatabase;

class CacheBox extends Box {
    private Report report;

    public CacheBox(ReportDatabase database, Report report) {
        super(database);
        this.report = report;
    }

    public Report getReport() {
        return report;
    }
}
