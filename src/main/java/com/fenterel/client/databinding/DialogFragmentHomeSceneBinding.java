/*
 * Binds the two image views of the home scene dialog layout, which has a LinearLayout root.
 * inflate creates the tree from R.layout.dialog_fragment_home_scene and delegates to bind, which
 * looks up mIvClose then mIvImage and returns only when both exist.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class DialogFragmentHomeSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mIvClose;

  @NonNull
  public final ImageView mIvImage;

  private DialogFragmentHomeSceneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mIvClose, @NonNull ImageView mIvImage) {
    this.rootView = rootView;
    this.mIvClose = mIvClose;
    this.mIvImage = mIvImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentHomeSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and attaching is done by hand
    // afterwards, so with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_fragment_home_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentHomeSceneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.mIvClose;
      ImageView mIvClose = ViewBindings.findChildViewById(rootView, id);
      if (mIvClose == null) {
        break missingId;
      }

      id = R.id.mIvImage;
      ImageView mIvImage = ViewBindings.findChildViewById(rootView, id);
      if (mIvImage == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a LinearLayout; otherwise
      // ClassCastException is thrown, and only after both lookups have passed.
      return new DialogFragmentHomeSceneBinding((LinearLayout) rootView, mIvClose, mIvImage);
    }
    // If mIvClose is missing, mIvImage is never searched, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
