/*
 * Implements ViewBinding over a RelativeLayout root; getRoot simply returns the stored rootView
 * field, with no inflate or bind methods.
 */
package com.fenterel.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ArticleDetailAuthorLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
