/*
 * Downloads a file over HTTP or HTTPS to a temporary path on an RxJava IO thread, renames it to
 * the final path, and reports to an OnDownloadNotify listener. execute() calls onBefore on the
 * caller's thread and then runs executeDowload, which resolves relative links against the current
 * environment's base web URL, connects and copies the stream. Progress is reported from the IO
 * thread, success is posted to the main thread, and errors reach the listener on the main thread.
 * abort() sets a flag that the copy loop, the rename and the success callback all read.
 */
package com.fenterel.client.update;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenterel.client.okhttp2.okhttp.HttpsUtil;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class Dowloader {
    private final String filePathTemp;
    private final String filePath;
    private String downloadUrl;
    private OnDownloadNotify notify;
    private boolean abort;
    /**
     * Content length from the response, or -1 when the server sends none; it is passed on as the
     * total in progress and success callbacks.
     */
    private int length;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public Dowloader(String downloadUrl, String filePath) {
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        // The temp file sits beside the final one, e.g. "/d/app.apk" becomes "/d/app.temp"; a path
        // without ".apk" makes both paths equal.
        this.filePathTemp = filePath.replace(".apk", ".temp");
    }

    public void setOnDownloadNotify(OnDownloadNotify notify) {
        this.notify = notify;
    }

    public void execute() {
        if (notify != null) {
            notify.onBefore();
        }
        // The emitted string only triggers the chain: the download runs in doOnNext on an IO
        // thread, and any exception is moved to the main thread for doOnError. The empty error
        // consumer in subscribe keeps the already handled error from reaching RxJava's global
        // handler.
        Observable.just("执行下下载")
                .subscribeOn(Schedulers.io())
                .doOnNext(s -> executeDowload())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    e.printStackTrace();
                    // DownLoadException messages go to the listener unchanged; any other failure
                    // gets one fixed generic message.
                    if (e instanceof DownLoadException) {
                        if (notify != null) {
                            notify.onError(e.getMessage());
                        }
                    } else {
                        if (notify != null) {
                            notify.onError("下载出错");
                        }
                    }
                }).subscribe(s -> { }, e -> { });
    }

    public void abort() {
        abort = true;
    }

    private void executeDowload() throws Exception {

        InputStream is = null;
        FileOutputStream fos = null;
        File file = null;
        HttpURLConnection conn = null;
        // 获取URL
        try {
            boolean valid = validUrl(downloadUrl);
            if (!valid) {
                throw new DownLoadException("下载链接无效！");
            }
            downloadUrl = addPrefix(downloadUrl);
            conn = connectServer();
            length = conn.getContentLength();
            is = conn.getInputStream();

            if (!FileUtils.isAvalableSDCard()) {
                throw new DownLoadException("SD卡无效，apk下载被终止");
            }
            file = FileUtils.createFile(filePathTemp);
            fos = new FileOutputStream(file);
            copyStream(is, fos);

            // Only a download that was not aborted is renamed; an aborted one leaves its data at
            // the temp path.
            boolean renameTo = !abort && file.renameTo(new File(filePath));
            if (renameTo) {
                file.delete();
            }
            Log.d("Dowloader", "rename=" + renameTo);
            // abort is read again on the main thread, so a cancel that arrives after the copy
            // still suppresses onSuccess.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (notify != null && !abort) {
                        notify.onSuccess(length);
                    }
                    if (abort) {
                        Log.d("Dowloader", "App更新下载被取消了");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so the chain in execute routes it to doOnError.
            throw e;

        } finally {

            closeStream(is, fos);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private boolean validUrl(String url) {
        return TextUtils.isEmpty(url) ? false : true;
    }

    private String addPrefix(String url) {


        // Relative links are joined to the base web URL, e.g. "/pkg/a.apk" becomes the base
        // followed by "pkg/a.apk".
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (url.startsWith("/")) {
                url = url.substring(1);
            }
            url = AppEnvironmentManager.getCurrent().getBaseWebUrl() + url;
        }
        return url;
    }


    private HttpURLConnection connectServer() throws IOException, URISyntaxException {
        HttpURLConnection conn;
        // toASCIIString percent-encodes non-ASCII characters; a malformed link throws
        // URISyntaxException here.
        URLConnection urlConnection = new URL(new URI(downloadUrl).toASCIIString()).openConnection();

        // HTTPS connections are passed through HttpsUtil before connecting.
        if (downloadUrl.startsWith("https")) {
            conn = HttpsUtil.setSSLForURLConnection((HttpsURLConnection) urlConnection);
            conn.connect();
        } else {
            conn = (HttpURLConnection) urlConnection;
            conn.connect();
        }

        return conn;

    }

    private void copyStream(InputStream is, FileOutputStream fos) throws IOException {

        byte[] buffer = new byte[4096];
        int bytesRead;
        int totalRead = 0;

        // abort is checked after each read, so the chunk just read is dropped and the file ends at
        // the last completed write.
        while ((bytesRead = is.read(buffer)) != -1) {
            if (abort) {
                break;
            }
            fos.write(buffer, 0, bytesRead);
            Log.d("copyStream", "bytesRead=" + bytesRead);
            totalRead += bytesRead;
            if (notify != null) {
                // Runs on the IO thread, not the main thread; totalRead is cumulative, e.g. three
                // full 4096-byte reads report 12288.
                notify.onDowloadProgress(totalRead, length);
            }
        }
    }

    private void closeStream(InputStream is, FileOutputStream fos) {

        try {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                // Flushed and closed last; close errors are ignored so they cannot replace the
                // download's own result.
                fos.flush();
                fos.close();
            }

        } catch (Exception e) {
        }
    }

    public class DownLoadException extends Exception {

        private static final long serialVersionUID = 1L;

        public DownLoadException(String message) {
            super(message);
        }
    }

}
