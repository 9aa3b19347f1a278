/*
 * Binds a RelativeLayout-rooted screen to typed references for its thirteen child views: text
 * inputs, icons, buttons, a loading view and a top bar. The one-argument inflate forwards to the
 * three-argument form with a null parent and no attaching, and that form inflates the layout and
 * passes the tree to bind. bind resolves each child in a fixed order and builds the binding only
 * when all of them are found. Otherwise it throws with the first missing ID's name. Every field is
 * final and set once by the private constructor.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.InnTopBar;
import com.fenterel.client.widget.PJLoadingView;

public final class UserLogoutVerifyMobileActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final ImageView codeImg;

  @NonNull
  public final ImageView deleteCodeIcon;

  @NonNull
  public final ImageView deleteImgCodeIcon;

  @NonNull
  public final ImageView deletePhoneIcon;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final EditText imgCodeEt;

  @NonNull
  public final RelativeLayout imgCodeLayout;

  @NonNull
  public final PJLoadingView loading;

  @NonNull
  public final AppCompatTextView nextStepBtn;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView sendCodeBtn;

  @NonNull
  public final InnTopBar topBar;

  /**
   * Reachable only from bind, so every instance holds views that were already checked to be
   * non-null.
   */
  private UserLogoutVerifyMobileActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText codeEt, @NonNull ImageView codeImg, @NonNull ImageView deleteCodeIcon,
      @NonNull ImageView deleteImgCodeIcon, @NonNull ImageView deletePhoneIcon,
      @NonNull TextView hintTv, @NonNull EditText imgCodeEt,
      @NonNull RelativeLayout imgCodeLayout, @NonNull PJLoadingView loading,
      @NonNull AppCompatTextView nextStepBtn, @NonNull EditText phoneEt,
      @NonNull TextView sendCodeBtn, @NonNull InnTopBar topBar) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.codeImg = codeImg;
    this.deleteCodeIcon = deleteCodeIcon;
    this.deleteImgCodeIcon = deleteImgCodeIcon;
    this.deletePhoneIcon = deletePhoneIcon;
    this.hintTv = hintTv;
    this.imgCodeEt = imgCodeEt;
    this.imgCodeLayout = imgCodeLayout;
    this.loading = loading;
    this.nextStepBtn = nextStepBtn;
    this.phoneEt = phoneEt;
    this.sendCodeBtn = sendCodeBtn;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLogoutVerifyMobileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and false keeps the
    // parent.addView branch from running.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLogoutVerifyMobileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the new root instead of parent, so bind
    // always receives the layout's own top view.
    View root = inflater.inflate(R.layout.user_logout_verify_mobile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLogoutVerifyMobileActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the view just searched,
    // which skips the constructor and reaches the throw.
    missingId: {
      // Lookups run in this order, so if codeEt and phoneEt are both absent, the error names
      // codeEt because it is checked first.
      id = R.id.codeEt;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.codeImg;
      ImageView codeImg = ViewBindings.findChildViewById(rootView, id);
      if (codeImg == null) {
        break missingId;
      }

      id = R.id.deleteCodeIcon;
      ImageView deleteCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteCodeIcon == null) {
        break missingId;
      }

      id = R.id.deleteImgCodeIcon;
      ImageView deleteImgCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteImgCodeIcon == null) {
        break missingId;
      }

      id = R.id.deletePhoneIcon;
      ImageView deletePhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (deletePhoneIcon == null) {
        break missingId;
      }

      id = R.id.hintTv;
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.imgCodeEt;
      EditText imgCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (imgCodeEt == null) {
        break missingId;
      }

      id = R.id.imgCodeLayout;
      RelativeLayout imgCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgCodeLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      PJLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.nextStepBtn;
      AppCompatTextView nextStepBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextStepBtn == null) {
        break missingId;
      }

      id = R.id.phoneEt;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.sendCodeBtn;
      TextView sendCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      id = R.id.topBar;
      InnTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // RelativeLayout would throw ClassCastException here.
      return new UserLogoutVerifyMobileActivityBinding((RelativeLayout) rootView, codeEt, codeImg,
          deleteCodeIcon, deleteImgCodeIcon, deletePhoneIcon, hintTv, imgCodeEt, imgCodeLayout,
          loading, nextStepBtn, phoneEt, sendCodeBtn, topBar);
    }
    // For example, a missing sendCodeBtn leaves id at R.id.sendCodeBtn, and the message ends with
    // a name of the form package:id/sendCodeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
