/*
 * Returns the RoundCornerImageView held in rootView from getRoot, which is the single member this
 * ViewBinding implementation defines.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.RoundCornerImageView;

public final class ShopdetailImgLayoutBinding implements ViewBinding {
  @NonNull
  private RoundCornerImageView rootView;

  @Override
  @NonNull
  public RoundCornerImageView getRoot() {
    return rootView;
  }
}
