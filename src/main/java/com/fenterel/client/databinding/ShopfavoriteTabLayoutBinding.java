/*
 * Exposes a ShopFavoriteTab as a view binding's root; getRoot returns whatever the rootView field
 * currently holds.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.ShopFavoriteTab;

public final class ShopfavoriteTabLayoutBinding implements ViewBinding {
  @NonNull
  private ShopFavoriteTab rootView;

  @Override
  @NonNull
  public ShopFavoriteTab getRoot() {
    return rootView;
  }
}
