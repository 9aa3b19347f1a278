/*
 * Exposes the layout's root, a single AppCompatImageView, through getRoot as a view binding,
 * without child references.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class HomeAdItemLayoutBinding implements ViewBinding {
  @NonNull
  private AppCompatImageView rootView;

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }
}
