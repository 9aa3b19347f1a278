/*
 * Writes a string to the file held in a field, either appending to it or replacing its contents,
 * and does nothing while that field is null.
 */
package com.fenterel.client.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Des: 本地LOG
 */
public class LocalRecord {

    private File mFile;

    private static String MONITOR_FILE_SIZE_ACTION = "com.fenterel.client.MONITOR_LOG_SIZE";

    private static String SWITCH_FILE_ACTION = "com.fenterel.client.SWITCH_LOG_FILE_ACTION";



    public void write(String log, boolean append) {
        if (mFile != null) {
            FileOutputStream out = null;
            try {
                // The append flag chooses between adding to the end of the file and truncating it
                // first.
                out = new FileOutputStream(mFile, append);

                byte buffer[] = log.getBytes();
                out.write(buffer);
                out.flush();
                out.close();
            } catch (IOException e) {
                // A write failure is only printed, so callers get no signal; the stream is still
                // closed in finally.
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
