/*
 * Closes the dialog when its single button is pressed and takes no further action.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.util.PDialog

class ShopDetailQueueViewShowOptionDialogListener : PDialog.OnClickSingleBtnListener() {
    override fun onClickSingleBtn(tDialog: PDialog) {
        tDialog.dismiss()
    }
}
