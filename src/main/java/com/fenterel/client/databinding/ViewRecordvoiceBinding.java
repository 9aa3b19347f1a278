/*
 * Exposes a RecordVoiceAnimationView as this binding's root view; getRoot returns the rootView
 * field exactly as stored.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.RecordVoiceAnimationView;

public final class ViewRecordvoiceBinding implements ViewBinding {
  @NonNull
  private RecordVoiceAnimationView rootView;

  @Override
  @NonNull
  public RecordVoiceAnimationView getRoot() {
    return rootView;
  }

}
