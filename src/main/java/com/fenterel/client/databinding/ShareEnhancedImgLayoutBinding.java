/*
 * Returns a NestedScrollView as the binding's root through getRoot, the only method ViewBinding
 * declares.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ShareEnhancedImgLayoutBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

}
