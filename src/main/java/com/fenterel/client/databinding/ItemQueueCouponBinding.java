/*
 * Binds the five TextViews of the item_queue_coupon layout, under a LinearLayout root, to final
 * fields. inflate creates the tree detached, attaches it to parent only when asked, and delegates
 * to bind. bind looks up the ids in a fixed order, tvCouponName through tvValidityDesc, and the
 * first one it cannot find aborts the build with a NullPointerException carrying that id's
 * resource name.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ItemQueueCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvThresholdLabel;

  @NonNull
  public final TextView tvTypeLabel;

  @NonNull
  public final TextView tvValidityDesc;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ItemQueueCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCouponName,
      @NonNull TextView tvQuantity, @NonNull TextView tvThresholdLabel,
      @NonNull TextView tvTypeLabel, @NonNull TextView tvValidityDesc) {
    this.rootView = rootView;
    this.tvCouponName = tvCouponName;
    this.tvQuantity = tvQuantity;
    this.tvThresholdLabel = tvThresholdLabel;
    this.tvTypeLabel = tvTypeLabel;
    this.tvValidityDesc = tvValidityDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueueCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent supplies the layout params while the add is left to this
    // method. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_queue_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueueCouponBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // With tvQuantity missing, the break happens with id set to R.id.tvQuantity, and the code
    // after the block turns that id into the message.
    missingId: {
      id = R.id.tvCouponName;
      TextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvThresholdLabel;
      TextView tvThresholdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvThresholdLabel == null) {
        break missingId;
      }

      id = R.id.tvTypeLabel;
      TextView tvTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLabel == null) {
        break missingId;
      }

      id = R.id.tvValidityDesc;
      TextView tvValidityDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvValidityDesc == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root throws ClassCastException
      // here.
      return new ItemQueueCouponBinding((LinearLayout) rootView, tvCouponName, tvQuantity,
          tvThresholdLabel, tvTypeLabel, tvValidityDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
