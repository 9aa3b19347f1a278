/*
 * Implements ViewBinding with only an ImageView root returned by getRoot, with no child-view
 * fields or helpers.
 */
package com.fenterel.client.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAdvertisingBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
