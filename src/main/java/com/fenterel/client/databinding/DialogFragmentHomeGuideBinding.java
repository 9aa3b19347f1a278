/*
 * Holds typed references to the views of the home guide dialog layout so callers need no id
 * lookups. inflate builds the view tree from R.layout.dialog_fragment_home_guide and hands it to
 * bind. bind finds each required child, casts the root, and either returns a fully filled binding
 * or throws naming the first absent id. Every field is final and set once in the private
 * constructor, so a returned binding holds no null view.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.mask.MaskDigView;

public final class DialogFragmentHomeGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view: bind reuses the cast root instead of looking up a child, so the
   * layout's top-level element fills this field.
   */
  @NonNull
  public final ConstraintLayout mClParent;

  @NonNull
  public final ImageView mIvArrowLeft;

  @NonNull
  public final ImageView mIvArrowRight;

  @NonNull
  public final ImageView mIvGuide;

  @NonNull
  public final MaskDigView maskDigView;

  private DialogFragmentHomeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mClParent, @NonNull ImageView mIvArrowLeft,
      @NonNull ImageView mIvArrowRight, @NonNull ImageView mIvGuide,
      @NonNull MaskDigView maskDigView) {
    this.rootView = rootView;
    this.mClParent = mClParent;
    this.mIvArrowLeft = mIvArrowLeft;
    this.mIvArrowRight = mIvArrowRight;
    this.mIvGuide = mIvGuide;
    this.maskDigView = maskDigView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentHomeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_home_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentHomeGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout, before any child is
      // searched.
      ConstraintLayout mClParent = (ConstraintLayout) rootView;

      id = R.id.mIvArrowLeft;
      ImageView mIvArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (mIvArrowLeft == null) {
        break missingId;
      }

      id = R.id.mIvArrowRight;
      ImageView mIvArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (mIvArrowRight == null) {
        break missingId;
      }

      id = R.id.mIvGuide;
      ImageView mIvGuide = ViewBindings.findChildViewById(rootView, id);
      if (mIvGuide == null) {
        break missingId;
      }

      id = R.id.maskDigView;
      MaskDigView maskDigView = ViewBindings.findChildViewById(rootView, id);
      if (maskDigView == null) {
        break missingId;
      }

      return new DialogFragmentHomeGuideBinding((ConstraintLayout) rootView, mClParent,
          mIvArrowLeft, mIvArrowRight, mIvGuide, maskDigView);
    }
    // Example: if both arrows are found but mIvGuide is absent, id still holds R.id.mIvGuide at
    // the break, so its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
