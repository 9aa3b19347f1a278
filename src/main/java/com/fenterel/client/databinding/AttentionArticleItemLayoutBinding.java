/*
 * Binds attention_article_item_layout, whose root is an AttentionArticleItemView, to nine typed
 * child fields. inflate builds the tree and passes its root to bind. bind looks up each child by
 * id and keeps the id of the current lookup, so the first absent view can be named in the thrown
 * NullPointerException. Only a complete set of views produces a binding, through the private
 * constructor.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.fenterel.client.R;
import com.fenterel.client.widget.AttentionArticleItemView;
import com.fenterel.client.widget.EndLabelLayout;
import com.fenterel.client.widget.IconTextLayout;

public final class AttentionArticleItemLayoutBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot; the child views below are public so
   * callers can use them directly.
   */
  @NonNull
  private final AttentionArticleItemView rootView;

  @NonNull
  public final IconTextLayout accountDescLayout;

  @NonNull
  public final AppCompatImageView accountImg;

  @NonNull
  public final EndLabelLayout accountNameLayout;

  @NonNull
  public final AppCompatTextView accountNameTv;

  @NonNull
  public final AppCompatTextView articleExcerptTv;

  @NonNull
  public final RecyclerView picRecyclerView;

  @NonNull
  public final BLTextView pinpaiLabel;

  @NonNull
  public final TextView praiseCountTv;

  @NonNull
  public final TextView readCountTv;

  private AttentionArticleItemLayoutBinding(@NonNull AttentionArticleItemView rootView,
      @NonNull IconTextLayout accountDescLayout, @NonNull AppCompatImageView accountImg,
      @NonNull EndLabelLayout accountNameLayout, @NonNull AppCompatTextView accountNameTv,
      @NonNull AppCompatTextView articleExcerptTv, @NonNull RecyclerView picRecyclerView,
      @NonNull BLTextView pinpaiLabel, @NonNull TextView praiseCountTv,
      @NonNull TextView readCountTv) {
    this.rootView = rootView;
    this.accountDescLayout = accountDescLayout;
    this.accountImg = accountImg;
    this.accountNameLayout = accountNameLayout;
    this.accountNameTv = accountNameTv;
    this.articleExcerptTv = articleExcerptTv;
    this.picRecyclerView = picRecyclerView;
    this.pinpaiLabel = pinpaiLabel;
    this.praiseCountTv = praiseCountTv;
    this.readCountTv = readCountTv;
  }

  @Override
  @NonNull
  public AttentionArticleItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttentionArticleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; passing false keeps the inflated root as the
    // return value, and addView attaches it afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.attention_article_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttentionArticleItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name and stop at the first miss: if both
      // pinpaiLabel and readCountTv are absent, id is left at R.id.pinpaiLabel and only that view
      // is reported.
      id = R.id.accountDescLayout;
      IconTextLayout accountDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDescLayout == null) {
        break missingId;
      }

      id = R.id.accountImg;
      AppCompatImageView accountImg = ViewBindings.findChildViewById(rootView, id);
      if (accountImg == null) {
        break missingId;
      }

      id = R.id.accountNameLayout;
      EndLabelLayout accountNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNameLayout == null) {
        break missingId;
      }

      id = R.id.accountNameTv;
      AppCompatTextView accountNameTv = ViewBindings.findChildViewById(rootView, id);
      if (accountNameTv == null) {
        break missingId;
      }

      id = R.id.articleExcerptTv;
      AppCompatTextView articleExcerptTv = ViewBindings.findChildViewById(rootView, id);
      if (articleExcerptTv == null) {
        break missingId;
      }

      id = R.id.picRecyclerView;
      RecyclerView picRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (picRecyclerView == null) {
        break missingId;
      }

      id = R.id.pinpaiLabel;
      BLTextView pinpaiLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinpaiLabel == null) {
        break missingId;
      }

      id = R.id.praiseCountTv;
      TextView praiseCountTv = ViewBindings.findChildViewById(rootView, id);
      if (praiseCountTv == null) {
        break missingId;
      }

      id = R.id.readCountTv;
      TextView readCountTv = ViewBindings.findChildViewById(rootView, id);
      if (readCountTv == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root is cast to AttentionArticleItemView,
      // which throws ClassCastException if bind was given a view of another type.
      return new AttentionArticleItemLayoutBinding((AttentionArticleItemView) rootView,
          accountDescLayout, accountImg, accountNameLayout, accountNameTv, articleExcerptTv,
          picRecyclerView, pinpaiLabel, praiseCountTv, readCountTv);
    }
    // getResourceName turns the saved id into its full package:type/entry name, so the message
    // reads Missing required view with ID: followed by the package and, for example,
    // id/readCountTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
