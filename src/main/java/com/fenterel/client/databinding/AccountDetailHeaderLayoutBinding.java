/*
 * Binds the account detail header layout, whose root is an AccountDetailHeaderView, to typed
 * fields for ten child views plus the root. inflate builds the tree without attaching it, attaches
 * it by hand when asked, and passes it to bind. bind looks up each child id in a fixed order and
 * stops at the first one missing, throwing a NullPointerException that names that id. The private
 * constructor runs only after every lookup succeeds. The root must be an AccountDetailHeaderView,
 * or the casts in bind throw ClassCastException.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.fenterel.client.R;
import com.fenterel.client.widget.AccountDetailHeaderView;
import com.fenterel.client.widget.EndLabelLayout;
import com.fenterel.client.widget.IconTextLayout;

public final class AccountDetailHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final AccountDetailHeaderView rootView;

  @NonNull
  public final IconTextLayout accountDescLayout;

  @NonNull
  public final ImageView accountImg;

  @NonNull
  public final TextView accountNameTv;

  @NonNull
  public final TextView accountOverViewTv;

  @NonNull
  public final AppCompatTextView articleCountTv;

  @NonNull
  public final BLTextView attationBtn;

  @NonNull
  public final TextView branchShopTv;

  /**
   * Refers to the same object as rootView. It is not looked up by id, so it exists whenever the
   * binding does.
   */
  @NonNull
  public final AccountDetailHeaderView constraintLayout;

  @NonNull
  public final EndLabelLayout endLabelLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final BLTextView pinpaiLabel;

  private AccountDetailHeaderLayoutBinding(@NonNull AccountDetailHeaderView rootView,
      @NonNull IconTextLayout accountDescLayout, @NonNull ImageView accountImg,
      @NonNull TextView accountNameTv, @NonNull TextView accountOverViewTv,
      @NonNull AppCompatTextView articleCountTv, @NonNull BLTextView attationBtn,
      @NonNull TextView branchShopTv, @NonNull AccountDetailHeaderView constraintLayout,
      @NonNull EndLabelLayout endLabelLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull BLTextView pinpaiLabel) {
    this.rootView = rootView;
    this.accountDescLayout = accountDescLayout;
    this.accountImg = accountImg;
    this.accountNameTv = accountNameTv;
    this.accountOverViewTv = accountOverViewTv;
    this.articleCountTv = articleCountTv;
    this.attationBtn = attationBtn;
    this.branchShopTv = branchShopTv;
    this.constraintLayout = constraintLayout;
    this.endLabelLayout = endLabelLayout;
    this.headerLayout = headerLayout;
    this.pinpaiLabel = pinpaiLabel;
  }

  @NonNull
  @Override
  public AccountDetailHeaderView getRoot() {
    return rootView;
  }

  /**
   * Callers always supply the parent and the attach flag here. The parent may be null when
   * attachToParent is false.
   */
  @NonNull
  public static AccountDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent can still supply layout
    // params. With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.account_detail_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailHeaderLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it names the view that failed.
    // For example, if accountImg is absent, id equals R.id.accountImg and the message carries that
    // resource's name.
    int id;
    missingId: {
      id = R.id.accountDescLayout;
      IconTextLayout accountDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDescLayout == null) {
        break missingId;
      }

      id = R.id.accountImg;
      ImageView accountImg = ViewBindings.findChildViewById(rootView, id);
      if (accountImg == null) {
        break missingId;
      }

      id = R.id.accountNameTv;
      TextView accountNameTv = ViewBindings.findChildViewById(rootView, id);
      if (accountNameTv == null) {
        break missingId;
      }

      id = R.id.accountOverViewTv;
      TextView accountOverViewTv = ViewBindings.findChildViewById(rootView, id);
      if (accountOverViewTv == null) {
        break missingId;
      }

      id = R.id.articleCountTv;
      AppCompatTextView articleCountTv = ViewBindings.findChildViewById(rootView, id);
      if (articleCountTv == null) {
        break missingId;
      }

      id = R.id.attationBtn;
      BLTextView attationBtn = ViewBindings.findChildViewById(rootView, id);
      if (attationBtn == null) {
        break missingId;
      }

      id = R.id.branchShopTv;
      TextView branchShopTv = ViewBindings.findChildViewById(rootView, id);
      if (branchShopTv == null) {
        break missingId;
      }

      // The root doubles as the constraintLayout field, so this step cannot fail and needs no id
      // or null check.
      AccountDetailHeaderView constraintLayout = (AccountDetailHeaderView) rootView;

      id = R.id.endLabelLayout;
      EndLabelLayout endLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLabelLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.pinpaiLabel;
      BLTextView pinpaiLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinpaiLabel == null) {
        break missingId;
      }

      return new AccountDetailHeaderLayoutBinding((AccountDetailHeaderView) rootView,
          accountDescLayout, accountImg, accountNameTv, accountOverViewTv, articleCountTv,
          attationBtn, branchShopTv, (AccountDetailHeaderView) rootView, endLabelLayout,
          headerLayout, pinpaiLabel);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
