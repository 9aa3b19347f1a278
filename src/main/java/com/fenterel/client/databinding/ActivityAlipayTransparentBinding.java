/*
 * Binds the activity_alipay_transparent layout, a ConstraintLayout root holding one WebView, to
 * typed fields. inflate builds the tree, attaches it to a parent if asked, and passes it to bind.
 * bind looks up mWebView and throws a NullPointerException naming its id when that view is absent.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ActivityAlipayTransparentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView mWebView;

  private ActivityAlipayTransparentBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView mWebView) {
    this.rootView = rootView;
    this.mWebView = mWebView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlipayTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlipayTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attachment happens below only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_alipay_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlipayTransparentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mWebView;
      WebView mWebView = ViewBindings.findChildViewById(rootView, id);
      if (mWebView == null) {
        break missingId;
      }

      // Reached only when the WebView was found. The root cast requires a ConstraintLayout.
      return new ActivityAlipayTransparentBinding((ConstraintLayout) rootView, mWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
