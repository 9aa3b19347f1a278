package com.fenterel.client.bean2;

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;

/**
 * Marker type with no members of its own, so implementers only supply ItemModel's view type.
 */
public interface NearShopListItemBean extends ItemModel {
}
