/*
 * Exposes a RecyclerView as the root of this binding via getRoot, narrowing the View return type
 * of ViewBinding.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemRecommendMarketElementBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
