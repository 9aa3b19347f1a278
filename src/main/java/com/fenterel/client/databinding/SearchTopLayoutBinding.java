/*
 * Binds the search top bar: bind takes an existing root view, looks up seven required children in
 * a fixed order and stores them with the root in final fields. There is no inflate here;
 * SearchActivityBinding.bind builds it from that layout's included topLayout view. A missing child
 * throws a NullPointerException naming its id, which then surfaces through the enclosing binding's
 * bind call.
 */
package com.fenterel.client.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class SearchTopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final ImageView mIvBack;

  @NonNull
  public final TextView mTvSearch;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final View statusBar;

  private SearchTopLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearBtn,
      @NonNull ImageView mIvBack, @NonNull TextView mTvSearch, @NonNull EditText searchEt,
      @NonNull ImageView searchIcon, @NonNull RelativeLayout searchLayout,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.mIvBack = mIvBack;
    this.mTvSearch = mTvSearch;
    this.searchEt = searchEt;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers pass the include's root, not the activity root, and the lookups search beneath
   * whatever view is given.
   */
  @NonNull
  public static SearchTopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The views are checked in the order clearBtn, mIvBack, mTvSearch, searchEt, searchIcon,
      // searchLayout, statusBar. The first absent one stops the walk, so with searchEt and
      // statusBar both missing only searchEt is reported.
      id = R.id.clearBtn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.mIvBack;
      ImageView mIvBack = ViewBindings.findChildViewById(rootView, id);
      if (mIvBack == null) {
        break missingId;
      }

      id = R.id.mTvSearch;
      TextView mTvSearch = ViewBindings.findChildViewById(rootView, id);
      if (mTvSearch == null) {
        break missingId;
      }

      id = R.id.searchEt;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all seven views are found.
      return new SearchTopLayoutBinding((LinearLayout) rootView, clearBtn, mIvBack, mTvSearch,
          searchEt, searchIcon, searchLayout, statusBar);
    }
    // id still holds the lookup that failed, for example R.id.searchLayout, and becomes the end of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
