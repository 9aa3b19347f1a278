/*
 * Exposes a single TextView as the root of a shop service tag item through getRoot; the item has
 * no child references.
 */
package com.fenterel.client.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemShopServiceTagBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
