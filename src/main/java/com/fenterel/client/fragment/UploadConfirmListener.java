/*
 * Handles a two-button dialog: the right button dismisses it and uploads through the held
 * fragment, and the left button only dismisses it.
 */
package com.fenterel.client.fragment;

import com.fenterel.client.util.PDialog;

class UploadConfirmListener extends PDialog.OnClickDoubleBtnListener {

    /**
     * Must be assigned before the right button is clicked.
     */
    TuCaoFragment fragment;

    @Override
    public void onClickRightBtn(PDialog dialog) {
        dialog.dismiss();
        fragment.upload();
    }

    @Override
    public void onClickLeftBtn(PDialog dialog) {
        dialog.dismiss();
    }
}
