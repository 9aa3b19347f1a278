/*
 * Exposes the CaptureTopBar held in rootView through getRoot, the one method the ViewBinding
 * interface requires.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.CaptureTopBar;

public final class CaptureTopBarBinding implements ViewBinding {
  @NonNull
  private CaptureTopBar rootView;

  @Override
  @NonNull
  public CaptureTopBar getRoot() {
    return rootView;
  }
}
