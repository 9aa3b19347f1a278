/*
 * Implements ViewBinding for an ImmTopBar-rooted layout, where getRoot returns the rootView field
 * and no children or factories exist.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.ImmTopBar;

public final class ImmTopbarRedLayoutBinding implements ViewBinding {
  @NonNull
  private ImmTopBar rootView;

  @Override
  @NonNull
  public ImmTopBar getRoot() {
    return rootView;
  }
}
