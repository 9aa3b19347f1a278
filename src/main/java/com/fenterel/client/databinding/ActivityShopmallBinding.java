/*
 * Exposes a LinearLayout as the ViewBinding root; getRoot simply returns the single stored
 * reference.
 */
package com.fenterel.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityShopmallBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

}
