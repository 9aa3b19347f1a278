/*
 * Binds the recommend_list_item_layout view tree to ten typed fields under a ConstraintLayout
 * root: BLTextView labels, image views, three IconTextLayout instances, an EndLabelLayout and a
 * title TextView. inflate creates the tree from the layout resource and hands it to bind; bind may
 * also be given a tree that was inflated elsewhere. bind requires every one of the ten views. The
 * first one not found, in its fixed check order, stops the lookups and leads to a
 * NullPointerException carrying that view's resource name.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.fenterel.client.R;
import com.fenterel.client.widget.EndLabelLayout;
import com.fenterel.client.widget.IconTextLayout;

/**
 * All fields are assigned once in the private constructor, which only bind calls after every
 * lookup succeeded.
 */
public final class RecommendListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView adLabel;

  @NonNull
  public final IconTextLayout authorLayout;

  @NonNull
  public final IconTextLayout descLayout;

  @NonNull
  public final EndLabelLayout endLabelLayout;

  @NonNull
  public final BLTextView gifFlagTv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BLTextView pinpaiLabel;

  @NonNull
  public final IconTextLayout praiseLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView videoFlagImg;

  private RecommendListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView adLabel, @NonNull IconTextLayout authorLayout,
      @NonNull IconTextLayout descLayout, @NonNull EndLabelLayout endLabelLayout,
      @NonNull BLTextView gifFlagTv, @NonNull ImageView imageView, @NonNull BLTextView pinpaiLabel,
      @NonNull IconTextLayout praiseLayout, @NonNull TextView titleTv,
      @NonNull ImageView videoFlagImg) {
    this.rootView = rootView;
    this.adLabel = adLabel;
    this.authorLayout = authorLayout;
    this.descLayout = descLayout;
    this.endLabelLayout = endLabelLayout;
    this.gifFlagTv = gifFlagTv;
    this.imageView = imageView;
    this.pinpaiLabel = pinpaiLabel;
    this.praiseLayout = praiseLayout;
    this.titleTv = titleTv;
    this.videoFlagImg = videoFlagImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the view is attached in the next step, and
    // only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.recommend_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendListItemLayoutBinding bind(@NonNull View rootView) {
    // id tracks the ID currently being looked up; because each lookup assigns it first, a break
    // leaves it at the missing view's ID.
    int id;
    missingId: {
      // Lookups run from adLabel to videoFlagImg in the same order as the constructor parameters.
      // If, say, adLabel through imageView are found but pinpaiLabel is not, the break happens
      // with id equal to R.id.pinpaiLabel and the last three views are never looked up.
      id = R.id.adLabel;
      BLTextView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

      id = R.id.authorLayout;
      IconTextLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.descLayout;
      IconTextLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.endLabelLayout;
      EndLabelLayout endLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLabelLayout == null) {
        break missingId;
      }

      id = R.id.gifFlagTv;
      BLTextView gifFlagTv = ViewBindings.findChildViewById(rootView, id);
      if (gifFlagTv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pinpaiLabel;
      BLTextView pinpaiLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinpaiLabel == null) {
        break missingId;
      }

      id = R.id.praiseLayout;
      IconTextLayout praiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (praiseLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.videoFlagImg;
      ImageView videoFlagImg = ViewBindings.findChildViewById(rootView, id);
      if (videoFlagImg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type throws
      // ClassCastException here after all ten lookups pass.
      return new RecommendListItemLayoutBinding((ConstraintLayout) rootView, adLabel, authorLayout,
          descLayout, endLabelLayout, gifFlagTv, imageView, pinpaiLabel, praiseLayout, titleTv,
          videoFlagImg);
    }
    // The numeric ID becomes a readable resource name, of the form package:id/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
