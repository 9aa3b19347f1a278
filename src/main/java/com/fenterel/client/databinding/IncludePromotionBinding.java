/*
 * Implements ViewBinding for a ConstraintLayout-rooted layout, where getRoot returns the rootView
 * field and no child views or factory methods exist.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IncludePromotionBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
