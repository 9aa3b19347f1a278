/*
 * Binds the verification screen layout to typed view fields. Both inflate overloads build the tree
 * from R.layout.activity_user_auth_verify and pass its root to bind, which finds seven child views
 * by id and keeps them with the ConstraintLayout root. bind may also be called on a tree inflated
 * elsewhere. Every field is final, so the views exposed are fixed once bind returns.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class ActivityUserAuthVerifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText mEtCode;

    @NonNull
    public final Toolbar mToolBar;

    @NonNull
    public final TextView mTvCode;

    @NonNull
    public final TextView mTvPhone;

    @NonNull
    public final TextView mTvSure;

    @NonNull
    public final View mViewLine1;

    @NonNull
    public final View mViewLine2;

    private ActivityUserAuthVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull EditText mEtCode,
            @NonNull Toolbar mToolBar, @NonNull TextView mTvCode, @NonNull TextView mTvPhone,
            @NonNull TextView mTvSure, @NonNull View mViewLine1, @NonNull View mViewLine2) {
        this.rootView = rootView;
        this.mEtCode = mEtCode;
        this.mToolBar = mToolBar;
        this.mTvCode = mTvCode;
        this.mTvPhone = mTvPhone;
        this.mTvSure = mTvSure;
        this.mViewLine1 = mViewLine1;
        this.mViewLine2 = mViewLine2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserAuthVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree detached, with a null parent and attachToParent false, so the caller
        // must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserAuthVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach forced to false so the inflater can give the root
        // layout params from parent without adding it. The add happens below only on request, and
        // with attachToParent true a null parent makes addView throw.
        View root = inflater.inflate(R.layout.activity_user_auth_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserAuthVerifyBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Lookups run in field order and id is set before each one, so a break leaves id naming
        // the first missing view. With mEtCode and mToolBar found but mTvCode absent, the message
        // names mTvCode and the last four ids are never checked.
        missingId: {
            id = R.id.mEtCode;
            EditText mEtCode = ViewBindings.findChildViewById(rootView, id);
            if (mEtCode == null) {
                break missingId;
            }

            id = R.id.mToolBar;
            Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
            if (mToolBar == null) {
                break missingId;
            }

            id = R.id.mTvCode;
            TextView mTvCode = ViewBindings.findChildViewById(rootView, id);
            if (mTvCode == null) {
                break missingId;
            }

            id = R.id.mTvPhone;
            TextView mTvPhone = ViewBindings.findChildViewById(rootView, id);
            if (mTvPhone == null) {
                break missingId;
            }

            id = R.id.mTvSure;
            TextView mTvSure = ViewBindings.findChildViewById(rootView, id);
            if (mTvSure == null) {
                break missingId;
            }

            id = R.id.mViewLine1;
            View mViewLine1 = ViewBindings.findChildViewById(rootView, id);
            if (mViewLine1 == null) {
                break missingId;
            }

            id = R.id.mViewLine2;
            View mViewLine2 = ViewBindings.findChildViewById(rootView, id);
            if (mViewLine2 == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ActivityUserAuthVerifyBinding((ConstraintLayout) rootView, mEtCode, mToolBar, mTvCode, mTvPhone,
                    mTvSure, mViewLine1, mViewLine2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
