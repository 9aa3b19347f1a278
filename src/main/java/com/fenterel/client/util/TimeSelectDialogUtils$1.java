package com.fenterel.client.util;

import android.app.Dialog;
import android.view.View;

class TimeSelectDialogUtils$1 implements View.OnClickListener {
    Dialog dialog;
    TimeSelectDialogUtils.DialogResultLister resultLister;

    @Override
    public void onClick(View view) {
        // Without a listener the cancel click does nothing.
        if (resultLister != null) {
            resultLister.cancel(dialog);
        }
    }
}
