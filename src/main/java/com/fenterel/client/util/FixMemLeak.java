/*
 * On EMUI devices, sets the InputMethodManager field named "mLastSrvView" to null through
 * reflection, so the manager no longer holds the view stored there. The Field is looked up once
 * and cached in a static field for later calls.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class FixMemLeak {

    private static String[] filed = {"mLastSrvView"};

    private static Field field;

    private static boolean hasField = true;

    public static void fixLeak(Context context) {
        if (!hasField) {
            return;
        }
        // Only runs when Rom.isEmui() returns true.
        if (!Rom.isEmui()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm == null) {
            return;
        }
        for (String mLastSrvView : filed) {
            try {
                if (field == null) {
                    field = imm.getClass().getDeclaredField(mLastSrvView);
                }
                if (field == null) {
                    hasField = false;
                }
                if (field != null) {
                    field.setAccessible(true);
                    // Writes null into this manager instance's field; any reflection error is
                    // caught below and only printed.
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
