/*
 * Holds a BottomBar root field and returns it from getRoot, the method required by the ViewBinding
 * interface.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.BottomBar;

public final class BottombarBinding implements ViewBinding {
  @NonNull
  private BottomBar rootView;

  @NonNull
  @Override
  public BottomBar getRoot() {
    return rootView;
  }
}
