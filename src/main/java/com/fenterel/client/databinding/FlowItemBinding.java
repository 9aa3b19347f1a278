/*
 * Implements ViewBinding whose root is a single TextView, handed back unchanged by getRoot.
 */
package com.fenterel.client.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlowItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
