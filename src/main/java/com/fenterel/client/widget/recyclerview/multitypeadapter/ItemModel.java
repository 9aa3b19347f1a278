/*
 * Row model whose view type picks the adapter delegate that renders it.
 */
package com.fenterel.client.widget.recyclerview.multitypeadapter;

public interface ItemModel {
    int getViewType();
}
