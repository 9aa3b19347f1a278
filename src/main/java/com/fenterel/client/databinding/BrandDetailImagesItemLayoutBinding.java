/*
 * Wraps a RoundCornerImageView as a binding's root view and returns it from getRoot, exposing no
 * child views.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.RoundCornerImageView;

public final class BrandDetailImagesItemLayoutBinding implements ViewBinding {
  @NonNull
  private RoundCornerImageView rootView;

  @Override
  @NonNull
  public RoundCornerImageView getRoot() {
    return rootView;
  }

}
