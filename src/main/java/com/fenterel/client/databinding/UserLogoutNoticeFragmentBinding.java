/*
 * Binds a layout rooted at a LinearLayout to its submit AppCompatTextView. inflate creates the
 * tree and defers to bind, which finds the button by ID, casts the root and builds the binding. A
 * missing button ends in a NullPointerException carrying the resource name.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class UserLogoutNoticeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView submitBtn;

  private UserLogoutNoticeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView submitBtn) {
    this.rootView = rootView;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLogoutNoticeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; false makes inflate return the inflated view rather
    // than parent, and addView attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.user_logout_notice_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLogoutNoticeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.submitBtn;
      AppCompatTextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new UserLogoutNoticeFragmentBinding((LinearLayout) rootView, submitBtn);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/submitBtn
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
