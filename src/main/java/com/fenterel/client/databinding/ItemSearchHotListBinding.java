/*
 * Binds the children of a CardView-rooted hot list item: a ConstraintLayout title bar, an
 * ImageView, a RecyclerView and two TextViews. There is no inflate factory here, so the caller
 * must supply the view tree itself. bind finds the five ids in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.fenterel.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ItemSearchHotListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout mClTitle;

  @NonNull
  public final ImageView mIvHot;

  /**
   * mRvHot is only located here; bind sets neither its adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView mRvHot;

  @NonNull
  public final TextView mTvHotTip;

  @NonNull
  public final TextView mTvHotTitle;

  private ItemSearchHotListBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout mClTitle, @NonNull ImageView mIvHot,
      @NonNull RecyclerView mRvHot, @NonNull TextView mTvHotTip, @NonNull TextView mTvHotTitle) {
    this.rootView = rootView;
    this.mClTitle = mClTitle;
    this.mIvHot = mIvHot;
    this.mRvHot = mRvHot;
    this.mTvHotTip = mTvHotTip;
    this.mTvHotTitle = mTvHotTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CardView that contains all five ids. A missing id throws
   * NullPointerException, and a root of another type throws ClassCastException at the constructor
   * call.
   */
  @NonNull
  public static ItemSearchHotListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mClTitle;
      ConstraintLayout mClTitle = ViewBindings.findChildViewById(rootView, id);
      if (mClTitle == null) {
        break missingId;
      }

      id = R.id.mIvHot;
      ImageView mIvHot = ViewBindings.findChildViewById(rootView, id);
      if (mIvHot == null) {
        break missingId;
      }

      // findChildViewById is generic, so the RecyclerView type comes from the declared variable; a
      // view of another class under this id fails the assignment with ClassCastException.
      id = R.id.mRvHot;
      RecyclerView mRvHot = ViewBindings.findChildViewById(rootView, id);
      if (mRvHot == null) {
        break missingId;
      }

      id = R.id.mTvHotTip;
      TextView mTvHotTip = ViewBindings.findChildViewById(rootView, id);
      if (mTvHotTip == null) {
        break missingId;
      }

      id = R.id.mTvHotTitle;
      TextView mTvHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvHotTitle == null) {
        break missingId;
      }

      return new ItemSearchHotListBinding((CardView) rootView, mClTitle, mIvHot, mRvHot, mTvHotTip,
          mTvHotTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
