/*
 * Exposes the views of brand_detail_story_layout as typed fields: descTv, image, the like and read
 * counters with their containers, publicTimeTv and moreTv. inflate creates the tree from the
 * resource and hands the root to bind. bind resolves eight IDs in alphabetical order and either
 * constructs the binding or throws a NullPointerException naming the first missing one. All fields
 * are final and set once, so a returned binding always has every view present.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.RoundCornerImageView;

public final class BrandDetailStoryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final RoundCornerImageView image;

  @NonNull
  public final LinearLayout likeCountLayout;

  @NonNull
  public final TextView likeCountTv;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView publicTimeTv;

  @NonNull
  public final LinearLayout readCountLayout;

  @NonNull
  public final TextView readCountTv;

  private BrandDetailStoryLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView descTv,
      @NonNull RoundCornerImageView image, @NonNull LinearLayout likeCountLayout,
      @NonNull TextView likeCountTv, @NonNull TextView moreTv, @NonNull TextView publicTimeTv,
      @NonNull LinearLayout readCountLayout, @NonNull TextView readCountTv) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.image = image;
    this.likeCountLayout = likeCountLayout;
    this.likeCountTv = likeCountTv;
    this.moreTv = moreTv;
    this.publicTimeTv = publicTimeTv;
    this.readCountLayout = readCountLayout;
    this.readCountTv = readCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandDetailStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the root joins parent only through
    // addView below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.brand_detail_story_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandDetailStoryLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path reports the first absent view; for example, if
    // image and readCountTv are both missing, the message names image, which is checked second of
    // eight.
    int id;
    missingId: {
      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.image;
      RoundCornerImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.likeCountLayout;
      LinearLayout likeCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeCountLayout == null) {
        break missingId;
      }

      id = R.id.likeCountTv;
      TextView likeCountTv = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTv == null) {
        break missingId;
      }

      // R.id.moreTv is also used by BrandDetailDishLayoutBinding; the shared ID causes no clash
      // because each lookup is limited to the rootView it is given.
      id = R.id.moreTv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.publicTimeTv;
      TextView publicTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (publicTimeTv == null) {
        break missingId;
      }

      id = R.id.readCountLayout;
      LinearLayout readCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (readCountLayout == null) {
        break missingId;
      }

      id = R.id.readCountTv;
      TextView readCountTv = ViewBindings.findChildViewById(rootView, id);
      if (readCountTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, otherwise it throws a
      // ClassCastException.
      return new BrandDetailStoryLayoutBinding((LinearLayout) rootView, descTv, image, likeCountLayout,
          likeCountTv, moreTv, publicTimeTv, readCountLayout, readCountTv);
    }
    // Turns the numeric ID into its resource name, so the NullPointerException message reads as a
    // name such as package:id/readCountTv instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
