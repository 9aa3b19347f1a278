/*
 * Binds the views of a RelativeLayout-rooted sharing layout to typed fields: a close button, an
 * image container, an icon row, a loading view and a share pane. The pane's create, save, friends
 * and circle entries are LinearLayouts. Both inflate overloads pass the built tree to bind. bind
 * looks up nine descendants by id in a fixed order and either returns a binding with all of them
 * or throws for the first one missing.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.PJLoadingView;

public final class ShareEnhancedLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  /**
   * Despite the Btn suffix, bind requires a LinearLayout under this id, as it does for saveImgBtn,
   * shareCircleBtn and shareFriendsBtn. Any other view type there throws ClassCastException at the
   * lookup.
   */
  @NonNull
  public final LinearLayout createImgBtn;

  @NonNull
  public final LinearLayout iconsLayout;

  @NonNull
  public final LinearLayout imgContainer;

  /**
   * This holds the same RelativeLayout object as rootView, so getRoot() and layout refer to one
   * view.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final LinearLayout saveImgBtn;

  @NonNull
  public final LinearLayout shareCircleBtn;

  @NonNull
  public final LinearLayout shareFriendsBtn;

  @NonNull
  public final LinearLayout sharePaneLayout;

  private ShareEnhancedLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull LinearLayout createImgBtn,
      @NonNull LinearLayout iconsLayout, @NonNull LinearLayout imgContainer,
      @NonNull RelativeLayout layout, @NonNull PJLoadingView loading,
      @NonNull LinearLayout saveImgBtn, @NonNull LinearLayout shareCircleBtn,
      @NonNull LinearLayout shareFriendsBtn, @NonNull LinearLayout sharePaneLayout) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.createImgBtn = createImgBtn;
    this.iconsLayout = iconsLayout;
    this.imgContainer = imgContainer;
    this.layout = layout;
    this.loading = loading;
    this.saveImgBtn = saveImgBtn;
    this.shareCircleBtn = shareCircleBtn;
    this.shareFriendsBtn = shareFriendsBtn;
    this.sharePaneLayout = sharePaneLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareEnhancedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built for the root, so its layout_ attributes from
    // the XML are not applied. The view is also not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareEnhancedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand when asked. A true attachToParent
    // therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.share_enhanced_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareEnhancedLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the failing view. For
      // example, if iconsLayout is absent, id holds iconsLayout's id and imgContainer and the
      // lookups after it never run.
      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.createImgBtn;
      LinearLayout createImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (createImgBtn == null) {
        break missingId;
      }

      id = R.id.iconsLayout;
      LinearLayout iconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconsLayout == null) {
        break missingId;
      }

      id = R.id.imgContainer;
      LinearLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      // The root is taken by a cast because the lookup searches only descendants. The cast runs
      // after the first four lookups, so a root of the wrong type with those four present throws
      // ClassCastException before loading is checked.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.loading;
      PJLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.saveImgBtn;
      LinearLayout saveImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveImgBtn == null) {
        break missingId;
      }

      id = R.id.shareCircleBtn;
      LinearLayout shareCircleBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareCircleBtn == null) {
        break missingId;
      }

      id = R.id.shareFriendsBtn;
      LinearLayout shareFriendsBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareFriendsBtn == null) {
        break missingId;
      }

      id = R.id.sharePaneLayout;
      LinearLayout sharePaneLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharePaneLayout == null) {
        break missingId;
      }

      // This is reached only after all nine lookups returned non-null. rootView and layout receive
      // the same object.
      return new ShareEnhancedLayoutBinding((RelativeLayout) rootView, closeBtn, createImgBtn,
          iconsLayout, imgContainer, layout, loading, saveImgBtn, shareCircleBtn, shareFriendsBtn,
          sharePaneLayout);
    }
    // For example, "Missing required view with ID: com.fenterel.client:id/saveImgBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
