/*
 * Binds the inntopbar layout. inflate builds the view tree without attaching it, adds it to the
 * parent itself when asked, and then hands off to bind. bind can also be called on an already
 * inflated view: it finds the back button and title text by id and wraps them with the
 * RelativeLayout root. If either child is absent, bind throws a NullPointerException that names
 * that id, so a built instance never holds null views.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class InntopbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton backBtn;

  @NonNull
  public final TextView titleTv;

  private InntopbarBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageButton backBtn,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InntopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than parent, which
    // is what bind must receive and cast; the attachment is done by hand below.
    View root = inflater.inflate(R.layout.inntopbar, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation, or addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InntopbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the one that failed; if
    // backBtn is found but titleTv is not, the message names titleTv.
    missingId: {
      id = R.id.backBtn;
      AppCompatImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the bound view's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new InntopbarBinding((RelativeLayout) rootView, backBtn, titleTv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
