/*
 * Binds the three TextViews of a LinearLayout-rooted gender-choice layout to typed fields. inflate
 * builds the view tree from the layout resource select_gender_bottom_fragment and hands it to
 * bind. bind looks up each child by id and either returns a binding that holds all three or
 * throws, naming the first id it could not find.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class SelectGenderBottomFragmentBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns. bind casts the given root to LinearLayout, so a tree
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView boyBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView girlBtn;

  private SelectGenderBottomFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView boyBtn, @NonNull TextView cancelBtn, @NonNull TextView girlBtn) {
    this.rootView = rootView;
    this.boyBtn = boyBtn;
    this.cancelBtn = cancelBtn;
    this.girlBtn = girlBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectGenderBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, and parent is passed only so the root gets layout
    // params built from it. The view is then added by hand, so attachToParent set to true with a
    // null parent throws from parent.addView.
    View root = inflater.inflate(R.layout.select_gender_bottom_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectGenderBottomFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The block can only end in a return, so the code after it is reached only through a break.
    missingId: {
      id = R.id.boyBtn;
      TextView boyBtn = ViewBindings.findChildViewById(rootView, id);
      if (boyBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.girlBtn;
      TextView girlBtn = ViewBindings.findChildViewById(rootView, id);
      if (girlBtn == null) {
        break missingId;
      }

      return new SelectGenderBottomFragmentBinding((LinearLayout) rootView, boyBtn, cancelBtn,
          girlBtn);
    }
    // Gives a full name such as "com.fenterel.client:id/boyBtn" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
