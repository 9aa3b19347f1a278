/*
 * Exposes a RelativeLayout as the root view that getRoot returns to callers that use the
 * ViewBinding interface.
 */
package com.fenterel.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewBookingFilterTimePeopleItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
