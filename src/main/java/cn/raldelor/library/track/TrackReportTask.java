/*
 * Runs one upload pass over cached tracking events. It reads up to the configured count limit of
 * rows, joins their stored JSON into one array, hands it to the configured report server, and
 * deletes exactly those rows when the server returns success. After a successful pass that leaves
 * rows behind, it queues a fresh copy of itself through TrackTaskManager, so the cache is drained
 * in batches of at most the count limit. A failed or empty pass queues nothing, and any exception
 * is caught and logged.
 */
package cn.raldelor.library.track;

import android.text.TextUtils;

import cn.raldelor.library.db.EventDatabase;
import cn.raldelor.library.db.EventEntity;
import cn.raldelor.library.util.Util;

import java.util.Collections;
import java.util.List;

/**
 * 数据上报任务
 *
 */
class TrackReportTask implements Runnable {

    private EventDatabase database;
    private TrackConfig trackConfig;
    /**
     * Used only in log lines; it is copied unchanged into any follow-up task.
     */
    private String reportStrategyName;

    public TrackReportTask(EventDatabase database, TrackConfig trackConfig, String reportStrategyName) {
        this.database = database;
        this.trackConfig = trackConfig;
        this.reportStrategyName = reportStrategyName;

    }

    @Override
    public void run() {
        try {
            TrackLog.d("TrackReport", "数据上报策略被触发: " + reportStrategyName);
            // 获取待上报的数据
            TrackLog.d("TrackReport", "正在获取需要上报的数据...");
            List<EventEntity> eventEntities = database.eventDao().query(trackConfig.getCountLimit());
            // convertToJson returns null for a null or empty list, which the empty-text check
            // below treats as nothing to send.
            String jsonEvents = convertToJson(eventEntities);

            // 数据为空则无需上报
            if (TextUtils.isEmpty(jsonEvents)) {
                TrackLog.d("TrackReport", "没有需要上报的数据");
                return;
            }

            TrackLog.d("TrackReport", "上报数据获取完成...");
            TrackLog.d("TrackReport", "正执行上报操作...");
            boolean result = reportEvents(jsonEvents, eventEntities);
            if (result) {
                TrackLog.d("TrackReport", "\n上报数据结果-->【成功】：\n" + jsonEvents);
            } else {
                TrackLog.d("TrackReport", "\n上报数据结果-->【失败】：\n" + jsonEvents);
            }

            // Counted after reportEvents, so on success the rows just sent are already deleted and
            // count is only what is left. For example, 250 cached rows with a limit of 100 leave
            // 150, so another pass is queued.
            int count = database.eventDao().count();
            if (result && count > 0) {
                // 只要上报成功，且本地缓存数据还有剩余，再执行一次上报
                addReportTask();
            }

            // 上报完成，查看本地数据库剩余数据
            long size = database.eventDao().queryForLong();
            String sizeStr = Util.formatFileSize(size);
            TrackLog.d("TrackReport", String.format("剩余数据有：%d条，size为：%s", count, sizeStr));
        } catch (Exception e) {
            TrackLog.d("TrackReport", "埋点数据上报出错!!!", e);
        }
    }

    /**
     * Reverses the given list in place before joining, so the same list later passed to delete is
     * also reversed. Entries {"a":1} then {"b":2} give [{"b":2},{"a":1}].
     */
    private String convertToJson(List<EventEntity> eventEntities) {
        if (eventEntities == null || eventEntities.isEmpty()) {
            return null;
        }

        // 反转集合顺序
        Collections.reverse(eventEntities);

        // 拼接为 json 数组格式：[{...},{...}]
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (EventEntity cur : eventEntities) {
            sb.append(cur.eventJson);
            sb.append(",");
        }
        // Drops the comma after the last element; the list is known to be non-empty here, so at
        // least one comma exists.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");

        return sb.toString();
    }

    private boolean reportEvents(String eventsJson, List<EventEntity> eventEntities) {
        // Rows are deleted only when the server call returns true; on false they stay cached and
        // are sent again by a later pass.
        boolean result = trackConfig.getReportServer().report(trackConfig, eventsJson);
        if (result) {
            int delCount = eventEntities.size();
            database.eventDao().delete(eventEntities);
            TrackLog.d("TrackReport", "已删除上报成功的数据：" + delCount + "条");
        }

        return result;
    }

    /**
     * 添加上报任务
     */
    private void addReportTask() {
        TrackReportTask reportExecutor = new TrackReportTask(database, trackConfig, reportStrategyName);
        TrackTaskManager.getInstance().addTrackEventTask(reportExecutor);
    }
}
