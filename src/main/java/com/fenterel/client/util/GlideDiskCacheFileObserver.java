package com.fenterel.client.util;

import android.content.Context;
import android.os.FileObserver;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches the picture disk cache folder. When it (or its journal) has been deleted from outside,
 * e.g. by a cleaner app, Glide's disk cache is cleared so Glide builds a working one again. Bursts
 * of events are handled once, {@link #DELAY_MS} after the last.
 */
public class GlideDiskCacheFileObserver extends FileObserver {

    private static final long DELAY_MS = 2000;
    private static final String JOURNAL = "journal";

    private final Context context;
    private final String path;
    private Timer timer;

    public GlideDiskCacheFileObserver(Context context, String path, int mask) {
        super(path, mask);
        this.context = context.getApplicationContext();
        this.path = path;
    }

    @Override
    public void onEvent(int event, String file) {
        schedule();
    }

    private synchronized void schedule() {
        dismissTimer();
        timer = new Timer("glide-cache-observer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                File dir = new File(path);
                if (!dir.isDirectory() || !new File(dir, JOURNAL).exists()) {
                    Logger.d("GlideCache", "disk cache gone, rebuilding: " + path);
                    Glide.get(context).clearDiskCache();
                }
            }
        }, DELAY_MS);
    }

    public synchronized void dismissTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
