/*
 * Implements ViewBinding through one private RelativeLayout field, rootView, which getRoot returns
 * as the binding's root.
 */
package com.fenterel.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RxItemVipCouponBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
