/*
 * Exposes a RelativeLayout root through ViewBinding's getRoot; no child view fields or factory
 * methods are declared here.
 */
package com.fenterel.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
