/*
 * Exposes a NestedScrollView as the binding's root through getRoot, the one member ViewBinding
 * requires; the class holds nothing else.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ActivityOrderRefundBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @NonNull
  public final NestedScrollView getRoot() {
    return rootView;
  }

}
