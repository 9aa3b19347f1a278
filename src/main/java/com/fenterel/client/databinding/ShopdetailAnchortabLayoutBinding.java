/*
 * Implements ViewBinding whose root is a ShopDetailAnchorTab; getRoot returns the view stored in
 * the private rootView field.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.ShopDetailAnchorTab;

public final class ShopdetailAnchortabLayoutBinding implements ViewBinding {
  @NonNull
  private ShopDetailAnchorTab rootView;

  @Override
  @NonNull
  public ShopDetailAnchorTab getRoot() {
    return rootView;
  }

}
