/*
 * Implements ViewBinding for a layout rooted in an ImmTopBarCustomerService widget, where getRoot
 * returns the rootView field and no child views or factory methods are offered.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.ImmTopBarCustomerService;

public final class ImmTopbarCustomerServiceLayoutBinding implements ViewBinding {
  @NonNull
  private ImmTopBarCustomerService rootView;

  @Override
  @NonNull
  public ImmTopBarCustomerService getRoot() {
    return rootView;
  }
}
