/*
 * Collects five views, an expand icon, a hint container and three texts, under an
 * OrderTypeLabelLayout root. bind is the only way in: it searches the given root for each id in
 * turn and constructs the binding once all five exist; otherwise it throws a NullPointerException
 * carrying the resource name of the first id not found.
 */
package com.fenterel.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.orders.OrderTypeLabelLayout;

public final class LayoutOrderTypeLabelBinding implements ViewBinding {
  @NonNull
  private final OrderTypeLabelLayout rootView;

  @NonNull
  public final ImageView ivOrderHintExpand;

  @NonNull
  public final LinearLayout llOrderHint;

  @NonNull
  public final TextView tvOrderCreateTime;

  @NonNull
  public final TextView tvOrderHint;

  @NonNull
  public final TextView tvOrderLabel;

  /**
   * Only bind calls this constructor, so every public field is set to a view already checked as
   * non-null.
   */
  private LayoutOrderTypeLabelBinding(@NonNull OrderTypeLabelLayout rootView,
      @NonNull ImageView ivOrderHintExpand, @NonNull LinearLayout llOrderHint,
      @NonNull TextView tvOrderCreateTime, @NonNull TextView tvOrderHint,
      @NonNull TextView tvOrderLabel) {
    this.rootView = rootView;
    this.ivOrderHintExpand = ivOrderHintExpand;
    this.llOrderHint = llOrderHint;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderHint = tvOrderHint;
    this.tvOrderLabel = tvOrderLabel;
  }

  @Override
  @NonNull
  public OrderTypeLabelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderTypeLabelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Five lookups in the order iv_order_hint_expand, ll_order_hint, tv_order_create_time,
      // tv_order_hint, tv_order_label; a layout lacking just tv_order_label fails only after the
      // first four succeed.
      id = R.id.iv_order_hint_expand;
      ImageView ivOrderHintExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderHintExpand == null) {
        break missingId;
      }

      id = R.id.ll_order_hint;
      LinearLayout llOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (llOrderHint == null) {
        break missingId;
      }

      id = R.id.tv_order_create_time;
      TextView tvOrderCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_order_hint;
      TextView tvOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHint == null) {
        break missingId;
      }

      id = R.id.tv_order_label;
      TextView tvOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderLabel == null) {
        break missingId;
      }

      // The root must be an OrderTypeLabelLayout, or this cast throws after all lookups passed.
      return new LayoutOrderTypeLabelBinding((OrderTypeLabelLayout) rootView, ivOrderHintExpand,
          llOrderHint, tvOrderCreateTime, tvOrderHint, tvOrderLabel);
    }
    // id holds whichever lookup broke out, so the message names exactly that view, such as
    // tv_order_label in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
