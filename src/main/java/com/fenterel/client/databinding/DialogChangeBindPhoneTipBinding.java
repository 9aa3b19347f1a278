/*
 * Binds the dialog_change_bind_phone_tip layout: a ConstraintLayout root with cancel and confirm
 * buttons and description, tip and title text views. inflate builds the tree and passes its root
 * to bind. bind checks the five children in field order and either returns a fully set binding or
 * throws a NullPointerException naming the first missing ID.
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

public final class DialogChangeBindPhoneTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button mBtCancel;

  @NonNull
  public final Button mBtConfirm;

  @NonNull
  public final TextView mTvDescription;

  @NonNull
  public final TextView mTvTip;

  @NonNull
  public final TextView mTvTitle;

  private DialogChangeBindPhoneTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button mBtCancel, @NonNull Button mBtConfirm, @NonNull TextView mTvDescription,
      @NonNull TextView mTvTip, @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mBtCancel = mBtCancel;
    this.mBtConfirm = mBtConfirm;
    this.mTvDescription = mTvDescription;
    this.mTvTip = mTvTip;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeBindPhoneTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params; the view is attached separately
    // below.
    View root = inflater.inflate(R.layout.dialog_change_bind_phone_tip, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeBindPhoneTipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.mBtCancel;
      Button mBtCancel = ViewBindings.findChildViewById(rootView, id);
      if (mBtCancel == null) {
        break missingId;
      }

      id = R.id.mBtConfirm;
      Button mBtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (mBtConfirm == null) {
        break missingId;
      }

      id = R.id.mTvDescription;
      TextView mTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (mTvDescription == null) {
        // A layout holding both buttons but no mTvDescription leaves here with id set to
        // R.id.mTvDescription, and mTvTip and mTvTitle are then not looked up.
        break missingId;
      }

      id = R.id.mTvTip;
      TextView mTvTip = ViewBindings.findChildViewById(rootView, id);
      if (mTvTip == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DialogChangeBindPhoneTipBinding((ConstraintLayout) rootView, mBtCancel, mBtConfirm,
          mTvDescription, mTvTip, mTvTitle);
    }
    // The ID becomes a readable resource name for the message; this line is reached only through a
    // break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
