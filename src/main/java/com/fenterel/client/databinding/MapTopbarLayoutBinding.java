/*
 * Exposes a layout rooted at MapTopBar through getRoot, with no child view fields and no inflate
 * or bind factories.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.MapTopBar;

public final class MapTopbarLayoutBinding implements ViewBinding {
  @NonNull
  private MapTopBar rootView;

  @Override
  @NonNull
  public MapTopBar getRoot() {
    return rootView;
  }
}
