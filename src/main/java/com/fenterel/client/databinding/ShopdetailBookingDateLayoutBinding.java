/*
 * Implements ViewBinding with only a rootView field of type ShopDetailBookingDateView, which
 * getRoot returns unchanged as the typed root.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.ShopDetailBookingDateView;

public final class ShopdetailBookingDateLayoutBinding implements ViewBinding {
  @NonNull
  private ShopDetailBookingDateView rootView;

  @Override
  @NonNull
  public ShopDetailBookingDateView getRoot() {
    return rootView;
  }
}
