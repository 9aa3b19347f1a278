/*
 * Exposes a layout rooted at StickyItemLayout through getRoot, declaring no child view fields and
 * no inflate or bind factories.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.recyclerview.stickyheader.StickyItemLayout;

public final class MallShoplistFilterbarLayoutBinding implements ViewBinding {
  @NonNull
  private StickyItemLayout rootView;

  @Override
  @NonNull
  public StickyItemLayout getRoot() {
    return rootView;
  }
}
