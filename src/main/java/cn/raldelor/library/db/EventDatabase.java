package cn.raldelor.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 埋点事件的本地存储（SQLite表event：id、event_json，按插入顺序编号）
 */
public class EventDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "mtrack_event.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "event";

    private final EventDao eventDao = new EventDao();

    private EventDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static EventDatabase createDataBase(Context context) {
        return new EventDatabase(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (seq INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT NOT NULL UNIQUE, event_json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public EventDao eventDao() {
        return eventDao;
    }

    public class EventDao {

        /**
         * @return 新行号，失败为-1
         */
        public long insert(EventEntity entity) {
            ContentValues values = new ContentValues();
            values.put("id", entity.id);
            values.put("event_json", entity.eventJson);
            return getWritableDatabase().insert(TABLE, null, values);
        }

        /**
         * 最近的limit条，新的在前
         */
        public List<EventEntity> query(int limit) {
            List<EventEntity> list = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "event_json"},
                    null, null, null, null, "seq DESC", String.valueOf(limit))) {
                while (cursor.moveToNext()) {
                    EventEntity entity = new EventEntity();
                    entity.id = cursor.getString(0);
                    entity.eventJson = cursor.getString(1);
                    list.add(entity);
                }
            }
            return list;
        }

        public int count() {
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
        }

        /**
         * 所存事件JSON的总长度（字节数的近似，按字符计）
         */
        public long queryForLong() {
            try (Cursor cursor = getReadableDatabase().rawQuery(
                    "SELECT IFNULL(SUM(LENGTH(event_json)), 0) FROM " + TABLE, null)) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
        }

        public int delete(List<EventEntity> entities) {
            SQLiteDatabase db = getWritableDatabase();
            int count = 0;
            db.beginTransaction();
            try {
                for (EventEntity entity : entities) {
                    count += db.delete(TABLE, "id = ?", new String[]{entity.id});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return count;
        }
    }
}
