package com.fenterel.client.widget.dialog;

import android.app.Dialog;
import android.widget.TextView;

@Deprecated
public class PJImageDialog extends Dialog {

    protected PJImageDialog() {
        super(null);
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Called with the caption view and the zero-based page index.
     */
    public interface OnImagePageChangeListener{
        void onImagePageChange(TextView text, int position);
    }

}
