/*
 * Implements ViewBinding for a layout whose root is a ConstraintLayout, where getRoot returns the
 * rootView field and there are no child fields or factory methods.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HomeWaterfullItemSkeletionLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
