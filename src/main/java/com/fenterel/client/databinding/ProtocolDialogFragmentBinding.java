/*
 * Binds the protocol dialog layout under a FrameLayout root. inflate loads
 * R.layout.protocol_dialog_fragment, and bind resolves seven children: a button row, a content
 * container, left and right BLButtons, message and title TextViews, and an AutoFiteNestScrollView.
 * Lookups run in field order, and the first missing id stops binding with a NullPointerException
 * naming that resource, so only complete sets of views reach the private constructor. This class
 * offers only the three-argument inflate, so callers always pass a parent and an attach flag.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLLinearLayout;
import com.fenterel.client.R;
import com.fenterel.client.widget.AutoFiteNestScrollView;

public final class ProtocolDialogFragmentBinding implements ViewBinding {
  /**
   * Root handed to bind and cast to FrameLayout there; another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final BLLinearLayout dialogContentLayout;

  @NonNull
  public final BLButton leftBtn;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final BLButton rightBtn;

  @NonNull
  public final AutoFiteNestScrollView scrollView;

  @NonNull
  public final TextView titleTv;

  /**
   * All arguments come from successful lookups in bind, so no field is null after construction.
   */
  private ProtocolDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnLayout, @NonNull BLLinearLayout dialogContentLayout,
      @NonNull BLButton leftBtn, @NonNull TextView msgTv, @NonNull BLButton rightBtn,
      @NonNull AutoFiteNestScrollView scrollView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.dialogContentLayout = dialogContentLayout;
    this.leftBtn = leftBtn;
    this.msgTv = msgTv;
    this.rightBtn = rightBtn;
    this.scrollView = scrollView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added manually below, which
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.protocol_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If several views are absent, only the earliest in this order is reported; for example, with
    // leftBtn and scrollView both missing, the message names leftBtn.
    missingId: {
      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.dialogContentLayout;
      BLLinearLayout dialogContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = R.id.leftBtn;
      BLButton leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.msgTv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      BLButton rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      AutoFiteNestScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ProtocolDialogFragmentBinding((FrameLayout) rootView, btnLayout, dialogContentLayout,
          leftBtn, msgTv, rightBtn, scrollView, titleTv);
    }
    // Only reachable through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
