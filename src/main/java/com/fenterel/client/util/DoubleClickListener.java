/*
 * Passes a click on only when more than 1000 ms have passed since the last click it passed on, and
 * drops quicker repeats.
 */
package com.fenterel.client.util;

import android.view.View;

import java.util.Calendar;

public abstract class DoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    protected abstract void onDoubleClick(View view);

    @Override
    public void onClick(View v) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > 1000) {
            lastClickTime = currentTimeMillis;
            onDoubleClick(v);
        }
    }
}
