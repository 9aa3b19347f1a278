/*
 * Implements ViewBinding with only a FrameLayout root returned by getRoot, with no child-view
 * fields or helpers.
 */
package com.fenterel.client.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemListTweetPublishSelecterBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
