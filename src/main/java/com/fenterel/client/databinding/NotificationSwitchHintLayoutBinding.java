/*
 * Exposes its root through ViewBinding's getRoot, typed as NotificationSwitchHintLayout so callers
 * get that view without casting; no child views are declared.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.util.notifyswitch.NotificationSwitchHintLayout;

public final class NotificationSwitchHintLayoutBinding implements ViewBinding {
  @NonNull
  private NotificationSwitchHintLayout rootView;

  @Override
  @NonNull
  public NotificationSwitchHintLayout getRoot() {
    return rootView;
  }

}
