/*
 * Implements ViewBinding with a LineIndicatorTab as the root; getRoot returns the rootView field
 * under that specific type.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.LineIndicatorTab;

public final class LineindicatortabLayoutBinding implements ViewBinding {
  @NonNull
  private LineIndicatorTab rootView;

  @Override
  @NonNull
  public LineIndicatorTab getRoot() {
    return rootView;
  }
}
