/*
 * Click listener whose onClick is empty, so tapping any view it is set on does nothing.
 */
package com.fenterel.client.adapter.orders;

import android.view.View;

class RefundViewHolderClickListener implements View.OnClickListener{

    @Override
    public void onClick(View view) {

    }


}
