/*
 * Listens for download manager broadcasts and reports the downloaded file to a callback. On a
 * broadcast the inner receiver unregisters itself, queries the download manager for its stored
 * download id, and passes the local path to the listener as either a completed download or a
 * notification click. The path is null unless that download has succeeded.
 */
package cn.raldelor.hybrid.core.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

public class Dowloader {

    /**
     * 下载管理器广播接收
     */
    class DownloadManagerReceiver extends BroadcastReceiver {
        private OnDownloadListener listener;
        /**
         * Id used for the status query; the id carried in the broadcast is only logged.
         */
        private long downloadId;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first limits the receiver to one broadcast; doing it on the
            // application context requires the receiver to have been registered there, or the call
            // throws.
            context.getApplicationContext().unregisterReceiver(this);
            //通知下载结果
            String filePath = queryDownloadResult(context, downloadId);
            String action = intent.getAction();
            if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) { //用户点击通知
                Logger.d("Downloader", "用户点击了通知");
                long[] extraId = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                if (listener != null) {
                    listener.onClickNotification(filePath);
                }
            } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) { //下载完成
                Logger.d("Downloader", "下载完成");
                long extraId =
                        intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                System.out.println("id: " + extraId);
                Logger.d("Downloader", "id: " + extraId);
                Logger.d("Downloader", "listener: " + listener);
                if (listener != null) {
                    listener.onDownloadComplete(filePath);
                }

            }
        }

        /**
         * Returns the local file name only for a successful status; no matching row or any other
         * status, such as pending or failed, gives null.
         */
        private String queryDownloadResult(Context context, long id) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService
                    (Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            Cursor cursor = downloadManager.query(query);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            long downloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            int status =
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String path =
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            long bytes_so_far =
                    cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total_size =
                    cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

            // All columns are read before closing, since the cursor cannot be read after close.
            cursor.close();
            Logger.d("Downloader", "下载进度: " + bytes_so_far + "/" + total_size);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Logger.d("Downloader", "下载成功, 打开文件, 文件路径: " + path);
                return path;
            } else {
                return null;
            }
        }
    }

    public static class Builder {

    }


    public interface OnDownloadListener {
        void onDownloadComplete(String filePath);

        void onClickNotification(String filePath);
    }
}
