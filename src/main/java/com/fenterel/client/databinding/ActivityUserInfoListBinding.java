/*
 * Binds the user information list screen to typed fields: five OptionItemLayout rows and a Toolbar
 * under a LinearLayout root. The inflate overloads build R.layout.activity_user_info_list and hand
 * the root to bind, which resolves each row by id and fails fast on the first absent one. The
 * fields are final and set only through the private constructor.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.OptionItemLayout;

public final class ActivityUserInfoListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OptionItemLayout mOlCouponInfo;

    @NonNull
    public final OptionItemLayout mOlDeviceInfo;

    @NonNull
    public final OptionItemLayout mOlLocationInfo;

    @NonNull
    public final OptionItemLayout mOlPayInfo;

    @NonNull
    public final OptionItemLayout mOlUserInfo;

    @NonNull
    public final Toolbar mToolBar;

    /**
     * Private so that instances come only from bind, after every view has been found non-null.
     */
    private ActivityUserInfoListBinding(@NonNull LinearLayout rootView,
            @NonNull OptionItemLayout mOlCouponInfo, @NonNull OptionItemLayout mOlDeviceInfo,
            @NonNull OptionItemLayout mOlLocationInfo, @NonNull OptionItemLayout mOlPayInfo,
            @NonNull OptionItemLayout mOlUserInfo, @NonNull Toolbar mToolBar) {
        this.rootView = rootView;
        this.mOlCouponInfo = mOlCouponInfo;
        this.mOlDeviceInfo = mOlDeviceInfo;
        this.mOlLocationInfo = mOlLocationInfo;
        this.mOlPayInfo = mOlPayInfo;
        this.mOlUserInfo = mOlUserInfo;
        this.mToolBar = mToolBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserInfoListBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent; the returned root is unattached and has no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here because the add to parent is done by hand below, which
        // keeps bind's input the inflated root itself rather than parent. attachToParent true
        // therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_info_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserInfoListBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Each lookup overwrites id first, so the break target sees the id that failed. If the
        // coupon and device rows exist but mOlLocationInfo does not, id is R.id.mOlLocationInfo
        // and the pay, user and toolbar lookups are skipped.
        missingId: {
            id = R.id.mOlCouponInfo;
            OptionItemLayout mOlCouponInfo = ViewBindings.findChildViewById(rootView, id);
            if (mOlCouponInfo == null) {
                break missingId;
            }

            id = R.id.mOlDeviceInfo;
            OptionItemLayout mOlDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (mOlDeviceInfo == null) {
                break missingId;
            }

            id = R.id.mOlLocationInfo;
            OptionItemLayout mOlLocationInfo = ViewBindings.findChildViewById(rootView, id);
            if (mOlLocationInfo == null) {
                break missingId;
            }

            id = R.id.mOlPayInfo;
            OptionItemLayout mOlPayInfo = ViewBindings.findChildViewById(rootView, id);
            if (mOlPayInfo == null) {
                break missingId;
            }

            id = R.id.mOlUserInfo;
            OptionItemLayout mOlUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (mOlUserInfo == null) {
                break missingId;
            }

            id = R.id.mToolBar;
            Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
            if (mToolBar == null) {
                break missingId;
            }

            return new ActivityUserInfoListBinding((LinearLayout) rootView, mOlCouponInfo, mOlDeviceInfo,
                    mOlLocationInfo, mOlPayInfo, mOlUserInfo, mToolBar);
        }
        // The numeric id is turned back into its resource name so the NullPointerException text
        // says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
