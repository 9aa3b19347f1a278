/*
 * Satisfies the ViewBinding contract by returning the TextView stored in its private rootView
 * field from getRoot().
 */
package com.fenterel.client.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewShopEvaluateLabelBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
