/*
 * Exposes a layout root typed only as View through getRoot, with no child fields and no factories.
 */
package com.fenterel.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MergeFilterListBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
