/*
 * Stand-in for shaohui AdvancedLuban, which no registry here serves: the callbacks of one compression,
 * all on the main thread.
 */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
