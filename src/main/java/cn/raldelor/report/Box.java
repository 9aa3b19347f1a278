/*
 * Base input for report handlers, carrying the report database every handler is given.
 */
package cn.raldelor.report;

import cn.raldelor.report.db.ReportDatabase;

class Box {
    private ReportDatabase database;

    public Box(ReportDatabase database) {
        this.database = database;
    }

    public ReportDatabase getDatabase() {
        return database;
    }
}
