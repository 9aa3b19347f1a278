/*
 * Binds the three text views of the photo album dialog layout under a ConstraintLayout root.
 * inflate creates R.layout.dialog_photo_album, and bind resolves mTvAlbum, mTvCancel and mTvPhoto
 * in that order, returning a binding only when all three exist.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class DialogPhotoAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mTvAlbum;

  @NonNull
  public final TextView mTvCancel;

  @NonNull
  public final TextView mTvPhoto;

  private DialogPhotoAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mTvAlbum,
      @NonNull TextView mTvCancel, @NonNull TextView mTvPhoto) {
    this.rootView = rootView;
    this.mTvAlbum = mTvAlbum;
    this.mTvCancel = mTvCancel;
    this.mTvPhoto = mTvPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then adding by hand, lets the root take layout params from the
    // parent; a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_photo_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.mTvAlbum;
      TextView mTvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (mTvAlbum == null) {
        break missingId;
      }

      // Reached only once mTvAlbum is found; each later lookup runs only if every earlier one
      // succeeded.
      id = R.id.mTvCancel;
      TextView mTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (mTvCancel == null) {
        break missingId;
      }

      id = R.id.mTvPhoto;
      TextView mTvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (mTvPhoto == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all three text views are found.
      return new DialogPhotoAlbumBinding((ConstraintLayout) rootView, mTvAlbum, mTvCancel,
          mTvPhoto);
    }
    // Example: if only mTvPhoto is missing, id holds R.id.mTvPhoto at the break, and its resource
    // name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
