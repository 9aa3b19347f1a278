package com.fenterel.client.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * Drops references that keep a finished screen alive: the press gesture detector some ROMs keep
 * in the window's decor view, and touch listeners of a view tree.
 */
public class GestureDetectorMemoryFix {

    private static final String PRESS_DETECTOR_FIELD = "mPressGestureDetector";

    /**
     * Clears the decor view's press gesture detector where the ROM has one; a no-op elsewhere.
     */
    public static void fixDecorViewPressGestureDetectorLeak(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().peekDecorView();
        if (decor == null) {
            return;
        }
        for (Class<?> c = decor.getClass(); c != null && c != View.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(PRESS_DETECTOR_FIELD);
                field.setAccessible(true);
                field.set(decor, null);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Removes the touch listener of the view and of every view inside it.
     */
    public static void clearViewTouchListeners(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearViewTouchListeners(group.getChildAt(i));
            }
        }
    }
}
