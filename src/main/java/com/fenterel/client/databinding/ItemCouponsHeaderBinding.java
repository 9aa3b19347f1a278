/*
 * Implements ViewBinding with only a RelativeLayout root returned by getRoot, with no child-view
 * fields or helpers.
 */
package com.fenterel.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCouponsHeaderBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
