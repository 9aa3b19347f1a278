/*
 * Implements ViewBinding whose root is a MallDistrictLayout; getRoot returns rootView with that
 * type, so callers need no cast.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.MallDistrictLayout;

public final class MallDistrictAnimLayoutBinding implements ViewBinding {
  @NonNull
  private MallDistrictLayout rootView;

  @Override
  @NonNull
  public MallDistrictLayout getRoot() {
    return rootView;
  }
}
