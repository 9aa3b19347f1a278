/*
 * Static helpers that append timestamped text to a LocalRecord, and only while mRecord is
 * non-null. Each entry is numbered by a running counter. dot() keeps a ring of the last 16
 * captured stacks, and flushDot writes them out. The trace code picks frames by fixed index, so
 * the frames taken by getStackTrace and by these helpers are skipped and the caller is shown.
 */
package com.fenterel.client.service.log;

import com.fenterel.client.util.LocalRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class LogFile {
    private static SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HHmmss");
    private static SimpleDateFormat sdfTime = new SimpleDateFormat(
            "HH:mm:ss");
    private static boolean logcatProcRdy = false;
    private static LocalRecord mRecord = null;

    private static int idx = 0;

    private static class DotRecord {
        public String log;
        public StackTraceElement[] stacks;

        public DotRecord() {
            log = "";
        }

        @Override
        public String toString() {
            // Any failure, such as a stack shorter than three frames, is swallowed and leaves this
            // empty string.
            String rc = "";

            try {
                int line;
                // If frame 2 is dot itself, its caller at frame 3 is shown; otherwise frame 2 is
                // shown. With too few frames the last one is used, so a stack of length 3 whose
                // frame 2 is dot shows frame 2.
                if (stacks[2].getMethodName().equals("dot")) {
                    if (stacks.length > 3)
                        line = 3;
                    else
                        line = stacks.length - 1;
                } else if (stacks.length > 2) {
                    line = 2;
                } else
                    line = stacks.length - 1;

                rc = "\n["
                        + sdfTime.format(new Date())
                        + "]  ("
                        + log
                        + ") "
                        + stacks[line].getClassName()
                        + ", "
                        + stacks[line].getMethodName()
                        + "(), "
                        + stacks[line].getLineNumber()
                        + ", "
                        + stacks[line].getFileName();
            } catch (Exception ex) {
            }

            return rc;
        }
    }

    /**
     * Ring buffer of 16 slots; dotIdx is the next slot to be overwritten.
     */
    private static DotRecord[] mDotRecords = new DotRecord[16];
    private static int dotIdx = 0;

    public static void w(String str) {
        // Captured here so that getTrace's start index 3 lands on frames outside this class's own
        // calls.
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();

        if (mRecord != null) {
            mRecord.write(logSeperate() + str + getTrace(stacks), true);
        }
    }

    public static void w(String tag, Throwable th) {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();

        LogFile.write(tag, th, stacks);
    }

    public static void write(String tag) {
        if (mRecord != null) {
            mRecord.write(logSeperate() + tag, true);
        }
    }

    public static void dot() {
        try {
            if (mDotRecords[dotIdx] == null)
                mDotRecords[dotIdx] = new DotRecord();
            mDotRecords[dotIdx].stacks = Thread.currentThread().getStackTrace();
            mDotRecords[dotIdx].log = "";
            // Wraps after slot 15 back to 0, so the 17th dot overwrites the first record.
            dotIdx = (dotIdx + 1) % 16;
        } catch (Exception ex) {
        }
    }

    public static void flushDot() {
        try {
            if (mRecord != null) {
                // Slots are written in array order, so once the ring is full the oldest record is
                // the one at this index.
                mRecord.write(String.format("\n\nNext dotIdx is %d", dotIdx), true);
                for (DotRecord d :
                        mDotRecords) {
                    if (d != null && d.stacks != null)
                        mRecord.write(d.toString(), true);
                }
                mRecord.write("\n", true);
            }
        } catch (Exception ex) {
        }
    }

    private static void write(String tag, Throwable exp,
                               StackTraceElement[] stacks) {
        if (mRecord != null) {
            // A null cause or message is written as an empty string.
            String cause = exp.getCause() == null ? "" : exp.getCause().toString(),
                    msg = exp.getMessage() == null ? "" : exp.getMessage(),
                    sep = logSeperate();

            mRecord.write(String.format("%s %s %s\nCause:%s\nMessage:%s",
                    sep, tag, getTrace(stacks), cause, msg), true);
        }
    }

    private static String getTrace(StackTraceElement[] stacks) {
        String lines = "";
        // Writes frames 3 through 5 at most, so three lines. A 4-frame stack gives one line, and a
        // stack under 4 frames gives none.
        int max = 6;
        if (stacks.length < max)
            max = stacks.length;

        for (int i = 3; i < max; i++) {
            lines += "\n" + stacks[i].getClassName() + ", "
                    + stacks[i].getMethodName() + "(), "
                    + stacks[i].getLineNumber() + ", "
                    + stacks[i].getFileName();
        }

        return lines;
    }

    private static String logSeperate() {
        // Post-increment, so the first entry is numbered [0].
        return String.format("\n\n[%d] %s ", idx++, sdfTime.format(new Date()));
    }
}
