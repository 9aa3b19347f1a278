/*
 * Exposes a RelativeLayout as the root view required by ViewBinding; the class holds only that
 * reference.
 */
package com.fenterel.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityOrderShopItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public final RelativeLayout getRoot() {
    return rootView;
  }

}
