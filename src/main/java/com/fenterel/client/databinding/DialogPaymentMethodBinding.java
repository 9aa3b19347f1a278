/*
 * Binds the payment method dialog layout: one RecyclerView and three text views beneath a
 * ConstraintLayout root. inflate turns R.layout.dialog_payment_method into views and passes the
 * root to bind. bind checks each required id in order and either builds the binding or throws
 * naming the first one absent.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

/**
 * Each instance is immutable: every view field is final and assigned once, so a binding always
 * refers to the views of a single inflated tree.
 */
public final class DialogPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRvPay;

  @NonNull
  public final TextView mTvPayCancel;

  @NonNull
  public final TextView mTvPayConfirm;

  @NonNull
  public final TextView mTvPayTitle;

  private DialogPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mRvPay, @NonNull TextView mTvPayCancel, @NonNull TextView mTvPayConfirm,
      @NonNull TextView mTvPayTitle) {
    this.rootView = rootView;
    this.mRvPay = mRvPay;
    this.mTvPayCancel = mTvPayCancel;
    this.mTvPayConfirm = mTvPayConfirm;
    this.mTvPayTitle = mTvPayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; the manual addView below is what
    // attaches, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.mRvPay;
      // The generic lookup takes its type from this assignment, so a view with this id of another
      // type raises ClassCastException here rather than returning null.
      RecyclerView mRvPay = ViewBindings.findChildViewById(rootView, id);
      if (mRvPay == null) {
        break missingId;
      }

      id = R.id.mTvPayCancel;
      TextView mTvPayCancel = ViewBindings.findChildViewById(rootView, id);
      if (mTvPayCancel == null) {
        break missingId;
      }

      id = R.id.mTvPayConfirm;
      TextView mTvPayConfirm = ViewBindings.findChildViewById(rootView, id);
      if (mTvPayConfirm == null) {
        break missingId;
      }

      id = R.id.mTvPayTitle;
      TextView mTvPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvPayTitle == null) {
        break missingId;
      }

      return new DialogPaymentMethodBinding((ConstraintLayout) rootView, mRvPay, mTvPayCancel,
          mTvPayConfirm, mTvPayTitle);
    }
    // Example: with mRvPay and mTvPayCancel found but mTvPayConfirm absent, the break leaves id at
    // R.id.mTvPayConfirm, so mTvPayTitle is never searched and the message names mTvPayConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
