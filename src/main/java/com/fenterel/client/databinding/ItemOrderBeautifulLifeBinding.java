/*
 * Wraps one order list item whose root is a CardView, giving direct typed access to each child
 * view that item code fills in or listens on. Callers either inflate the item layout through
 * inflate, or hand an already inflated view to bind. Both paths end in bind, which looks up every
 * child id in a fixed order. If all are found, bind passes them to the private constructor. If any
 * is absent, bind throws at once and builds nothing, so a returned binding never holds a null
 * view.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.textView.TagTextView;

/**
 * Instances come only from bind, which is reached directly or through inflate, so every public
 * field is set once and never changes.
 */
public final class ItemOrderBeautifulLifeBinding implements ViewBinding {
  /**
   * Kept private and typed as CardView, because bind casts the root to that class; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout mClBottomArea;

  @NonNull
  public final ConstraintLayout mClWaitPay;

  @NonNull
  public final ImageView mIvPic;

  @NonNull
  public final LinearLayout mLlBugCount;

  @NonNull
  public final LinearLayout mLlCanUse;

  @NonNull
  public final LinearLayout mLlMultiName;

  @NonNull
  public final LinearLayout mLlNearShop;

  @NonNull
  public final ConstraintLayout mLlShopHeader;

  @NonNull
  public final TextView mTvAnother;

  @NonNull
  public final TextView mTvBugCountTitle;

  @NonNull
  public final TextView mTvBuyCount;

  @NonNull
  public final TextView mTvCanUse;

  @NonNull
  public final TextView mTvCanUseTitle;

  @NonNull
  public final TextView mTvDelete;

  @NonNull
  public final TextView mTvExpireTip;

  @NonNull
  public final TextView mTvLine;

  @NonNull
  public final TextView mTvMshTag;

  @NonNull
  public final TextView mTvMultiName;

  @NonNull
  public final TextView mTvNearDistance;

  @NonNull
  public final TextView mTvNearShop;

  /**
   * Declared as the app's own TagTextView rather than a plain TextView, so bind asks
   * findChildViewById for that type.
   */
  @NonNull
  public final TagTextView mTvOrderName;

  @NonNull
  public final TextView mTvPay;

  @NonNull
  public final TextView mTvPayCancel;

  @NonNull
  public final TextView mTvPayImmediately;

  @NonNull
  public final TextView mTvReceipt;

  @NonNull
  public final TextView mTvRefundDetail;

  @NonNull
  public final TextView mTvShopName;

  @NonNull
  public final TextView mTvShopStatus;

  @NonNull
  public final TextView mTvSimilarRecommend;

  @NonNull
  public final TextView mTvSourceTag;

  @NonNull
  public final TextView mTvStatus;

  @NonNull
  public final TextView mTvTime;

  /**
   * Typed as plain View, so the layout may use any view class for this id and callers get only
   * View methods.
   */
  @NonNull
  public final View mViewLine2;

  @NonNull
  public final View mViewShopDivider;

