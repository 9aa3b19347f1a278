package com.fenterel.client.util;

import android.util.Log;

import com.fenterel.client.app.PJConfig;

/**
 * Both methods produce output only when PJConfig.isDebug() is true.
 */
@Deprecated
public class PJLog {


	public static void e(String tag, String msg) {
		if (PJConfig.isDebug()) {
			Log.e(tag, msg);
		}
	}

	public static void e(Exception e) {
		if (PJConfig.isDebug()) {
			e.printStackTrace();
		}
	}
}
