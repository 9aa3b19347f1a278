/*
 * Binds the nickname editing layout: a clear button, a text input and a nested top bar under a
 * LinearLayout root. inflate builds the view tree from layout_edit_nickname and hands it to bind,
 * which finds each child by id in a fixed order and wraps the top bar in an ImmTopbarLayoutBinding
 * before building the instance.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class LayoutEditNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton clearBtn;

  @NonNull
  public final EditText nickNameInput;

  @NonNull
  public final ImmTopbarLayoutBinding topBar;

  /**
   * Private, so every instance comes from bind after each child lookup returned non-null.
   */
  private LayoutEditNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton clearBtn, @NonNull EditText nickNameInput,
      @NonNull ImmTopbarLayoutBinding topBar) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.nickNameInput = nickNameInput;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below still lets a non-null parent supply layout params;
    // with attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.layout_edit_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditNicknameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookups run clearBtn, nickNameInput, topBar; if both clearBtn and topBar are absent, the
      // exception names clearBtn.
      id = R.id.clearBtn;
      ImageButton clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.nickNameInput;
      EditText nickNameInput = ViewBindings.findChildViewById(rootView, id);
      if (nickNameInput == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The stored field is the binding built from the topBar view, not the raw view.
      ImmTopbarLayoutBinding binding_topBar = ImmTopbarLayoutBinding.bind(topBar);

      // A root that is not a LinearLayout throws ClassCastException here, even with all children
      // found.
      return new LayoutEditNicknameBinding((LinearLayout) rootView, clearBtn, nickNameInput,
          binding_topBar);
    }
    // id still holds the lookup that broke out; getResourceName turns it into a package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
