/*
 * Binds one account list item layout, R.layout.mw_account_list_item_layout, to seven typed child
 * views under a LinearLayout root. There is only the three-argument inflate, so callers always
 * choose a parent and the attach flag. bind looks the views up in field order and either builds
 * the binding or throws naming the first missing id. textLayout is itself a LinearLayout inside
 * the root, separate from the root reference.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.fenterel.client.R;
import com.fenterel.client.widget.IconTextLayout;

public final class MwAccountListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountImg;

  @NonNull
  public final BLTextView attentionBtn;

  @NonNull
  public final IconTextLayout descLayout;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView overviewTv;

  @NonNull
  public final BLTextView pinpaiLabel;

  @NonNull
  public final LinearLayout textLayout;

  private MwAccountListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountImg, @NonNull BLTextView attentionBtn,
      @NonNull IconTextLayout descLayout, @NonNull TextView nameTv, @NonNull TextView overviewTv,
      @NonNull BLTextView pinpaiLabel, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.accountImg = accountImg;
    this.attentionBtn = attentionBtn;
    this.descLayout = descLayout;
    this.nameTv = nameTv;
    this.overviewTv = overviewTv;
    this.pinpaiLabel = pinpaiLabel;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MwAccountListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the item root layout params of the parent's type. attach
    // false keeps the returned view the item root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.mw_account_list_item_layout, parent, false);
    // Attaching here needs a non-null parent, otherwise addView throws NullPointerException. When
    // a container adds item views itself, passing true would add the item a second time.
    if (attachToParent) {
      parent.addView(root);
    }
    // The item is bound after any attach, so a bind failure leaves it already inside parent.
    return bind(root);
  }

  @NonNull
  public static MwAccountListItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order; if accountImg and nameTv are both missing, only accountImg is
      // reported.
      id = R.id.accountImg;
      ImageView accountImg = ViewBindings.findChildViewById(rootView, id);
      if (accountImg == null) {
        break missingId;
      }

      id = R.id.attentionBtn;
      BLTextView attentionBtn = ViewBindings.findChildViewById(rootView, id);
      if (attentionBtn == null) {
        break missingId;
      }

      id = R.id.descLayout;
      IconTextLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.overviewTv;
      TextView overviewTv = ViewBindings.findChildViewById(rootView, id);
      if (overviewTv == null) {
        break missingId;
      }

      id = R.id.pinpaiLabel;
      BLTextView pinpaiLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinpaiLabel == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Only reached when all seven views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MwAccountListItemLayoutBinding((LinearLayout) rootView, accountImg, attentionBtn,
          descLayout, nameTv, overviewTv, pinpaiLabel, textLayout);
    }
    // After a break, id names the missing view; getResourceName turns, for example, the
    // pinpaiLabel id into a package:id/pinpaiLabel string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
