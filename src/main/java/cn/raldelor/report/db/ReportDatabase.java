package cn.raldelor.report.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 埋点数据的本地缓存（SQLite表report：id、tag、report_json、按插入顺序取出）
 */
public class ReportDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "bd_report.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "report";

    private final ReportDao reportDao = new ReportDao();
    private volatile boolean open;

    private ReportDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static ReportDatabase createDb(Context context) {
        return new ReportDatabase(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (seq INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT NOT NULL UNIQUE, tag TEXT, report_json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        open = true;
    }

    @Override
    public synchronized void close() {
        super.close();
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    public ReportDao reportDao() {
        return reportDao;
    }

    public class ReportDao {

        /**
         * @return 新行号，失败为-1
         */
        public long insertReport(Report report) {
            ContentValues values = new ContentValues();
            values.put("id", report.id);
            values.put("tag", report.tag);
            values.put("report_json", report.reportJson);
            return getWritableDatabase().insert(TABLE, null, values);
        }

        /**
         * 按插入顺序取tag的前limit条
         */
        public List<Report> queryReports(String tag, int limit) {
            List<Report> reports = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "tag", "report_json"},
                    "tag = ?", new String[]{tag}, null, null, "seq ASC", String.valueOf(limit))) {
                while (cursor.moveToNext()) {
                    Report report = new Report();
                    report.id = cursor.getString(0);
                    report.tag = cursor.getString(1);
                    report.reportJson = cursor.getString(2);
                    reports.add(report);
                }
            }
            return reports;
        }

        public int deleteReports(List<Report> reports) {
            SQLiteDatabase db = getWritableDatabase();
            int count = 0;
            db.beginTransaction();
            try {
                for (Report report : reports) {
                    count += db.delete(TABLE, "id = ?", new String[]{report.id});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return count;
        }
    }
}
