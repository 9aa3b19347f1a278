package cn.raldelor.report;

import cn.raldelor.report.db.Report;
import cn.raldelor.report.db.ReportDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * 时机上报：把缓存的某tag数据按limit分批（JSON数组）交给上报服务，成功的一批从缓存删除，
 * 失败则留待下次
 */
public class OpportunityReportHandler implements IReportHandler<OpportunityBox> {

    private static final int DEFAULT_LIMIT = 100;

    @Override
    public int getHandleType() {
        return 2;
    }

    @Override
    public void handleReport(OpportunityBox box) {
        ReportDatabase database = box.getDatabase();
        int limit = box.getLimit() > 0 ? box.getLimit() : DEFAULT_LIMIT;
        while (true) {
            List<Report> reports = database.reportDao().queryReports(box.getTag(), limit);
            if (reports.isEmpty()) {
                BDLog.log(box.getTag() + "没有缓存的埋点数据");
                return;
            }
            String dataList = toJsonArray(reports);
            boolean success;
            try {
                success = box.getServer().requestServer(box.getTag(), dataList);
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
            if (!success) {
                BDLog.log(box.getTag() + "埋点上报失败，" + reports.size() + "条数据留待下次上报");
                return;
            }
            database.reportDao().deleteReports(reports);
            BDLog.log(box.getTag() + "埋点已成功上报" + reports.size() + "条数据");
            if (reports.size() < limit) {
                return;
            }
        }
    }

    private static String toJsonArray(List<Report> reports) {
        JSONArray array = new JSONArray();
        for (Report report : reports) {
            if (report.reportJson == null) {
                continue;
            }
            try {
                array.put(new JSONObject(report.reportJson));
            } catch (JSONException e) {
                array.put(report.reportJson);
            }
        }
        return array.toString();
    }
}
