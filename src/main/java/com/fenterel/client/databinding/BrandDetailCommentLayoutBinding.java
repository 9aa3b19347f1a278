/*
 * Maps the brand_detail_comment_layout view tree onto sixteen typed fields: layouts, text views,
 * an image list, an icon and a user avatar. inflate creates the views from the layout resource and
 * forwards the root to bind. bind looks up each ID in alphabetical field order and either builds
 * the binding or throws for the first ID it cannot find. Every field is final and non-null once
 * construction succeeds, so callers can use the fields without null checks.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.RoundCornerImageView;

public final class BrandDetailCommentLayoutBinding implements ViewBinding {
  /**
   * Held privately and handed out only through getRoot, which meets the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout commentImageLayout;

  /**
   * Only the reference is held; this class attaches no adapter, so the list shows no items until a
   * caller sets one.
   */
  @NonNull
  public final RecyclerView commentImageRecyclerView;

  @NonNull
  public final LinearLayout commentItemLayout;

  @NonNull
  public final TextView commentMoreTv;

  @NonNull
  public final TextView commentTimeTv;

  @NonNull
  public final RelativeLayout commentTitleLayout;

  @NonNull
  public final TextView commentTitleTv;

  @NonNull
  public final TextView commentTv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView fromTv;

  @NonNull
  public final TextView gradeTv;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final ImageView satisficingIcon;

  @NonNull
  public final TextView satisficingNameTv;

  @NonNull
  public final RoundCornerImageView userAvatarImg;

  @NonNull
  public final TextView userNameTv;

  /**
   * Private, so instances come only from bind, which confirms that every argument was found before
   * any field is assigned.
   */
  private BrandDetailCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout commentImageLayout,
      @NonNull RecyclerView commentImageRecyclerView, @NonNull LinearLayout commentItemLayout,
      @NonNull TextView commentMoreTv, @NonNull TextView commentTimeTv,
      @NonNull RelativeLayout commentTitleLayout, @NonNull TextView commentTitleTv,
      @NonNull TextView commentTv, @NonNull TextView countTv, @NonNull TextView fromTv,
      @NonNull TextView gradeTv, @NonNull TextView labelTv, @NonNull ImageView satisficingIcon,
      @NonNull TextView satisficingNameTv, @NonNull RoundCornerImageView userAvatarImg,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.commentImageLayout = commentImageLayout;
    this.commentImageRecyclerView = commentImageRecyclerView;
    this.commentItemLayout = commentItemLayout;
    this.commentMoreTv = commentMoreTv;
    this.commentTimeTv = commentTimeTv;
    this.commentTitleLayout = commentTitleLayout;
    this.commentTitleTv = commentTitleTv;
    this.commentTv = commentTv;
    this.countTv = countTv;
    this.fromTv = fromTv;
    this.gradeTv = gradeTv;
    this.labelTv = labelTv;
    this.satisficingIcon = satisficingIcon;
    this.satisficingNameTv = satisficingNameTv;
    this.userAvatarImg = userAvatarImg;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandDetailCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns a detached tree unless attachToParent is true; with a null parent the root's layout
    // attributes are not resolved against any parent.
    View root = inflater.inflate(R.layout.brand_detail_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandDetailCommentLayoutBinding bind(@NonNull View rootView) {
    // Because id is set just before each lookup, it still holds the failing ID at the break; for
    // example, if countTv and userNameTv were both absent, the message would name countTv, which
    // is checked ninth, while userNameTv is checked last.
    int id;
    // The labeled block replaces sixteen nested ifs: any failed lookup breaks straight to the
    // error path below, and only a full pass reaches the return.
    missingId: {
      id = R.id.commentImageLayout;
      RelativeLayout commentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentImageLayout == null) {
        break missingId;
      }

      id = R.id.commentImageRecyclerView;
      RecyclerView commentImageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentImageRecyclerView == null) {
        break missingId;
      }

      id = R.id.commentItemLayout;
      LinearLayout commentItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentItemLayout == null) {
        break missingId;
      }

      id = R.id.commentMoreTv;
      TextView commentMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (commentMoreTv == null) {
        break missingId;
      }

      id = R.id.commentTimeTv;
      TextView commentTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (commentTimeTv == null) {
        break missingId;
      }

      id = R.id.commentTitleLayout;
      RelativeLayout commentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentTitleLayout == null) {
        break missingId;
      }

      id = R.id.commentTitleTv;
      TextView commentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commentTitleTv == null) {
        break missingId;
      }

      id = R.id.commentTv;
      TextView commentTv = ViewBindings.findChildViewById(rootView, id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.countTv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.fromTv;
      TextView fromTv = ViewBindings.findChildViewById(rootView, id);
      if (fromTv == null) {
        break missingId;
      }

      id = R.id.gradeTv;
      TextView gradeTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeTv == null) {
        break missingId;
      }

      id = R.id.labelTv;
      TextView labelTv = ViewBindings.findChildViewById(rootView, id);
      if (labelTv == null) {
        break missingId;
      }

      // satisficingIcon is the only plain ImageView looked up; a view with this ID but of an
      // unrelated type would fail with a ClassCastException at this assignment rather than come
      // back null.
      id = R.id.satisficingIcon;
      ImageView satisficingIcon = ViewBindings.findChildViewById(rootView, id);
      if (satisficingIcon == null) {
        break missingId;
      }

      id = R.id.satisficingNameTv;
      TextView satisficingNameTv = ViewBindings.findChildViewById(rootView, id);
      if (satisficingNameTv == null) {
        break missingId;
      }

      id = R.id.userAvatarImg;
      RoundCornerImageView userAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImg == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; commentItemLayout is a separate
      // LinearLayout found by its own ID.
      return new BrandDetailCommentLayoutBinding((LinearLayout) rootView, commentImageLayout,
          commentImageRecyclerView, commentItemLayout, commentMoreTv, commentTimeTv,
          commentTitleLayout, commentTitleTv, commentTv, countTv, fromTv, gradeTv, labelTv,
          satisficingIcon, satisficingNameTv, userAvatarImg, userNameTv);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message identifies
    // the view in the form package:id/userNameTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
