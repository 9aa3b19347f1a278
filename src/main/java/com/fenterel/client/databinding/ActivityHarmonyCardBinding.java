/*
 * Returns the ConstraintLayout held in rootView through getRoot as the binding's root view; the
 * class has no inflate or bind methods.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityHarmonyCardBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
