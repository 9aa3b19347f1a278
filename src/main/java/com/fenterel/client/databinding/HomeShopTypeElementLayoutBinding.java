/*
 * Implements ViewBinding for a RecyclerView-rooted layout, where getRoot returns the rootView
 * field and no child views or factory methods exist.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HomeShopTypeElementLayoutBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
