/*
 * Holds typed references to the views of the about layout so callers can reach them without
 * looking each one up. inflate builds the view tree and hands it to bind. bind resolves topBar and
 * then versionTv, and throws a NullPointerException naming the first id it cannot find. Every
 * field is set once in the private constructor, so a binding is either complete or never created.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImmTopbarLayoutBinding topBar;

  @NonNull
  public final TextView versionTv;

  private AboutBinding(@NonNull RelativeLayout rootView, @NonNull ImmTopbarLayoutBinding topBar,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.versionTv = versionTv;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root comes back detached and without layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach. Attaching happens below instead, and attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The found view is passed to ImmTopbarLayoutBinding.bind, so topBar exposes that nested
      // layout through its own binding; this happens before versionTv is looked up.
      ImmTopbarLayoutBinding binding_topBar = ImmTopbarLayoutBinding.bind(topBar);

      id = R.id.versionTv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      return new AboutBinding((RelativeLayout) rootView, binding_topBar, versionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
