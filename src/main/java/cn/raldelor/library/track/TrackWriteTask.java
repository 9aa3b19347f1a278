/*
 * Stores one captured event. The map is serialized to JSON with Gson, given an id derived from
 * that JSON, and inserted into the event table. After a successful insert, it compares the cached
 * total from queryForLong with the size threshold. At or above the threshold, it asks
 * TrackReportor for a size-threshold report, which still goes through that class's own checks.
 */
package cn.raldelor.library.track;

import cn.raldelor.library.db.EventDatabase;
import cn.raldelor.library.db.EventEntity;
import cn.raldelor.library.util.GsonHelper;
import cn.raldelor.library.util.Util;

import java.util.Map;

/**
 * 数据捕获任务
 *
 */
class TrackWriteTask implements Runnable {

    private EventDatabase database;

    private TrackReportor trackReportor;

    private long sizeThreshold;

    private Map<String, Object> event;

    public TrackWriteTask(MTrack mTrack, Map<String, Object> event) {
        this.trackReportor = mTrack.getTrackReportor();
        this.database = mTrack.getDatabase();
        // The threshold and collaborators are read from MTrack when the task is built, not when it
        // runs.
        this.sizeThreshold = mTrack.getTrackConfig().getSizeThreshold();
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventEntity eventEntity = createEventEntity(event);
            writeEventToDb(eventEntity);
        } catch (Exception e) {
            // Any failure in serializing or storing is only printed, so the event is dropped.
            e.printStackTrace();
        }
    }

    private EventEntity createEventEntity(Map<String, Object> event) {
        EventEntity entity = new EventEntity();
        entity.eventJson = GsonHelper.createGson().toJson(event);
        entity.id = Util.createEventEntityId(entity.eventJson);
        return entity;
    }

    private void writeEventToDb(EventEntity eventEntity) {
        long rowId = database.eventDao().insert(eventEntity);
        // A row id of 0 or below counts as a failed insert and triggers no size check.
        if (rowId > 0) {
            TrackLog.d("TrackWrite", "\n事件采集并保存【成功】：\n" + eventEntity.eventJson);

            // 缓存的埋点数据是否达到阀值，是则开启数据上报
            long size = database.eventDao().queryForLong();
            // The check is inclusive: a total equal to the threshold already requests a report.
            if (size >= sizeThreshold) {
                TrackLog.d("TrackWrite", String.format("存储大小达到阀值：是 [size: %s; 阀值：%s]， 即将尝试上报...", size, sizeThreshold));
                trackReportor.execureReportWhenSizeThreshold();
            } else {
                TrackLog.d("TrackWrite", String.format("存储大小达到阀值：否 [size: %s; 阀值：%s]", size, sizeThreshold));
            }
        } else {
            TrackLog.d("TrackWrite", "\n事件保存【失败】：\n" + eventEntity.eventJson);
        }

    }
}
