/*
 * Keeps a single TextView as the whole root and returns it from getRoot for ViewBinding.
 */
package com.fenterel.client.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchRecommendAreaItemLayoutBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
