/*
 * Passes a view click to the listener's onClickLeftBtn with the stored dialog, and does nothing
 * while listener is null.
 */
package com.fenterel.client.util;

import android.app.Dialog;
import android.view.View;

class LeftButtonClickListener implements View.OnClickListener{
    DialogUtil.OnDialogDoubleListener listener;
    Dialog dialog;

    @Override
    public void onClick(View v) {
        if (listener!=null){
            listener.onClickLeftBtn(dialog);
        }
    }
}
