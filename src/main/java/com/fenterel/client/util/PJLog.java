/*
 * Debug-only logging helpers: each method checks PJConfig.isDebug() and logs or prints only when
 * it returns true.
 */
package com.fenterel.client.util;

import android.util.Log;

import com.fenterel.client.app.PJConfig;

@Deprecated
public class PJLog {


	public static void e(String tag, String msg) {
		if (PJConfig.isDebug()) {
			Log.e(tag, msg);
		}
	}

	/** The message followed by the object, e.g. ("", "event.resp=", resp). */
	public static void e(String tag, String msg, Object obj) {
		// Java string concatenation turns a null obj into the text null, and the debug check
		// applies through the two-argument call.
		e(tag, msg + obj);
	}

	public static void e(Exception e) {
		if (PJConfig.isDebug()) {
			e.printStackTrace();
		}
	}
}
