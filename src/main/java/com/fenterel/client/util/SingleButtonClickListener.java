/*
 * Passes a view click to the listener's onClickBtn with the stored dialog, and does nothing while
 * listener is null.
 */
package com.fenterel.client.util;

import android.app.Dialog;
import android.view.View;

class SingleButtonClickListener implements View.OnClickListener{
    DialogUtil.OnDialogSingleListener listener;
    Dialog dialog;

    @Override
    public void onClick(View v) {
        if (listener!=null){
            listener.onClickBtn(dialog);
        }
    }
}
