/*
 * Gives typed access to the 12 child views of an evaluation item whose root is a
 * CustomEvaluateItemLayout, including a RatingStar, a SmartFlowLayout, a RecyclerView and several
 * TextViews. Instances come only from bind, which takes a view tree that already exists, so
 * callers create it before binding. bind looks up each child by its snake_case id in a fixed order
 * and either returns a fully populated binding or throws naming the first id it could not find.
 */
package com.fenterel.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.RatingStar;
import com.fenterel.client.widget.shopdetail.CustomEvaluateItemLayout;
import com.fenterel.client.widget.shopdetail.SmartFlowLayout;

public final class LayoutCustomEvaluateItemBinding implements ViewBinding {
  /**
   * Typed as CustomEvaluateItemLayout, so getRoot gives callers that class directly without a
   * cast.
   */
  @NonNull
  private final CustomEvaluateItemLayout rootView;

  @NonNull
  public final ImageView ivCustomIcon;

  /**
   * Field names are camelCase forms of the snake_case ids looked up in bind, e.g.
   * layoutShopServiceLabel comes from R.id.layout_shop_service_label.
   */
  @NonNull
  public final SmartFlowLayout layoutShopServiceLabel;

  @NonNull
  public final LinearLayout llCustomEvaluateServiceLabel;

  /**
   * bind succeeds only if the view under rating_custom_evaluate is a RatingStar; another class
   * there makes the assignment from the generic lookup throw ClassCastException.
   */
  @NonNull
  public final RatingStar ratingCustomEvaluate;

  @NonNull
  public final RecyclerView rvDishesPictureList;

  @NonNull
  public final TextView tvCustomEvaluateDetail;

  @NonNull
  public final TextView tvCustomEvaluateRecommendDishes;

  @NonNull
  public final TextView tvCustomEvaluateTime;

  @NonNull
  public final TextView tvCustomEvaluateWord;

  @NonNull
  public final TextView tvCustomNickname;

  /**
   * Looked up by the id tv_custon_evaluate_service_label exactly as written; renaming that id in
   * the layout without changing bind leaves the lookup null and bind throws.
   */
  @NonNull
  public final TextView tvCustonEvaluateServiceLabel;

  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only creator and every argument has already passed its null check.
   */
  private LayoutCustomEvaluateItemBinding(@NonNull CustomEvaluateItemLayout rootView,
      @NonNull ImageView ivCustomIcon, @NonNull SmartFlowLayout layoutShopServiceLabel,
      @NonNull LinearLayout llCustomEvaluateServiceLabel,
      @NonNull RatingStar ratingCustomEvaluate, @NonNull RecyclerView rvDishesPictureList,
      @NonNull TextView tvCustomEvaluateDetail, @NonNull TextView tvCustomEvaluateRecommendDishes,
      @NonNull TextView tvCustomEvaluateTime, @NonNull TextView tvCustomEvaluateWord,
      @NonNull TextView tvCustomNickname, @NonNull TextView tvCustonEvaluateServiceLabel,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCustomIcon = ivCustomIcon;
    this.layoutShopServiceLabel = layoutShopServiceLabel;
    this.llCustomEvaluateServiceLabel = llCustomEvaluateServiceLabel;
    this.ratingCustomEvaluate = ratingCustomEvaluate;
    this.rvDishesPictureList = rvDishesPictureList;
    this.tvCustomEvaluateDetail = tvCustomEvaluateDetail;
    this.tvCustomEvaluateRecommendDishes = tvCustomEvaluateRecommendDishes;
    this.tvCustomEvaluateTime = tvCustomEvaluateTime;
    this.tvCustomEvaluateWord = tvCustomEvaluateWord;
    this.tvCustomNickname = tvCustomNickname;
    this.tvCustonEvaluateServiceLabel = tvCustonEvaluateServiceLabel;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public CustomEvaluateItemLayout getRoot() {
    return rootView;
  }

  /**
   * Works on a root the caller already created; rootView must be a CustomEvaluateItemLayout whose
   * subtree holds all 12 ids, or bind throws.
   */
  @NonNull
  public static LayoutCustomEvaluateItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the throw below. For example, if ivCustomIcon
    // and layoutShopServiceLabel are found but ll_custom_evaluate_service_label is not, the
    // message names that id and the remaining nine lookups are skipped.
    missingId: {
      id = R.id.iv_custom_icon;
      ImageView ivCustomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomIcon == null) {
        break missingId;
      }

      id = R.id.layout_shop_service_label;
      SmartFlowLayout layoutShopServiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopServiceLabel == null) {
        break missingId;
      }

      id = R.id.ll_custom_evaluate_service_label;
      LinearLayout llCustomEvaluateServiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (llCustomEvaluateServiceLabel == null) {
        break missingId;
      }

      id = R.id.rating_custom_evaluate;
      RatingStar ratingCustomEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (ratingCustomEvaluate == null) {
        break missingId;
      }

      id = R.id.rv_dishes_picture_list;
      RecyclerView rvDishesPictureList = ViewBindings.findChildViewById(rootView, id);
      if (rvDishesPictureList == null) {
        break missingId;
      }

      id = R.id.tv_custom_evaluate_detail;
      TextView tvCustomEvaluateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomEvaluateDetail == null) {
        break missingId;
      }

      id = R.id.tv_custom_evaluate_recommend_dishes;
      TextView tvCustomEvaluateRecommendDishes = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomEvaluateRecommendDishes == null) {
        break missingId;
      }

      id = R.id.tv_custom_evaluate_time;
      TextView tvCustomEvaluateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomEvaluateTime == null) {
        break missingId;
      }

      id = R.id.tv_custom_evaluate_word;
      TextView tvCustomEvaluateWord = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomEvaluateWord == null) {
        break missingId;
      }

      id = R.id.tv_custom_nickname;
      TextView tvCustomNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomNickname == null) {
        break missingId;
      }

      id = R.id.tv_custon_evaluate_service_label;
      TextView tvCustonEvaluateServiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustonEvaluateServiceLabel == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast runs only after all 12 children resolved, and it throws ClassCastException if the
      // root is another class.
      return new LayoutCustomEvaluateItemBinding((CustomEvaluateItemLayout) rootView, ivCustomIcon,
          layoutShopServiceLabel, llCustomEvaluateServiceLabel, ratingCustomEvaluate,
          rvDishesPictureList, tvCustomEvaluateDetail, tvCustomEvaluateRecommendDishes,
          tvCustomEvaluateTime, tvCustomEvaluateWord, tvCustomNickname, tvCustonEvaluateServiceLabel,
          viewLine);
    }
    // Converts the numeric id to its resource name, in the form package:id/entry, so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
