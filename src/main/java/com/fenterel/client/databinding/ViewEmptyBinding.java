/*
 * Exposes a DefaultRefreshLayout as the root view that getRoot returns to callers of the
 * ViewBinding interface contract.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private DefaultRefreshLayout rootView;

  @Override
  @NonNull
  public DefaultRefreshLayout getRoot() {
    return rootView;
  }
}
