/*
 * Exposes a TextView as the root view required by the ViewBinding contract through getRoot, and
 * declares no child view fields.
 */
package com.fenterel.client.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCustomEvaluateLabelBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
