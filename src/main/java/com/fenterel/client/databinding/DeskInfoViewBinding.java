/*
 * Exposes the DeskIdleInfoView held in rootView through getRoot, the one method the ViewBinding
 * interface requires.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.DeskIdleInfoView;

public final class DeskInfoViewBinding implements ViewBinding {
  @NonNull
  private DeskIdleInfoView rootView;

  @Override
  @NonNull
  public DeskIdleInfoView getRoot() {
    return rootView;
  }
}
