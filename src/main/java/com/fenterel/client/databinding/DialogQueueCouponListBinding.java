/*
 * Binds the queue coupon list dialog layout: two image views, a RecyclerView and a text view under
 * a LinearLayout root. inflate creates R.layout.dialog_queue_coupon_list and passes it to bind.
 * bind resolves the four ids in field order and fails fast with a NullPointerException naming the
 * first missing one.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class DialogQueueCouponListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final RecyclerView rvCouponList;

  @NonNull
  public final TextView tvTitlePrefix;

  private DialogQueueCouponListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivHeaderBg, @NonNull RecyclerView rvCouponList,
      @NonNull TextView tvTitlePrefix) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHeaderBg = ivHeaderBg;
    this.rvCouponList = rvCouponList;
    this.tvTitlePrefix = tvTitlePrefix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQueueCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below so the parent only shapes layout params;
    // attachToParent true with a null parent would fail at that call.
    View root = inflater.inflate(R.layout.dialog_queue_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQueueCouponListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHeaderBg;
      ImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.rvCouponList;
      // The lookup's type comes from this assignment, so a view with this id that is not a
      // RecyclerView causes ClassCastException instead of the missing-view path.
      RecyclerView rvCouponList = ViewBindings.findChildViewById(rootView, id);
      if (rvCouponList == null) {
        break missingId;
      }

      id = R.id.tvTitlePrefix;
      TextView tvTitlePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrefix == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, and it fails if the layout
      // root is not a LinearLayout.
      return new DialogQueueCouponListBinding((LinearLayout) rootView, ivClose, ivHeaderBg,
          rvCouponList, tvTitlePrefix);
    }
    // Example: with ivClose found and ivHeaderBg absent, id equals R.id.ivHeaderBg at the break;
    // rvCouponList and tvTitlePrefix are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
