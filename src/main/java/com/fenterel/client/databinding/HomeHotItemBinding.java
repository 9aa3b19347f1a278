/*
 * Exposes its layout's LinearLayout root through getRoot as a view binding, with no child view
 * references.
 */
package com.fenterel.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeHotItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
