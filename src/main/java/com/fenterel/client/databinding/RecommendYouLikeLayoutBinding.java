/*
 * Holds typed references to the recommend_you_like_layout views: a ConstraintLayout root with an
 * ExchangeView and a RecyclerView. inflate builds the layout and delegates to bind, and bind also
 * accepts a view that was already inflated. bind looks up both children by ID and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.ExchangeView;

public final class RecommendYouLikeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExchangeView exchangeView;

  @NonNull
  public final RecyclerView recyclerView;

  private RecommendYouLikeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExchangeView exchangeView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.exchangeView = exchangeView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendYouLikeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with parent used only for layout params. It is added to
    // parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.recommend_you_like_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendYouLikeLayoutBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup; if exchangeView is found but recyclerView is not, the
    // break leaves id at R.id.recyclerView.
    int id;
    missingId: {
      id = R.id.exchangeView;
      ExchangeView exchangeView = ViewBindings.findChildViewById(rootView, id);
      if (exchangeView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new RecommendYouLikeLayoutBinding((ConstraintLayout) rootView, exchangeView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
