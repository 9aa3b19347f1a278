/*
 * Holds the callback interfaces that the single- and two-button click listeners in this package
 * pass dialog clicks to.
 */
package com.fenterel.client.util;

import android.app.Dialog;

/**
 * 此类已弃用
 */
@Deprecated
@SuppressWarnings("unused")
public class DialogUtil {
    public interface OnDialogSingleListener{
        void onClickBtn(Dialog dialog);


    }

    public interface OnDialogDoubleListener{
        void onClickLeftBtn(Dialog dialog);

        void onClickRightBtn(Dialog dialog);
    }
}
