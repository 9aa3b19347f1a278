/*
 * Holds a LinearLayout root field and returns it from getRoot, the method required by the
 * ViewBinding interface.
 */
package com.fenterel.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BottomFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
