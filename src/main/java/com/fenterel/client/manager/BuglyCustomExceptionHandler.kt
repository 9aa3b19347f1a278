/*
 * Wraps whatever default uncaught-exception handler existed when this object was created.
 * uncaughtException asks isInterceptCrash whether to swallow the throwable, and otherwise forwards
 * it to that saved handler. Two cases are intercepted: a message that exactly matches one fixed
 * class name, and finalizer-daemon timeouts when Rom.isOppo() is true. The finalizer case also
 * triggers a reflective attempt to repair the finalizer watchdog.
 */
package com.fenterel.client.manager

import com.fenterel.client.util.Rom

class BuglyCustomExceptionHandler : Thread.UncaughtExceptionHandler {
    /**
     * Set once in init; if it is null, crashes that are not intercepted reach no handler at all.
     */
    private val mDefaultHandler: Thread.UncaughtExceptionHandler?
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (!isInterceptCrash(e)) {
            mDefaultHandler?.uncaughtException(t, e)
        }
        // intercepted crashes are swallowed
    }

    /**
     * 是否拦截异常处理，拦截的异常不交给默认处理器
     */
    private fun isInterceptCrash(e: Throwable): Boolean {
        // A null message becomes an empty string, so neither check below matches it.
        var detailMessage = e.message ?: ""

        if (detailMessage == "com.huawei.hms.api.HuaweiApiClientImpl") {
            return true
        }

        //oppo系统超时回收异常
        if (!detailMessage.contains("java.lang.Daemons\$FinalizerDaemon.run") || !Rom.isOppo()) return false
        fixOppoTimeoutException()
        return true
    }

    /**
     * oppo系统超时回收异常
     * 反射修复异常的回收线程，失败则尝试关闭该线程
     */
    private fun fixOppoTimeoutException() {
        try {
            val daemonClass = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            val instanceField = daemonClass.getDeclaredField("INSTANCE")
            instanceField.isAccessible = true
            // INSTANCE is a static field, so it is read with a null receiver.
            val watchdog = instanceField[null]
            try {
                val thread = daemonClass.superclass.getDeclaredField("thread")
                thread.isAccessible = true
                // The thread field is declared on the superclass, and nulling it detaches the
                // watchdog from its thread.
                thread[watchdog] = null
            } catch (e: Throwable) {
                e.printStackTrace()
                // This fallback is reached only when clearing the field fails, and it invokes the
                // superclass stop method on the same watchdog.
                try {
                    //如果修复回收线程失败，则关闭这个线程
                    val stop = daemonClass.superclass.getDeclaredMethod("stop")
                    stop.isAccessible = true
                    stop.invoke(watchdog)
                } catch (e1: Throwable) {
                    e1.printStackTrace()
                }
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    init {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    }
}
