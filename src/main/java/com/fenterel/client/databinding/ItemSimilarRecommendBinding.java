/*
 * Holds typed references to the views of the item_similar_recommend layout so callers can reach
 * them without repeated id lookups. inflate builds the view tree from that layout and hands its
 * root to bind. bind looks up each required child by id, in a fixed order, and either returns a
 * fully populated instance or throws naming the first id it could not find. Instances come only
 * through bind, since the constructor is private, and every field is final, so the set of views
 * never changes after binding.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.fenterel.client.R;
import com.fenterel.client.widget.textView.TagTextView;

/**
 * Implements the ViewBinding contract, whose only required method is getRoot; all child views are
 * public final fields set once in the constructor.
 */
public final class ItemSimilarRecommendBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as CardView rather than plain
   * View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout mClShop;

  @NonNull
  public final FlexboxLayout mFlexBox;

  @NonNull
  public final ImageView mIvImage;

  @NonNull
  public final ImageView mIvLocation;

  @NonNull
  public final TextView mTvDistance;

  /**
   * Typed as TagTextView, so bind needs the view under mTvGoodsName to be that class; any other
   * class there makes the assignment from the generic lookup throw ClassCastException.
   */
  @NonNull
  public final TagTextView mTvGoodsName;

  @NonNull
  public final TextView mTvOldPrice;

  @NonNull
  public final TextView mTvPrice;

  @NonNull
  public final TextView mTvQi;

  @NonNull
  public final TextView mTvSale;

  @NonNull
  public final TextView mTvShopName;

  @NonNull
  public final TextView mTvShowTag;

  @NonNull
  public final TextView mTvSourceTag;

  @NonNull
  public final TextView mTvStableBestseller;

  @NonNull
  public final TextView mTvTimeTag;

  @NonNull
  public final TextView mTvTypeTag;

  @NonNull
  public final TextView mTvUnit;

  @NonNull
  public final View mViewLine;

  private ItemSimilarRecommendBinding(@NonNull CardView rootView, @NonNull ConstraintLayout mClShop,
      @NonNull FlexboxLayout mFlexBox, @NonNull ImageView mIvImage, @NonNull ImageView mIvLocation,
      @NonNull TextView mTvDistance, @NonNull TagTextView mTvGoodsName,
      @NonNull TextView mTvOldPrice, @NonNull TextView mTvPrice, @NonNull TextView mTvQi,
      @NonNull TextView mTvSale, @NonNull TextView mTvShopName, @NonNull TextView mTvShowTag,
      @NonNull TextView mTvSourceTag, @NonNull TextView mTvStableBestseller,
      @NonNull TextView mTvTimeTag, @NonNull TextView mTvTypeTag, @NonNull TextView mTvUnit,
      @NonNull View mViewLine) {
    this.rootView = rootView;
    this.mClShop = mClShop;
    this.mFlexBox = mFlexBox;
    this.mIvImage = mIvImage;
    this.mIvLocation = mIvLocation;
    this.mTvDistance = mTvDistance;
    this.mTvGoodsName = mTvGoodsName;
    this.mTvOldPrice = mTvOldPrice;
    this.mTvPrice = mTvPrice;
    this.mTvQi = mTvQi;
    this.mTvSale = mTvSale;
    this.mTvShopName = mTvShopName;
    this.mTvShowTag = mTvShowTag;
    this.mTvSourceTag = mTvSourceTag;
    this.mTvStableBestseller = mTvStableBestseller;
    this.mTvTimeTag = mTvTimeTag;
    this.mTvTypeTag = mTvTypeTag;
    this.mTvUnit = mTvUnit;
    this.mViewLine = mViewLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates item_similar_recommend with parent used for layout parameters, then binds the result;
   * when attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemSimilarRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // the view bind needs; parent still supplies layout params, and attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.item_similar_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all 18 child views under rootView by id and returns them wrapped with the CardView
   * root, or throws if any one is absent.
   */
  @NonNull
  public static ItemSimilarRecommendBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks out past the return,
    // so control reaches the throw below only when a view is missing. For example, if mClShop and
    // mFlexBox resolve but mIvImage does not, the break leaves id equal to R.id.mIvImage and the
    // later lookups never run.
    missingId: {
      id = R.id.mClShop;
      ConstraintLayout mClShop = ViewBindings.findChildViewById(rootView, id);
      if (mClShop == null) {
        break missingId;
      }

      id = R.id.mFlexBox;
      FlexboxLayout mFlexBox = ViewBindings.findChildViewById(rootView, id);
      if (mFlexBox == null) {
        break missingId;
      }

      id = R.id.mIvImage;
      ImageView mIvImage = ViewBindings.findChildViewById(rootView, id);
      if (mIvImage == null) {
        break missingId;
      }

      id = R.id.mIvLocation;
      ImageView mIvLocation = ViewBindings.findChildViewById(rootView, id);
      if (mIvLocation == null) {
        break missingId;
      }

      id = R.id.mTvDistance;
      TextView mTvDistance = ViewBindings.findChildViewById(rootView, id);
      if (mTvDistance == null) {
        break missingId;
      }

      id = R.id.mTvGoodsName;
      TagTextView mTvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (mTvGoodsName == null) {
        break missingId;
      }

      id = R.id.mTvOldPrice;
      TextView mTvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (mTvOldPrice == null) {
        break missingId;
      }

      id = R.id.mTvPrice;
      TextView mTvPrice = ViewBindings.findChildViewById(rootView, id);
      if (mTvPrice == null) {
        break missingId;
      }

      id = R.id.mTvQi;
      TextView mTvQi = ViewBindings.findChildViewById(rootView, id);
      if (mTvQi == null) {
        break missingId;
      }

      id = R.id.mTvSale;
      TextView mTvSale = ViewBindings.findChildViewById(rootView, id);
      if (mTvSale == null) {
        break missingId;
      }

      id = R.id.mTvShopName;
      TextView mTvShopName = ViewBindings.findChildViewById(rootView, id);
      if (mTvShopName == null) {
        break missingId;
      }

      id = R.id.mTvShowTag;
      TextView mTvShowTag = ViewBindings.findChildViewById(rootView, id);
      if (mTvShowTag == null) {
        break missingId;
      }

      id = R.id.mTvSourceTag;
      TextView mTvSourceTag = ViewBindings.findChildViewById(rootView, id);
      if (mTvSourceTag == null) {
        break missingId;
      }

      id = R.id.mTvStableBestseller;
      TextView mTvStableBestseller = ViewBindings.findChildViewById(rootView, id);
      if (mTvStableBestseller == null) {
        break missingId;
      }

      id = R.id.mTvTimeTag;
      TextView mTvTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (mTvTimeTag == null) {
        break missingId;
      }

      id = R.id.mTvTypeTag;
      TextView mTvTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (mTvTypeTag == null) {
        break missingId;
      }

      id = R.id.mTvUnit;
      TextView mTvUnit = ViewBindings.findChildViewById(rootView, id);
      if (mTvUnit == null) {
        break missingId;
      }

      id = R.id.mViewLine;
      View mViewLine = ViewBindings.findChildViewById(rootView, id);
      if (mViewLine == null) {
        break missingId;
      }

      // The cast runs only after all 18 children were found; a root that is not a CardView makes
      // it throw ClassCastException instead of returning.
      return new ItemSimilarRecommendBinding((CardView) rootView, mClShop, mFlexBox, mIvImage,
          mIvLocation, mTvDistance, mTvGoodsName, mTvOldPrice, mTvPrice, mTvQi, mTvSale,
          mTvShopName, mTvShowTag, mTvSourceTag, mTvStableBestseller, mTvTimeTag, mTvTypeTag,
          mTvUnit, mViewLine);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable;
    // this local shares the label's name but is a separate String variable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException at bind time, so a missing view fails here rather than
    // later when one of the fields is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