  /**
   * Private, and it only stores its arguments; the non-null guarantee comes from the checks in
   * bind, not from here.
   */
  private ItemOrderBeautifulLifeBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout mClBottomArea, @NonNull ConstraintLayout mClWaitPay,
      @NonNull ImageView mIvPic, @NonNull LinearLayout mLlBugCount,
      @NonNull LinearLayout mLlCanUse, @NonNull LinearLayout mLlMultiName,
      @NonNull LinearLayout mLlNearShop, @NonNull ConstraintLayout mLlShopHeader,
      @NonNull TextView mTvAnother, @NonNull TextView mTvBugCountTitle, @NonNull TextView mTvBuyCount,
      @NonNull TextView mTvCanUse, @NonNull TextView mTvCanUseTitle, @NonNull TextView mTvDelete,
      @NonNull TextView mTvExpireTip, @NonNull TextView mTvLine, @NonNull TextView mTvMshTag,
      @NonNull TextView mTvMultiName, @NonNull TextView mTvNearDistance,
      @NonNull TextView mTvNearShop, @NonNull TagTextView mTvOrderName, @NonNull TextView mTvPay,
      @NonNull TextView mTvPayCancel, @NonNull TextView mTvPayImmediately,
      @NonNull TextView mTvReceipt, @NonNull TextView mTvRefundDetail,
      @NonNull TextView mTvShopName, @NonNull TextView mTvShopStatus,
      @NonNull TextView mTvSimilarRecommend, @NonNull TextView mTvSourceTag,
      @NonNull TextView mTvStatus, @NonNull TextView mTvTime, @NonNull View mViewLine2,
      @NonNull View mViewShopDivider) {
    this.rootView = rootView;
    this.mClBottomArea = mClBottomArea;
    this.mClWaitPay = mClWaitPay;
    this.mIvPic = mIvPic;
    this.mLlBugCount = mLlBugCount;
    this.mLlCanUse = mLlCanUse;
    this.mLlMultiName = mLlMultiName;
    this.mLlNearShop = mLlNearShop;
    this.mLlShopHeader = mLlShopHeader;
    this.mTvAnother = mTvAnother;
    this.mTvBugCountTitle = mTvBugCountTitle;
    this.mTvBuyCount = mTvBuyCount;
    this.mTvCanUse = mTvCanUse;
    this.mTvCanUseTitle = mTvCanUseTitle;
    this.mTvDelete = mTvDelete;
    this.mTvExpireTip = mTvExpireTip;
    this.mTvLine = mTvLine;
    this.mTvMshTag = mTvMshTag;
    this.mTvMultiName = mTvMultiName;
    this.mTvNearDistance = mTvNearDistance;
    this.mTvNearShop = mTvNearShop;
    this.mTvOrderName = mTvOrderName;
    this.mTvPay = mTvPay;
    this.mTvPayCancel = mTvPayCancel;
    this.mTvPayImmediately = mTvPayImmediately;
    this.mTvReceipt = mTvReceipt;
    this.mTvRefundDetail = mTvRefundDetail;
    this.mTvShopName = mTvShopName;
    this.mTvShopStatus = mTvShopStatus;
    this.mTvSimilarRecommend = mTvSimilarRecommend;
    this.mTvSourceTag = mTvSourceTag;
    this.mTvStatus = mTvStatus;
    this.mTvTime = mTvTime;
    this.mViewLine2 = mViewLine2;
    this.mViewShopDivider = mViewShopDivider;
  }

  /**
   * Returns the same CardView that bind received, so it is the inflated layout root and not the
   * parent passed to inflate.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced on the
   * addView call.
   */
  @NonNull
  public static ItemOrderBeautifulLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets parent supply layout params for the root, while the attach is
    // done by hand only when asked. For example, inflate(inflater, list, false) returns an
    // unattached item that a recycler can add later.
    View root = inflater.inflate(R.layout.item_order_beautiful_life, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the inflated root, not parent, means the id lookups search only this item's views.
    return bind(root);
  }

  /**
   * The rootView must already hold the item layout, whether it came from inflate or from an
   * earlier inflation.
   */
  @NonNull
  public static ItemOrderBeautifulLifeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The id is written before each lookup, so at a break it names the first view not found in
      // this order. For example, if mClBottomArea and mClWaitPay are found but mIvPic is not, id
      // still holds R.id.mIvPic and the message names that view.
      id = R.id.mClBottomArea;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      ConstraintLayout mClBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (mClBottomArea == null) {
        break missingId;
      }

      id = R.id.mClWaitPay;
      ConstraintLayout mClWaitPay = ViewBindings.findChildViewById(rootView, id);
      if (mClWaitPay == null) {
        break missingId;
      }

      id = R.id.mIvPic;
      ImageView mIvPic = ViewBindings.findChildViewById(rootView, id);
      if (mIvPic == null) {
        break missingId;
      }

      id = R.id.mLlBugCount;
      LinearLayout mLlBugCount = ViewBindings.findChildViewById(rootView, id);
      if (mLlBugCount == null) {
        break missingId;
      }

      id = R.id.mLlCanUse;
      LinearLayout mLlCanUse = ViewBindings.findChildViewById(rootView, id);
      if (mLlCanUse == null) {
        break missingId;
      }

      id = R.id.mLlMultiName;
      LinearLayout mLlMultiName = ViewBindings.findChildViewById(rootView, id);
      if (mLlMultiName == null) {
        break missingId;
      }

      id = R.id.mLlNearShop;
      LinearLayout mLlNearShop = ViewBindings.findChildViewById(rootView, id);
      if (mLlNearShop == null) {
        break missingId;
      }

      id = R.id.mLlShopHeader;
      ConstraintLayout mLlShopHeader = ViewBindings.findChildViewById(rootView, id);
      if (mLlShopHeader == null) {
        break missingId;
      }

      id = R.id.mTvAnother;
      TextView mTvAnother = ViewBindings.findChildViewById(rootView, id);
      if (mTvAnother == null) {
        break missingId;
      }

      id = R.id.mTvBugCountTitle;
      TextView mTvBugCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvBugCountTitle == null) {
        break missingId;
      }

      id = R.id.mTvBuyCount;
      TextView mTvBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (mTvBuyCount == null) {
        break missingId;
      }

      id = R.id.mTvCanUse;
      TextView mTvCanUse = ViewBindings.findChildViewById(rootView, id);
      if (mTvCanUse == null) {
        break missingId;
      }

      id = R.id.mTvCanUseTitle;
      TextView mTvCanUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvCanUseTitle == null) {
        break missingId;
      }

      id = R.id.mTvDelete;
      TextView mTvDelete = ViewBindings.findChildViewById(rootView, id);
      if (mTvDelete == null) {
        break missingId;
      }

      id = R.id.mTvExpireTip;
      TextView mTvExpireTip = ViewBindings.findChildViewById(rootView, id);
      if (mTvExpireTip == null) {
        break missingId;
      }

      id = R.id.mTvLine;
      TextView mTvLine = ViewBindings.findChildViewById(rootView, id);
      if (mTvLine == null) {
        break missingId;
      }

      id = R.id.mTvMshTag;
      TextView mTvMshTag = ViewBindings.findChildViewById(rootView, id);
      if (mTvMshTag == null) {
        break missingId;
      }

      id = R.id.mTvMultiName;
      TextView mTvMultiName = ViewBindings.findChildViewById(rootView, id);
      if (mTvMultiName == null) {
        break missingId;
      }

      id = R.id.mTvNearDistance;
      TextView mTvNearDistance = ViewBindings.findChildViewById(rootView, id);
      if (mTvNearDistance == null) {
        break missingId;
      }

      id = R.id.mTvNearShop;
      TextView mTvNearShop = ViewBindings.findChildViewById(rootView, id);
      if (mTvNearShop == null) {
        break missingId;
      }

      // The result is assigned to TagTextView, so a view with this id of another class fails with
      // a ClassCastException rather than a missing-view error.
      id = R.id.mTvOrderName;
      TagTextView mTvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (mTvOrderName == null) {
        break missingId;
      }

      id = R.id.mTvPay;
      TextView mTvPay = ViewBindings.findChildViewById(rootView, id);
      if (mTvPay == null) {
        break missingId;
      }

      id = R.id.mTvPayCancel;
      TextView mTvPayCancel = ViewBindings.findChildViewById(rootView, id);
      if (mTvPayCancel == null) {
        break missingId;
      }

      id = R.id.mTvPayImmediately;
      TextView mTvPayImmediately = ViewBindings.findChildViewById(rootView, id);
      if (mTvPayImmediately == null) {
        break missingId;
      }

      id = R.id.mTvReceipt;
      TextView mTvReceipt = ViewBindings.findChildViewById(rootView, id);
      if (mTvReceipt == null) {
        break missingId;
      }

      id = R.id.mTvRefundDetail;
      TextView mTvRefundDetail = ViewBindings.findChildViewById(rootView, id);
      if (mTvRefundDetail == null) {
        break missingId;
      }

      id = R.id.mTvShopName;
      TextView mTvShopName = ViewBindings.findChildViewById(rootView, id);
      if (mTvShopName == null) {
        break missingId;
      }

      id = R.id.mTvShopStatus;
      TextView mTvShopStatus = ViewBindings.findChildViewById(rootView, id);
      if (mTvShopStatus == null) {
        break missingId;
      }

      id = R.id.mTvSimilarRecommend;
      TextView mTvSimilarRecommend = ViewBindings.findChildViewById(rootView, id);
      if (mTvSimilarRecommend == null) {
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

      id = R.id.mTvTime;
      TextView mTvTime = ViewBindings.findChildViewById(rootView, id);
      if (mTvTime == null) {
        break missingId;
      }

      id = R.id.mViewLine2;
      View mViewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (mViewLine2 == null) {
        break missingId;
      }

      // This last lookup is the final check; passing it means all ids were found and the block
      // ends with a return.
      id = R.id.mViewShopDivider;
      View mViewShopDivider = ViewBindings.findChildViewById(rootView, id);
      if (mViewShopDivider == null) {
        break missingId;
      }

      // Reached only when no break ran. The cast throws ClassCastException if the root is not a
      // CardView, which a missing-view check cannot catch.
      return new ItemOrderBeautifulLifeBinding((CardView) rootView, mClBottomArea, mClWaitPay,
          mIvPic, mLlBugCount, mLlCanUse, mLlMultiName, mLlNearShop, mLlShopHeader, mTvAnother,
          mTvBugCountTitle, mTvBuyCount, mTvCanUse, mTvCanUseTitle, mTvDelete, mTvExpireTip, mTvLine,
          mTvMshTag, mTvMultiName, mTvNearDistance, mTvNearShop, mTvOrderName, mTvPay, mTvPayCancel,
          mTvPayImmediately, mTvReceipt, mTvRefundDetail, mTvShopName, mTvShopStatus,
          mTvSimilarRecommend, mTvSourceTag, mTvStatus, mTvTime, mViewLine2, mViewShopDivider);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.fenterel.client:id/mTvTime" when the time view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never have to null-check a binding or its
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
