/*
 * Implements ViewBinding where the root is a CollectAnimView; getRoot returns rootView with that
 * type, so callers need no cast.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.CollectAnimView;

public final class LayoutHybridTopbarCollectBinding implements ViewBinding {
  @NonNull
  private CollectAnimView rootView;

  @Override
  @NonNull
  public CollectAnimView getRoot() {
    return rootView;
  }
}
