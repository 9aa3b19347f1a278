/*
 * Exposes the layout's root, itself a RecyclerView, through getRoot as a view binding, without
 * child references.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HomeCookstyleLayoutBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
