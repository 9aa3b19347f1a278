/*
 * Maps nine required children of an ImmTopBar-rooted layout to typed fields. Only bind is offered,
 * so the view tree must already exist before a binding can be made. bind checks each child in
 * declaration order and either returns a binding with every field filled or throws a
 * NullPointerException naming the first child ID it could not find.
 */
package com.fenterel.client.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.MarqueeTextView;
import com.fenterel.client.widget.ThreeCenterHorizontalLayout;

public final class ImmTopbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ImmTopBar rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageButton immIconBtn;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * statusBar is typed as a plain View, so only generic View operations are available on it
   * without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textBtn;

  @NonNull
  public final ThreeCenterHorizontalLayout threeCenterLayout;

  @NonNull
  public final MarqueeTextView titleTv;

  @NonNull
  public final View topBarLine;

  @NonNull
  public final RelativeLayout topLayout;

  private ImmTopbarLayoutBinding(@NonNull ImmTopBar rootView, @NonNull ImageButton backBtn,
      @NonNull ImageButton immIconBtn, @NonNull LinearLayout rightLayout, @NonNull View statusBar,
      @NonNull TextView textBtn, @NonNull ThreeCenterHorizontalLayout threeCenterLayout,
      @NonNull MarqueeTextView titleTv, @NonNull View topBarLine,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.immIconBtn = immIconBtn;
    this.rightLayout = rightLayout;
    this.statusBar = statusBar;
    this.textBtn = textBtn;
    this.threeCenterLayout = threeCenterLayout;
    this.titleTv = titleTv;
    this.topBarLine = topBarLine;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ImmTopBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ImmTopbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the ID of the search
    // that returned null. The order from backBtn to topLayout decides which one is reported when
    // several are absent.
    missingId: {
      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.immIconBtn;
      ImageButton immIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (immIconBtn == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textBtn;
      TextView textBtn = ViewBindings.findChildViewById(rootView, id);
      if (textBtn == null) {
        break missingId;
      }

      id = R.id.threeCenterLayout;
      // Lookup results are generic, so assigning to a custom widget type compiles without a cast.
      // A view with this ID of another type fails with a ClassCastException at this assignment.
      ThreeCenterHorizontalLayout threeCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeCenterLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      MarqueeTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.topBarLine;
      View topBarLine = ViewBindings.findChildViewById(rootView, id);
      if (topBarLine == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root must be an ImmTopBar. This cast is reached only after all nine lookups pass, so a
      // wrong root type with complete children gives a ClassCastException, not the missing-ID
      // error.
      return new ImmTopbarLayoutBinding((ImmTopBar) rootView, backBtn, immIconBtn, rightLayout,
          statusBar, textBtn, threeCenterLayout, titleTv, topBarLine, topLayout);
    }
    // Example: if backBtn and immIconBtn are present but rightLayout is absent, id is left at
    // R.id.rightLayout, so the message ends with its package:id/rightLayout resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
