/*
 * Exposes a SwipeLayout as the root of a shop-collect list item through getRoot, with no child
 * references.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;

public final class ItemShopCollectListBinding implements ViewBinding {
  @NonNull
  private SwipeLayout rootView;

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }
}
