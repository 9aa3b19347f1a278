/*
 * Binds attention_account_layout to typed fields: inflate builds the view tree and hands its root
 * to bind, which looks up a title TextView, a second TextView and a RecyclerView below the
 * ConstraintLayout root. bind either returns a binding with all three views set or throws a
 * NullPointerException naming the first child it could not find.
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

public final class AttentionAccountLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView leftTitleTv;

  @NonNull
  public final TextView moreBtn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private so that an instance is built only by bind, after every lookup has succeeded.
   */
  private AttentionAccountLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView leftTitleTv, @NonNull TextView moreBtn,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.leftTitleTv = leftTitleTv;
    this.moreBtn = moreBtn;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttentionAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params while the call
    // still returns the layout's own root; with attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.attention_account_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttentionAccountLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the missing view:
    // with leftTitleTv found and moreBtn absent, the message names moreBtn and recyclerView is
    // never searched.
    missingId: {
      id = R.id.leftTitleTv;
      TextView leftTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTitleTv == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      TextView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three lookups pass; a root of another
      // type throws ClassCastException here.
      return new AttentionAccountLayoutBinding((ConstraintLayout) rootView, leftTitleTv, moreBtn,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
