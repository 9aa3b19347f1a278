/*
 * Supplies the View for each item of a flow layout, given the context, an item of any type and its
 * index.
 */
package com.fenterel.client.imp;

import android.content.Context;
import android.view.View;

public interface OnSmartFlowLayoutListener {
    <T> View getItemView(Context context, T item, int index);

}
