/*
 * Exposes the layout's CoordinatorLayout root through getRoot as a view binding, and holds no
 * references to child views.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class HomeBottomPageLayoutBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
