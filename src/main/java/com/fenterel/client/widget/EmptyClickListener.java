package com.fenterel.client.widget;

import android.view.View;

/**
 * Click listener whose handler does nothing when the view is tapped.
 */
class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {

    }
}
