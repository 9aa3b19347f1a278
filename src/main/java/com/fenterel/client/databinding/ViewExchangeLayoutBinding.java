/*
 * Wraps an inflated layout whose root is a LinearLayout holding one ImageView, exposing that child
 * as a typed field. inflate builds the tree from a fixed layout resource and passes it to bind,
 * which looks the child up by ID before constructing the binding.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ViewExchangeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exchangeLoading;

  private ViewExchangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView exchangeLoading) {
    this.rootView = rootView;
    this.exchangeLoading = exchangeLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the root is added to parent only when
    // attachToParent is true, so a null parent then fails at addView.
    View root = inflater.inflate(R.layout.view_exchange_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExchangeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the shared error path below, where id still holds the ID that
    // was not found.
    missingId: {
      id = R.id.exchangeLoading;
      ImageView exchangeLoading = ViewBindings.findChildViewById(rootView, id);
      if (exchangeLoading == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewExchangeLayoutBinding((LinearLayout) rootView, exchangeLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
