/*
 * Binds the views of a RelativeLayout-rooted sharing screen, including a loading view and a share
 * panel, to typed fields. Callers either inflate the layout resource share_advanced_activity, with
 * or without a parent, or pass an existing tree to bind. Both routes end in bind, which fetches
 * six children by id in a fixed order and returns a binding only when every one is found.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.fenterel.client.R;
import com.fenterel.client.widget.PJLoadingView;

public final class ShareAdvancedActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closedBtn;

  /**
   * This field holds the same RelativeLayout object as rootView, so a change made through either
   * one affects a single view.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView createImgBtn;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final TextView sharCircleBtn;

  @NonNull
  public final TextView shareFriendBtn;

  @NonNull
  public final BLLinearLayout sharePanelLayout;

  private ShareAdvancedActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closedBtn, @NonNull RelativeLayout contentLayout,
      @NonNull TextView createImgBtn, @NonNull PJLoadingView loading,
      @NonNull TextView sharCircleBtn, @NonNull TextView shareFriendBtn,
      @NonNull BLLinearLayout sharePanelLayout) {
    this.rootView = rootView;
    this.closedBtn = closedBtn;
    this.contentLayout = contentLayout;
    this.createImgBtn = createImgBtn;
    this.loading = loading;
    this.sharCircleBtn = sharCircleBtn;
    this.shareFriendBtn = shareFriendBtn;
    this.sharePanelLayout = sharePanelLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAdvancedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes from the XML are not applied. Use the three-argument form when they
    // matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareAdvancedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand when attachToParent is true. In that
    // case parent must be non-null, or parent.addView throws.
    View root = inflater.inflate(R.layout.share_advanced_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAdvancedActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closedBtn;
      // findChildViewById searches below rootView, and its generic result is cast to the declared
      // type here. A view with this id but of another type therefore throws ClassCastException
      // instead of breaking out.
      ImageButton closedBtn = ViewBindings.findChildViewById(rootView, id);
      if (closedBtn == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup, because the search covers only
      // rootView's descendants. The cast runs before createImgBtn is checked, so a FrameLayout
      // root with createImgBtn absent throws ClassCastException, not the missing-view message.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.createImgBtn;
      TextView createImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (createImgBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      PJLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.sharCircleBtn;
      TextView sharCircleBtn = ViewBindings.findChildViewById(rootView, id);
      if (sharCircleBtn == null) {
        break missingId;
      }

      id = R.id.shareFriendBtn;
      TextView shareFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareFriendBtn == null) {
        break missingId;
      }

      id = R.id.sharePanelLayout;
      BLLinearLayout sharePanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharePanelLayout == null) {
        break missingId;
      }

      // This line is reached only after all six lookups returned non-null, so every public field
      // of the result is non-null.
      return new ShareAdvancedActivityBinding((RelativeLayout) rootView, closedBtn, contentLayout,
          createImgBtn, loading, sharCircleBtn, shareFriendBtn, sharePanelLayout);
    }
    // For example, a missing createImgBtn reports "Missing required view with ID:
    // com.fenterel.client:id/createImgBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
