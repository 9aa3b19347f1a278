/*
 * Downloads a URL into a file on a background pool, resuming from a "<name>.download" partial file
 * with an HTTP Range header and renaming it to the target when done. url() returns a
 * RequestBuilder, whose execute() picks the OkHttpClient and calls the private execute. That call
 * fires onStart on the calling thread, queues download on AsyncTask.THREAD_POOL_EXECUTOR and
 * returns a request id. download first fetches the full content length, compares it with the
 * partial file, then streams the rest through writeFile and copy. onProgress runs on the worker
 * thread, while onError and onCompleted are posted through the Handler.
 */
package com.fenterel.client.util.tabbar;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {

    public interface OnDownloadCallback {
        void onStart();
        void onProgress(long bytesRead );
        void onError(Exception e );
        void onCompleted();
    }

    /**
     * Links a running OkHttp Call and its callback to a request id; entries live in calls only
     * while download runs.
     */
    static class CallWrrap {
        public String requestId ;
        public Call call ;
        public OnDownloadCallback callback ;
    }

    private final ConcurrentHashMap<String, CallWrrap> calls = new ConcurrentHashMap<> ();
    /**
     * Bound to the looper of the thread that first creates the Downloader, which is where error
     * and completion callbacks run.
     */
    private final Handler handler = new Handler ();
    private OkHttpClient client ;

    private static Downloader instance;

    private Downloader(){}

    /**
     * Lazily creates the single instance on first use.
     */
    private static Downloader getInstance(){
        if (instance == null) {
            instance = new Downloader ();
        }
        return instance;
    }

    public static class RequestBuilder {

        private final String url ;
        private File file ;
        private OkHttpClient client ;
        private long readTimeout ;
        private TimeUnit timeUnit ;

        RequestBuilder(String url) {
            this.url = url;
        }

        public RequestBuilder file(File file) {
            this.file = file ;
            return this ;
        }


        public String execute(OnDownloadCallback callback) {
            Downloader downloader = Downloader.getInstance();
            // Without an explicit client, the shared one with a 5-minute read timeout is used.
            if(client == null){
                client = downloader.getClient();
            }
            // A positive timeout builds a derived client with that read timeout, leaving the
            // shared client unchanged.
            if (readTimeout > 0L) {
                client = client.newBuilder().readTimeout ( readTimeout, timeUnit ).build ();
            }

            return Downloader.getInstance ().execute ( client, url, file, callback );
        }


    }

    public static RequestBuilder url(String url) {
        return new RequestBuilder ( url );
    }

    private OkHttpClient getClient() {
        if (client == null) {
             client = new OkHttpClient.Builder ()
                    .readTimeout ( 5L, TimeUnit.MINUTES )
                    .build ();
        }
        return client;
    }

    private String execute(final OkHttpClient client, final String url, final File file, final OnDownloadCallback callback) {
        // A random UUID in upper case, returned to the caller at once.
        final String requestId = createRequestId ();
        // onStart runs synchronously on the caller's thread, before any network work is queued.
        if (callback != null) {
            callback.onStart ();
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute (  new Runnable () {
            @Override
            public void run() {
                download( client, requestId, url, file, callback );
            }
        });
        return requestId ;
    }

    private void download(OkHttpClient client, String requestId, String url, File file, OnDownloadCallback callback) {
        try {
            File parent = file.getParentFile();
            // For a target /dir/a.png the partial file is /dir/a.png.download.
            File downloadfile = new File ( parent, String.format ( "%s.download", file.getName () ) );

            if (!parent.exists ()) {
                parent.mkdirs ();
            }
            // Full GET whose body is not read; 0 on failure. OkHttp reports -1 when the length is
            // unknown, which skips the shortcut below.
            long contentLength = getContentLength(client, url);
            long readIndex = 0;
            if (!downloadfile.exists () ) {
                downloadfile.createNewFile ();
            } else {
                readIndex = downloadfile.length ();
            }

            // The partial file already holds everything, for example 1000 of 1000 bytes. It is
            // renamed and completion is reported without a second request.
            if (contentLength > 0 && readIndex == contentLength) {
                downloadfile.renameTo ( file );
                postCompleted ( callback );
                return;
            }

            // resume from what is already in the temporary file
            Request request = new Request.Builder ()
                    .addHeader ( "RANGE", "bytes=" + readIndex + "-")
                    .url(url)
                    .build();

            // Registered in calls before execute, so the call can be looked up by id while it is
            // in flight.
            CallWrrap callWrrap = new CallWrrap (  );
            callWrrap.call = client.newCall ( request );
            callWrrap.requestId = requestId ;
            callWrrap.callback = callback ;

            calls.put ( requestId, callWrrap );

            Response response = callWrrap.call.execute ();
            if( response.isSuccessful () ) {
                // A server that ignores Range replies 200 with the whole body. The stale partial
                // file is deleted so the full body is not appended after the old bytes.
                if (readIndex > 0 && response.code () != 206) {
                    downloadfile.delete ();
                }
                writeFile ( contentLength, response.body ().byteStream (), downloadfile, callback );
                downloadfile.renameTo ( file );
                // Posted after the rename, so onCompleted sees the final file name.
                postCompleted ( callback );
            } else {
                // The message is built from the status before the response is closed.
                HttpException httpException = new HttpException ( response );
                response.close ();
                postError ( httpException, callback );
            }
        } catch (Exception e) {
           postError ( e, callback );
        } finally {
            // Runs on success, error and the early-return shortcut alike, so ids never linger in
            // calls.
            try{
                calls.remove ( requestId );
            }catch (Exception e){}
        }
    }

    private String createRequestId() {
        return UUID.randomUUID ().toString ().toUpperCase ();
    }

    /**
     * Separate plain GET used only for its header length. The response is closed without reading
     * the body, and IO failures or non-2xx statuses give 0.
     */
    private long getContentLength(OkHttpClient client, String url) {
        long contentLength = 0;
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()){
                contentLength = response.body().contentLength ();
            }
            if (response != null) {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentLength;
    }

    private void postError(final Exception e, final OnDownloadCallback callback ) {
        // The error is delivered on the Handler's thread; a null callback drops it.
        handler.post ( new Runnable () {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError ( e );
                }
            }
        });
    }

    private void postCompleted(final OnDownloadCallback callback) {
        handler.post ( new Runnable () {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted ();
                }
            }
        });
    }

    /**
     * Opens the file in append mode so resumed bytes follow the existing ones, and closes both
     * streams even when copying fails.
     */
    private static void writeFile(long contentLength, InputStream is, File file, OnDownloadCallback callback) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream( file, true );
            copy(is, fos, callback );
        } finally {
            if (fos != null) {
                try{
                    fos.close ();
                }catch(IOException e){
                    e.printStackTrace ();
                }
            }
            if (is != null) {
                try{
                    is.close ();
                }catch(IOException e){
                    e.printStackTrace ();
                }
            }
        }
    }

    /**
     * Copies in 2048-byte chunks. onProgress reports bytes from this response only, so a download
     * resumed at 400 of 1000 reports at most 600.
     */
    private static void copy(InputStream is, OutputStream os, OnDownloadCallback callback) throws IOException {
        byte[] buffer = new byte[2048];
        int length;
        long readed = 0;
        while ((length = is.read(buffer)) != -1) {
            os.write(buffer, 0, length);
            readed += length;
            if (callback != null) {
                callback.onProgress ( readed );
            }
        }
        os.flush();
    }

}
