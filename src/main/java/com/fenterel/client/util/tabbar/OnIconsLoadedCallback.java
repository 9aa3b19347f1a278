/*
 * Callback interface that delivers a list of BottomBar items.
 */
package com.fenterel.client.util.tabbar;

import com.fenterel.client.widget.BottomBar;

import java.util.List;

 public interface OnIconsLoadedCallback {
    void onIconsLoaded(List<BottomBar.Item> items);
}
