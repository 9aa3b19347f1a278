/*
 * Implements ViewBinding with getRoot returning the held ErrorView, which is itself the root of
 * the bound tree.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.ErrorView;

public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private ErrorView rootView;

  @Override
  @NonNull
  public ErrorView getRoot() {
    return rootView;
  }
}
