/*
 * Returns the FrameLayout held in rootView from getRoot, making that layout the root view of this
 * binding.
 */
package com.fenterel.client.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ShopdetailParkDialogLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
