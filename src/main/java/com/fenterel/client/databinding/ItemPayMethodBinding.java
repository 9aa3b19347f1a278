/*
 * Holds the three child views of the item_pay_method layout, two ImageViews and a TextView under a
 * ConstraintLayout root. inflate builds the tree without attaching it, adds it to parent only on
 * request and passes it to bind. bind finds each id in order and either calls the private
 * constructor or throws a NullPointerException naming the first id it could not find.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ItemPayMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvPay;

  @NonNull
  public final ImageView mIvPayIcon;

  @NonNull
  public final TextView mTvPayTitle;

  private ItemPayMethodBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvPay,
      @NonNull ImageView mIvPayIcon, @NonNull TextView mTvPayTitle) {
    this.rootView = rootView;
    this.mIvPay = mIvPay;
    this.mIvPayIcon = mIvPayIcon;
    this.mTvPayTitle = mTvPayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is otherwise called on
    // it.
    View root = inflater.inflate(R.layout.item_pay_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves id at the failing lookup: if the first lookup succeeds and the second does
    // not, id is R.id.mIvPayIcon.
    missingId: {
      id = R.id.mIvPay;
      ImageView mIvPay = ViewBindings.findChildViewById(rootView, id);
      if (mIvPay == null) {
        break missingId;
      }

      id = R.id.mIvPayIcon;
      ImageView mIvPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvPayIcon == null) {
        break missingId;
      }

      id = R.id.mTvPayTitle;
      TextView mTvPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvPayTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemPayMethodBinding((ConstraintLayout) rootView, mIvPay, mIvPayIcon,
          mTvPayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
