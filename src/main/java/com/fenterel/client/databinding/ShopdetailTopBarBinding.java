/*
 * Exposes a ShopDetailTopBar as a view binding's root; getRoot returns whatever the rootView field
 * currently holds.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.ShopDetailTopBar;

public final class ShopdetailTopBarBinding implements ViewBinding {
  @NonNull
  private ShopDetailTopBar rootView;

  @Override
  @NonNull
  public ShopDetailTopBar getRoot() {
    return rootView;
  }
}
