/*
 * Gives the AppCompatImageView it holds as the binding's root through getRoot, the single method
 * ViewBinding declares.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ShareAdvancedImgListItemLayoutBinding implements ViewBinding {
  @NonNull
  private AppCompatImageView rootView;

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

}
