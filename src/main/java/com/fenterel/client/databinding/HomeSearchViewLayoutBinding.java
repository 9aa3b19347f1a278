/*
 * Implements ViewBinding for a layout whose root is a HomeSearchView, where getRoot returns the
 * rootView field and no children are exposed.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.HomeSearchView;

public final class HomeSearchViewLayoutBinding implements ViewBinding {
  @NonNull
  private HomeSearchView rootView;

  @Override
  @NonNull
  public HomeSearchView getRoot() {
    return rootView;
  }
}
