/*
 * Binds seventeen descendant views of a ShareAdvancedImgLayout-rooted image-sharing layout to
 * typed fields: an avatar, a large image, a QR image and text, labels, a RecyclerView, a
 * NestedScrollView, a top bar and save and share buttons. inflate builds the tree from the layout
 * resource share_advanced_img_layout and passes its root to bind. bind resolves each id in the
 * same order the fields are declared and stops at the first one that is absent. The root is
 * exposed twice, through getRoot and as shareAdvancedImgLayout.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.fenterel.client.R;
import com.fenterel.client.widget.EndLabelLayout;
import com.fenterel.client.widget.IconTextLayout;
import com.fenterel.client.widget.InnTopBar;
import com.fenterel.client.widget.ShareAdvancedImgLayout;

public final class ShareAdvancedImgLayoutBinding implements ViewBinding {
  /**
   * The root is typed as the custom ShareAdvancedImgLayout. bind casts whatever view it receives
   * to that class, so binding a tree whose root is a plain ViewGroup fails with
   * ClassCastException.
   */
  @NonNull
  private final ShareAdvancedImgLayout rootView;

  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final ImageView bigImg;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout creatImgLayout;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final EndLabelLayout endLabelLayout;

  @NonNull
  public final ImageButton imgToCircleBtn;

  @NonNull
  public final ImageButton imgToFriendBtn;

  @NonNull
  public final IconTextLayout introductionTv;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final BLTextView pinpaiLabel;

  @NonNull
  public final ImageView qrImg;

  @NonNull
  public final TextView qrTextTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton saveImgBtn;

  /**
   * This is the same object as rootView, exposed under its own field name. A layout change made
   * here is a change to the root that getRoot returns.
   */
  @NonNull
  public final ShareAdvancedImgLayout shareAdvancedImgLayout;

  @NonNull
  public final InnTopBar topBar;

  @NonNull
  public final TextView usernameTv;

  private ShareAdvancedImgLayoutBinding(@NonNull ShareAdvancedImgLayout rootView,
      @NonNull ImageView avatarImg, @NonNull ImageView bigImg,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout creatImgLayout,
      @NonNull TextView descTv, @NonNull EndLabelLayout endLabelLayout,
      @NonNull ImageButton imgToCircleBtn, @NonNull ImageButton imgToFriendBtn,
      @NonNull IconTextLayout introductionTv, @NonNull NestedScrollView nestScrollView,
      @NonNull BLTextView pinpaiLabel, @NonNull ImageView qrImg, @NonNull TextView qrTextTv,
      @NonNull RecyclerView recyclerView, @NonNull ImageButton saveImgBtn,
      @NonNull ShareAdvancedImgLayout shareAdvancedImgLayout, @NonNull InnTopBar topBar,
      @NonNull TextView usernameTv) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.bigImg = bigImg;
    this.bottomLayout = bottomLayout;
    this.creatImgLayout = creatImgLayout;
    this.descTv = descTv;
    this.endLabelLayout = endLabelLayout;
    this.imgToCircleBtn = imgToCircleBtn;
    this.imgToFriendBtn = imgToFriendBtn;
    this.introductionTv = introductionTv;
    this.nestScrollView = nestScrollView;
    this.pinpaiLabel = pinpaiLabel;
    this.qrImg = qrImg;
    this.qrTextTv = qrTextTv;
    this.recyclerView = recyclerView;
    this.saveImgBtn = saveImgBtn;
    this.shareAdvancedImgLayout = shareAdvancedImgLayout;
    this.topBar = topBar;
    this.usernameTv = usernameTv;
  }

  @Override
  @NonNull
  public ShareAdvancedImgLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAdvancedImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no single-argument overload here, so callers always choose a parent and the attach
    // flag. The root is inflated unattached, so parent only supplies layout params unless
    // attachToParent is true, and in that case parent must be non-null for addView.
    View root = inflater.inflate(R.layout.share_advanced_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAdvancedImgLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so a break leaves id naming exactly the view that
      // failed. For example, with avatarImg and bigImg present but bottomLayout absent, id is
      // bottomLayout's id and the 14 later lookups never run.
      id = R.id.avatarImg;
      // The generic result is cast to ImageView on assignment. A view with this id of an unrelated
      // type throws ClassCastException instead of reaching the missing-view message.
      ImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.bigImg;
      ImageView bigImg = ViewBindings.findChildViewById(rootView, id);
      if (bigImg == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.creatImgLayout;
      ConstraintLayout creatImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (creatImgLayout == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.endLabelLayout;
      EndLabelLayout endLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLabelLayout == null) {
        break missingId;
      }

      id = R.id.imgToCircleBtn;
      ImageButton imgToCircleBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgToCircleBtn == null) {
        break missingId;
      }

      id = R.id.imgToFriendBtn;
      ImageButton imgToFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgToFriendBtn == null) {
        break missingId;
      }

      id = R.id.introductionTv;
      // IconTextLayout and EndLabelLayout are required like the platform views. A layout that uses
      // another class under these ids fails the cast at assignment.
      IconTextLayout introductionTv = ViewBindings.findChildViewById(rootView, id);
      if (introductionTv == null) {
        break missingId;
      }

      id = R.id.nestScrollView;
      NestedScrollView nestScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestScrollView == null) {
        break missingId;
      }

      id = R.id.pinpaiLabel;
      BLTextView pinpaiLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinpaiLabel == null) {
        break missingId;
      }

      id = R.id.qrImg;
      ImageView qrImg = ViewBindings.findChildViewById(rootView, id);
      if (qrImg == null) {
        break missingId;
      }

      id = R.id.qrTextTv;
      TextView qrTextTv = ViewBindings.findChildViewById(rootView, id);
      if (qrTextTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveImgBtn;
      ImageButton saveImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveImgBtn == null) {
        break missingId;
      }

      // The root is taken by a cast because the lookup covers only descendants. The cast sits
      // between saveImgBtn and topBar, so a root of the wrong type throws ClassCastException after
      // the first fifteen lookups succeed and before topBar and usernameTv are checked.
      ShareAdvancedImgLayout shareAdvancedImgLayout = (ShareAdvancedImgLayout) rootView;

      id = R.id.topBar;
      InnTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.usernameTv;
      TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      // This is reached only when all seventeen lookups returned non-null. The root is passed
      // twice, once as rootView and once as shareAdvancedImgLayout, so both fields share one
      // object.
      return new ShareAdvancedImgLayoutBinding((ShareAdvancedImgLayout) rootView, avatarImg, bigImg,
          bottomLayout, creatImgLayout, descTv, endLabelLayout, imgToCircleBtn, imgToFriendBtn,
          introductionTv, nestScrollView, pinpaiLabel, qrImg, qrTextTv, recyclerView, saveImgBtn,
          shareAdvancedImgLayout, topBar, usernameTv);
    }
    // Produces a name such as "com.fenterel.client:id/topBar", so the failure says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
