/*
 * Implements ViewBinding with getRoot returning the stored rootView, typed as the custom
 * TwoLineIndicatorTab widget so callers get that widget type without casting.
 */
package com.fenterel.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenterel.client.widget.TwoLineIndicatorTab;

public final class TwolineindicatortabLayoutBinding implements ViewBinding {
    @NonNull
    private TwoLineIndicatorTab rootView;

    @Override
    @NonNull
    public TwoLineIndicatorTab getRoot() {
        return rootView;
    }
}
