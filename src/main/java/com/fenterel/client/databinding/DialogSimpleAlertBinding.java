/*
 * Inflates or wraps the dialog_simple_alert layout and exposes its ConstraintLayout root, two
 * buttons, two text views, two inner ConstraintLayouts and two plain views as public final fields.
 * inflate builds the tree and hands it to bind, which finds every child by id before calling the
 * private constructor. A returned binding therefore has all eight fields set, and a layout lacking
 * any of them throws instead.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class DialogSimpleAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button mBtNegative;

  @NonNull
  public final Button mBtPositive;

  @NonNull
  public final ConstraintLayout mClBottom;

  @NonNull
  public final ConstraintLayout mClTop;

  @NonNull
  public final TextView mTvDescription;

  @NonNull
  public final TextView mTvTitle;

  @NonNull
  public final View mView1;

  @NonNull
  public final View mView2;

  private DialogSimpleAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Button mBtNegative,
      @NonNull Button mBtPositive, @NonNull ConstraintLayout mClBottom,
      @NonNull ConstraintLayout mClTop, @NonNull TextView mTvDescription,
      @NonNull TextView mTvTitle, @NonNull View mView1, @NonNull View mView2) {
    this.rootView = rootView;
    this.mBtNegative = mBtNegative;
    this.mBtPositive = mBtPositive;
    this.mClBottom = mClBottom;
    this.mClTop = mClTop;
    this.mTvDescription = mTvDescription;
    this.mTvTitle = mTvTitle;
    this.mView1 = mView1;
    this.mView2 = mView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to create matching layout params and does not attach the view.
    // Attachment is done by addView below, so attachToParent true needs a non-null parent or a
    // NullPointerException follows.
    View root = inflater.inflate(R.layout.dialog_simple_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleAlertBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this labeled block leaves it naming
    // the view that was not found. Lookups stop at the first miss: a layout lacking both
    // mBtPositive and mClTop reports only mBtPositive.
    missingId: {
      id = R.id.mBtNegative;
      // The found view is cast to the declared type on assignment, so a view with this id that is
      // not a Button throws ClassCastException.
      Button mBtNegative = ViewBindings.findChildViewById(rootView, id);
      if (mBtNegative == null) {
        break missingId;
      }

      id = R.id.mBtPositive;
      Button mBtPositive = ViewBindings.findChildViewById(rootView, id);
      if (mBtPositive == null) {
        break missingId;
      }

      id = R.id.mClBottom;
      ConstraintLayout mClBottom = ViewBindings.findChildViewById(rootView, id);
      if (mClBottom == null) {
        break missingId;
      }

      id = R.id.mClTop;
      ConstraintLayout mClTop = ViewBindings.findChildViewById(rootView, id);
      if (mClTop == null) {
        break missingId;
      }

      id = R.id.mTvDescription;
      TextView mTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (mTvDescription == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      id = R.id.mView1;
      View mView1 = ViewBindings.findChildViewById(rootView, id);
      if (mView1 == null) {
        break missingId;
      }

      id = R.id.mView2;
      View mView2 = ViewBindings.findChildViewById(rootView, id);
      if (mView2 == null) {
        break missingId;
      }

      // Casts the root, so a root other than a ConstraintLayout throws ClassCastException.
      return new DialogSimpleAlertBinding((ConstraintLayout) rootView, mBtNegative, mBtPositive,
          mClBottom, mClTop, mTvDescription, mTvTitle, mView1, mView2);
    }
    // Reached only by break; getResourceName turns the numeric id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
