/*
 * Acts as the process-wide uncaught-exception handler, placed in front of the previous default
 * handler. On a crash it logs the throwable and sends a stack report with causes from a new
 * thread. It then sleeps 2000 ms on the crashing thread and passes the crash to the previous
 * handler, unless the stack matches one of two cases it suppresses. For one of those two cases, it
 * first uses reflection to try to stop the finalizer watchdog.
 */
package com.fenterel.client.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.raldelor.hybrid.core.util.MD5;
import cn.raldelor.report.BDReportor;

import com.fenterel.client.report.Reportor;
import com.fenterel.client.report.bean.nat.NativeCrashLogData;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 *
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * An eagerly created singleton; init installs it.
	 */
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	/**
	 * Puts this handler in front of the current default one, which then gets the crashes passed on.
	 */
	public static void init() {
		// The earlier default is captured before the replacement, so forwarding reaches it. init
		// must run only once: a second call would capture this handler itself as the previous one.
		INSTANCE.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(INSTANCE);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger.e("CrashHandler", "", ex);
		handleException(ex);
		try {
			// Holds the crashing thread so that the reporting thread has time to send before the
			// crash is passed on.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			Log.e("CrashHandler", "error : ", e);
		}

		// For a suppressed crash the previous handler is not called at all.
		if (canPosDefaultHandler(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private boolean handleException(final Throwable ex) {
		if (ex == null)
			return false;
		new Thread() {
			@Override
			public void run() {
				// The reporting thread gets its own message loop, and Looper.loop blocks until
				// that looper quits, so the thread stays alive after the report.
				Looper.prepare();
				reportCrash(ex);
				Looper.loop();
			}
		}.start();

		return true;
	}

	private void reportCrash(Throwable ex) {
		try {
			reportNativeCrashToLog(0, ex.getClass().getName(), ex.getMessage(), getCrashInfo(ex));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getCrashInfo(Throwable ex) {
		StringWriter writerinfo = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writerinfo);
		ex.printStackTrace(printWriter);
		// Each cause is printed again as its own full trace after the complete trace of ex.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String result = writerinfo.toString();
		printWriter.close();
		return result;
	}

	private void reportNativeCrashToLog(int crashType, String errorType, String errorMessage, String stackInfo) {
		NativeCrashLogData nativeCrashLogData = new NativeCrashLogData<>();
		nativeCrashLogData.setErrorMsg("native_crash");
		nativeCrashLogData.setCallStack(stackInfo);
		Map<String, Object> errorMap = new HashMap<>();
		errorMap.put("crashType", crashType);
		errorMap.put("errorType", errorType);
		errorMap.put("errorMessage", errorMessage);
		errorMap.put("crashType", crashType);
		// The id is an MD5 of the stack text, so identical stacks share the same id; it is null
		// when there is no stack text.
		errorMap.put("crashUniqueId", stackInfo != null ? "native_crash:" + MD5.getMessageDigest(stackInfo.getBytes()) : null);
		nativeCrashLogData.setError(errorMap);
		Reportor.report(nativeCrashLogData);

		// After the log report, a separate report is sent under the name "mwapp_monitor".
		BDReportor.report("mwapp_monitor");
	}

	/**
	 * Forwards when the stack text is empty. A stack that contains the named client class is
	 * suppressed. A finalizer-daemon stack is suppressed only when Rom.isOppo() holds, and only
	 * after the watchdog stop has been attempted. Every other crash is forwarded.
	 */
	private boolean canPosDefaultHandler(Throwable throwable) {
		String stackInfo = getCrashInfo(throwable);
		if (TextUtils.isEmpty(stackInfo)) {
			return true;
		} else if (stackInfo.contains("com.huawei.hms.api.HuaweiApiClientImpl")) {
			return false;
		} else if (stackInfo.contains("java.lang.Daemons$FinalizerDaemon.run") && Rom.isOppo()) {
			fixOppoTimeoutException(throwable);
			return false;
		} else {
			return true;
		}
	}

	// 停止FinalizerWatchdogDaemon，规避Oppo机型上FinalizerDaemon超时引起的崩溃
	private void fixOppoTimeoutException(Throwable throwable) {
		// Reads the static INSTANCE of the watchdog class, then tries to null a field of its
		// superclass. If that throws, it falls back to invoking the superclass's stop method.
		// Lookup failures are only printed.
		try {
			Class<?> FinalizerWatchdogDaemonClazz = Class.forName("java.lang.Daemon$FinalizerWatchdogDaemon");
			Field FinalizerWatchdogDaemonField = FinalizerWatchdogDaemonClazz.getDeclaredField("INSTANCE");
			FinalizerWatchdogDaemonField.setAccessible(true);
			Object watchDog = FinalizerWatchdogDaemonField.get(null);

			try {
				Field field = FinalizerWatchdogDaemonClazz.getSuperclass().getDeclaredField("Thread");
				field.setAccessible(true);
				field.set(watchDog, null);
			} catch (Throwable e) {
				Log.e("CrashHandler", "stopWatchDog: set null error" + e);
				e.printStackTrace();
				try {
					Method method = FinalizerWatchdogDaemonClazz.getSuperclass().getDeclaredMethod("stop");
					method.setAccessible(true);
					method.invoke(watchDog);
				} catch (Throwable e1) {
					Log.e("CrashHandler", "stopWatchDog: stop error" + e1);
					e1.printStackTrace();
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
