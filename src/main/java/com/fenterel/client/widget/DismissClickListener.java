/*
 * Closes the reminder-time popup when the view it is attached to is tapped.
 */
package com.fenterel.client.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    QueueRemindTimePopupView popupView;
    @Override
    public void onClick(View v) {

        popupView.dismiss();
    }
}
