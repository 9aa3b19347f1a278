/*
 * Implements ViewBinding where the root is a HotBcItemBaseView; getRoot returns the rootView field
 * typed as that class.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.HotBcItemBaseView;

public final class MallListViewBinding implements ViewBinding {
  @NonNull
  private HotBcItemBaseView rootView;

  @Override
  @NonNull
  public HotBcItemBaseView getRoot() {
    return rootView;
  }
}
