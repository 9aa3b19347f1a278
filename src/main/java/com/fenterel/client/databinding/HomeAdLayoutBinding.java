/*
 * Exposes the layout's RecyclerView root through getRoot as a view binding, with no child view
 * references.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HomeAdLayoutBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
