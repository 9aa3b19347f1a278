/*
 * Exposes a MineHeaderView as this binding's root; getRoot returns the rootView field exactly as
 * stored.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.MineHeaderView;

public final class ViewMineHeaderBinding implements ViewBinding {
  @NonNull
  private MineHeaderView rootView;

  @Override
  @NonNull
  public MineHeaderView getRoot() {
    return rootView;
  }

}
