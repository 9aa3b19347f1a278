/*
 * Callback contract for the app moving between background and foreground, each event passing the
 * activity involved.
 */
package com.fenterel.client.monitor;

import android.app.Activity;

public interface OnProcessChangedListener {

	/**
	 * 应用程序从后台切换到了前台
	 */
	public void onBackgroundToForeground(Activity activity);

	/**
	 * 应用程序从前台切换到后台
	 */
	public void onForegroundToBackground(Activity activity);
}
