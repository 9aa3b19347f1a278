/*
 * Holds typed references to the recommend_you_like_item_layout views, whose root is a
 * RecommendYouLikeItemView. The ten children include image views, text views, a LinearLayout, a
 * BLTextView button and three VerticalCountView instances. inflate creates the tree and passes it
 * to bind, which must find all ten children before it constructs the binding. If any child is
 * absent, bind throws a NullPointerException naming the first missing ID in its lookup order.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.fenterel.client.R;
import com.fenterel.client.widget.RecommendYouLikeItemView;
import com.fenterel.client.widget.VerticalCountView;

/**
 * Unlike the other bindings shown, the root type is the widget class RecommendYouLikeItemView, so
 * getRoot hands callers that class directly.
 */
public final class RecommendYouLikeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RecommendYouLikeItemView rootView;

  @NonNull
  public final AppCompatImageView accountImg;

  @NonNull
  public final LinearLayout accountNameLayout;

  @NonNull
  public final AppCompatTextView accountNameTv;

  @NonNull
  public final AppCompatImageView accountTypeIcon;

  @NonNull
  public final VerticalCountView articleCountView;

  @NonNull
  public final BLTextView attentionBtn;

  @NonNull
  public final AppCompatImageView brandImg;

  @NonNull
  public final VerticalCountView fanCountView;

  @NonNull
  public final AppCompatTextView introTv;

  @NonNull
  public final VerticalCountView likeCountView;

  private RecommendYouLikeItemLayoutBinding(@NonNull RecommendYouLikeItemView rootView,
      @NonNull AppCompatImageView accountImg, @NonNull LinearLayout accountNameLayout,
      @NonNull AppCompatTextView accountNameTv, @NonNull AppCompatImageView accountTypeIcon,
      @NonNull VerticalCountView articleCountView, @NonNull BLTextView attentionBtn,
      @NonNull AppCompatImageView brandImg, @NonNull VerticalCountView fanCountView,
      @NonNull AppCompatTextView introTv, @NonNull VerticalCountView likeCountView) {
    this.rootView = rootView;
    this.accountImg = accountImg;
    this.accountNameLayout = accountNameLayout;
    this.accountNameTv = accountNameTv;
    this.accountTypeIcon = accountTypeIcon;
    this.articleCountView = articleCountView;
    this.attentionBtn = attentionBtn;
    this.brandImg = brandImg;
    this.fanCountView = fanCountView;
    this.introTv = introTv;
    this.likeCountView = likeCountView;
  }

  /**
   * Returns the narrower RecommendYouLikeItemView type instead of View, so callers can use the
   * root's own methods without a cast.
   */
  @Override
  @NonNull
  public RecommendYouLikeItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendYouLikeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view itself, and parent is used only
    // for layout params. A true attachToParent then calls parent.addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.recommend_you_like_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendYouLikeItemLayoutBinding bind(@NonNull View rootView) {
    // Every lookup assigns id before searching, so when the block is left by a break, id names
    // exactly the view that was not found.
    int id;
    missingId: {
      // The order is accountImg, accountNameLayout, accountNameTv, accountTypeIcon,
      // articleCountView, attentionBtn, brandImg, fanCountView, introTv, likeCountView. For
      // example, if only fanCountView is missing, the break occurs at that step with id equal to
      // R.id.fanCountView, and introTv and likeCountView are never looked up.
      id = R.id.accountImg;
      AppCompatImageView accountImg = ViewBindings.findChildViewById(rootView, id);
      if (accountImg == null) {
        break missingId;
      }

      id = R.id.accountNameLayout;
      LinearLayout accountNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNameLayout == null) {
        break missingId;
      }

      id = R.id.accountNameTv;
      AppCompatTextView accountNameTv = ViewBindings.findChildViewById(rootView, id);
      if (accountNameTv == null) {
        break missingId;
      }

      id = R.id.accountTypeIcon;
      AppCompatImageView accountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.articleCountView;
      VerticalCountView articleCountView = ViewBindings.findChildViewById(rootView, id);
      if (articleCountView == null) {
        break missingId;
      }

      id = R.id.attentionBtn;
      BLTextView attentionBtn = ViewBindings.findChildViewById(rootView, id);
      if (attentionBtn == null) {
        break missingId;
      }

      id = R.id.brandImg;
      AppCompatImageView brandImg = ViewBindings.findChildViewById(rootView, id);
      if (brandImg == null) {
        break missingId;
      }

      id = R.id.fanCountView;
      VerticalCountView fanCountView = ViewBindings.findChildViewById(rootView, id);
      if (fanCountView == null) {
        break missingId;
      }

      id = R.id.introTv;
      AppCompatTextView introTv = ViewBindings.findChildViewById(rootView, id);
      if (introTv == null) {
        break missingId;
      }

      id = R.id.likeCountView;
      VerticalCountView likeCountView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountView == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root view is a RecommendYouLikeItemView; otherwise
      // it throws ClassCastException after all lookups have passed.
      return new RecommendYouLikeItemLayoutBinding((RecommendYouLikeItemView) rootView, accountImg,
          accountNameLayout, accountNameTv, accountTypeIcon, articleCountView, attentionBtn,
          brandImg, fanCountView, introTv, likeCountView);
    }
    // getResourceName gives a name of the form package:id/entry for the message, and the exception
    // is raised in place of a binding that would hold a null reference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
