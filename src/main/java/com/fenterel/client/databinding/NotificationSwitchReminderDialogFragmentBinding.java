/*
 * Exposes a BLRelativeLayout root through ViewBinding's getRoot; the class has no child view
 * fields, inflate or bind methods.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLRelativeLayout;

public final class NotificationSwitchReminderDialogFragmentBinding implements ViewBinding {
  @NonNull
  private BLRelativeLayout rootView;

  @Override
  @NonNull
  public BLRelativeLayout getRoot() {
    return rootView;
  }

}
