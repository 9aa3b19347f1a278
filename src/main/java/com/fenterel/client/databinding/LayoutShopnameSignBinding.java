/*
 * Implements ViewBinding whose root is a ShopNameSignLayout; getRoot returns rootView typed that
 * way, with no child view fields.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.ShopNameSignLayout;

public final class LayoutShopnameSignBinding implements ViewBinding {
  @NonNull
  private ShopNameSignLayout rootView;

  @Override
  @NonNull
  public ShopNameSignLayout getRoot() {
    return rootView;
  }
}
