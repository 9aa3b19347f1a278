/*
 * Exposes the Button held in rootView through getRoot, the one method the ViewBinding interface
 * requires.
 */
package com.fenterel.client.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BtnsviewBtnBinding implements ViewBinding {
  @NonNull
  private Button rootView;

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }
}
