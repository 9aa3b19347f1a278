/*
 * Exposes its layout's RelativeLayout root through getRoot as a view binding, with no child view
 * references.
 */
package com.fenterel.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HelpBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
