/*
 * Implements ViewBinding where the whole layout is a FilterCheckedTextView root; getRoot returns
 * rootView typed as that view, with no children bound.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.filter.view.FilterCheckedTextView;

public final class LvItemFilterBinding implements ViewBinding {
  @NonNull
  private FilterCheckedTextView rootView;

  @Override
  @NonNull
  public FilterCheckedTextView getRoot() {
    return rootView;
  }
}
