/*
 * Implements ViewBinding for a HomeTopBar-rooted layout, where getRoot returns the rootView field
 * and no children are exposed.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.HomeTopBar;

public final class HomeTopBarLayoutBinding implements ViewBinding {
  @NonNull
  private HomeTopBar rootView;

  @Override
  @NonNull
  public HomeTopBar getRoot() {
    return rootView;
  }
}
