/*
 * Binds the item_favorite_goods layout, whose root is a SwipeLayout, to typed fields for its
 * buttons, containers, image and text views. inflate creates the tree detached, optionally adds it
 * to the parent, and passes the root to bind. bind looks up each child by id in declaration order,
 * stops at the first one that is absent, and throws a NullPointerException naming it. The
 * mSwipeLayout field is not looked up at all: it is the root view itself, cast to SwipeLayout. An
 * instance therefore exists only when every required child was found.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.fenterel.client.R;
import com.fenterel.client.widget.textView.TagTextView;

public final class ItemFavoriteGoodsBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final Button mBtDelete;

  @NonNull
  public final ConstraintLayout mClContent;

  @NonNull
  public final ConstraintLayout mClStatus;

  @NonNull
  public final ImageView mIvGoods;

  @NonNull
  public final LinearLayout mLyRight;

  /**
   * Holds the same object as rootView, because bind fills it from the root cast and not from a
   * child lookup.
   */
  @NonNull
  public final SwipeLayout mSwipeLayout;

  /**
   * Typed as TagTextView, so the view with this id must be that class or a subclass;
   * findChildViewById's generic return is cast to it.
   */
  @NonNull
  public final TagTextView mTvGoodsName;

  @NonNull
  public final TextView mTvGoodsTip;

  @NonNull
  public final TextView mTvPrice;

  @NonNull
  public final TextView mTvRecommend;

  @NonNull
  public final TextView mTvSourceTag;

  @NonNull
  public final TextView mTvStatus;

  @NonNull
  public final TextView mTvTag;

  @NonNull
  public final TextView mTvUnit;

  private ItemFavoriteGoodsBinding(@NonNull SwipeLayout rootView, @NonNull Button mBtDelete,
      @NonNull ConstraintLayout mClContent, @NonNull ConstraintLayout mClStatus,
      @NonNull ImageView mIvGoods, @NonNull LinearLayout mLyRight, @NonNull SwipeLayout mSwipeLayout,
      @NonNull TagTextView mTvGoodsName, @NonNull TextView mTvGoodsTip, @NonNull TextView mTvPrice,
      @NonNull TextView mTvRecommend, @NonNull TextView mTvSourceTag, @NonNull TextView mTvStatus,
      @NonNull TextView mTvTag, @NonNull TextView mTvUnit) {
    this.rootView = rootView;
    this.mBtDelete = mBtDelete;
    this.mClContent = mClContent;
    this.mClStatus = mClStatus;
    this.mIvGoods = mIvGoods;
    this.mLyRight = mLyRight;
    this.mSwipeLayout = mSwipeLayout;
    this.mTvGoodsName = mTvGoodsName;
    this.mTvGoodsTip = mTvGoodsTip;
    this.mTvPrice = mTvPrice;
    this.mTvRecommend = mTvRecommend;
    this.mTvSourceTag = mTvSourceTag;
    this.mTvStatus = mTvStatus;
    this.mTvTag = mTvTag;
    this.mTvUnit = mTvUnit;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false, so inflate returns the SwipeLayout root rather than
    // parent, and bind can cast that root.
    View root = inflater.inflate(R.layout.item_favorite_goods, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation, or addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each step sets id before searching, so after a break id holds the first absent child. If
    // mBtDelete through mLyRight are found but mTvGoodsName is not, the message names mTvGoodsName
    // and the later text views are never checked. Reordering these steps changes which id is
    // reported when several are missing.
    missingId: {
      id = R.id.mBtDelete;
      Button mBtDelete = ViewBindings.findChildViewById(rootView, id);
      if (mBtDelete == null) {
        break missingId;
      }

      id = R.id.mClContent;
      ConstraintLayout mClContent = ViewBindings.findChildViewById(rootView, id);
      if (mClContent == null) {
        break missingId;
      }

      id = R.id.mClStatus;
      ConstraintLayout mClStatus = ViewBindings.findChildViewById(rootView, id);
      if (mClStatus == null) {
        break missingId;
      }

      id = R.id.mIvGoods;
      ImageView mIvGoods = ViewBindings.findChildViewById(rootView, id);
      if (mIvGoods == null) {
        break missingId;
      }

      id = R.id.mLyRight;
      LinearLayout mLyRight = ViewBindings.findChildViewById(rootView, id);
      if (mLyRight == null) {
        break missingId;
      }

      // The root is the swipe layout itself, so no id lookup or null check is needed. A root of
      // any other type throws ClassCastException here, before the remaining text views are
      // searched.
      SwipeLayout mSwipeLayout = (SwipeLayout) rootView;

      id = R.id.mTvGoodsName;
      TagTextView mTvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (mTvGoodsName == null) {
        break missingId;
      }

      id = R.id.mTvGoodsTip;
      TextView mTvGoodsTip = ViewBindings.findChildViewById(rootView, id);
      if (mTvGoodsTip == null) {
        break missingId;
      }

      id = R.id.mTvPrice;
      TextView mTvPrice = ViewBindings.findChildViewById(rootView, id);
      if (mTvPrice == null) {
        break missingId;
      }

      id = R.id.mTvRecommend;
      TextView mTvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (mTvRecommend == null) {
        break missingId;
      }

      id = R.id.mTvSourceTag;
      TextView mTvSourceTag = ViewBindings.findChildViewById(rootView, id);
      if (mTvSourceTag == null) {
        break missingId;
      }

      id = R.id.mTvStatus;
      TextView mTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (mTvStatus == null) {
        break missingId;
      }

      id = R.id.mTvTag;
      TextView mTvTag = ViewBindings.findChildViewById(rootView, id);
      if (mTvTag == null) {
        break missingId;
      }

      id = R.id.mTvUnit;
      TextView mTvUnit = ViewBindings.findChildViewById(rootView, id);
      if (mTvUnit == null) {
        break missingId;
      }

      // The same root is cast again and stored both as rootView and as mSwipeLayout; all fifteen
      // constructor arguments are non-null at this point.
      return new ItemFavoriteGoodsBinding((SwipeLayout) rootView, mBtDelete, mClContent, mClStatus,
          mIvGoods, mLyRight, mSwipeLayout, mTvGoodsName, mTvGoodsTip, mTvPrice, mTvRecommend,
          mTvSourceTag, mTvStatus, mTvTag, mTvUnit);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into its readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
