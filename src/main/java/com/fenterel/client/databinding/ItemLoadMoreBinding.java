/*
 * Implements ViewBinding with only a LinearLayout root returned by getRoot, with no child-view
 * fields or helpers.
 */
package com.fenterel.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLoadMoreBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
