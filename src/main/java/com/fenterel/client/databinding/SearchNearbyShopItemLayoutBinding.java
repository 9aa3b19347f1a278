/*
 * Holds a ConstraintLayout from the androidx constraint library as its root and returns it from
 * getRoot for ViewBinding.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SearchNearbyShopItemLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
