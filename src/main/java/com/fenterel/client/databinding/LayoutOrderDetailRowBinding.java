/*
 * Binds the three text views of an order detail row under an OrderDetailRowLayout root. There is
 * no inflate here: callers pass an existing root to bind, which looks up each id and either builds
 * the binding or throws naming the first missing one.
 */
package com.fenterel.client.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.orders.OrderDetailRowLayout;

public final class LayoutOrderDetailRowBinding implements ViewBinding {
  @NonNull
  private final OrderDetailRowLayout rootView;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private LayoutOrderDetailRowBinding(@NonNull OrderDetailRowLayout rootView,
      @NonNull TextView tvMsg, @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public OrderDetailRowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDetailRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookups run tv_msg, tv_right, tv_title; with both tv_right and tv_title absent, the
      // message names tv_right.
      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to OrderDetailRowLayout; any other root type throws ClassCastException
      // despite all three children being found.
      return new LayoutOrderDetailRowBinding((OrderDetailRowLayout) rootView, tvMsg, tvRight,
          tvTitle);
    }
    // Only reached by a break, with id left at the failed lookup; getResourceName makes it
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
