/*
 * Binds the shop-detail story layout: a LinearLayout root with a description, a rounded-corner
 * image, like and read counters with their layouts, a "more" text and a publish-time text. inflate
 * creates the tree under an optional parent and passes its root to bind. bind resolves eight
 * children by id in a fixed order and builds the binding only when all are found. Callers then
 * read views straight from the public final fields instead of calling findViewById again.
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

public final class ShopdetailStoryLayoutBinding implements ViewBinding {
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

  private ShopdetailStoryLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView descTv,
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
  public static ShopdetailStoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so attaching is controlled only by attachToParent; passing
    // true with a null parent throws when addView runs.
    View root = inflater.inflate(R.layout.shopdetail_story_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopdetailStoryLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id before breaking out, so the error names the missing view.
    int id;
    // Lookups run from descTv to readCountTv; when several views are absent, the exception names
    // the first in that order, for example image if both image and moreTv are missing.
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

      // The cast to LinearLayout happens only after all eight lookups pass, so a root of another
      // type with a missing child fails with the missing-view error rather than a
      // ClassCastException.
      return new ShopdetailStoryLayoutBinding((LinearLayout) rootView, descTv, image,
          likeCountLayout, likeCountTv, moreTv, publicTimeTv, readCountLayout, readCountTv);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
