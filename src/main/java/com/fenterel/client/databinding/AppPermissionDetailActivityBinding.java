/*
 * Binds the permission detail screen to typed fields: eleven child views under a LinearLayout
 * root, mostly TextViews plus an ImageView, a RelativeLayout, a FrameLayout and a Toolbar. Either
 * inflate overload uses R.layout.app_permission_detail_activity and always finishes in bind, which
 * is also the entry point for an already inflated tree. bind checks the views one at a time and
 * builds the object only when all eleven are present, so every public field is non-null for the
 * binding's whole life.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;

public final class AppPermissionDetailActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView allowTv;

    @NonNull
    public final TextView privacyBtn;

    @NonNull
    public final TextView reasonDescTv;

    @NonNull
    public final TextView reasonTitleTv;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final RelativeLayout safetyLayout;

    @NonNull
    public final TextView safetyTv;

    @NonNull
    public final FrameLayout settingLayout;

    @NonNull
    public final TextView settingTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores references only; it neither checks nor changes the views, which bind has already
     * found.
     */
    private AppPermissionDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView allowTv,
            @NonNull TextView privacyBtn, @NonNull TextView reasonDescTv, @NonNull TextView reasonTitleTv,
            @NonNull ImageView rightArrow, @NonNull RelativeLayout safetyLayout, @NonNull TextView safetyTv,
            @NonNull FrameLayout settingLayout, @NonNull TextView settingTv, @NonNull TextView titleTv,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.allowTv = allowTv;
        this.privacyBtn = privacyBtn;
        this.reasonDescTv = reasonDescTv;
        this.reasonTitleTv = reasonTitleTv;
        this.rightArrow = rightArrow;
        this.safetyLayout = safetyLayout;
        this.safetyTv = safetyTv;
        this.settingLayout = settingLayout;
        this.settingTv = settingTv;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppPermissionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and no attach, leaving the root without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppPermissionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly, so the view handed to bind is always the layout's own
        // root. The manual addView runs only when attachToParent is true, and then it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.app_permission_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppPermissionDetailActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Eleven lookups run in field order, with id reassigned before each. A break on
        // settingLayout after eight successes leaves id as R.id.settingLayout, so the error names
        // that view and settingTv, titleTv and toolbar go unchecked.
        missingId: {
            id = R.id.allowTv;
            // findChildViewById is generic, so a view that has this id but another type passes the
            // null check and throws ClassCastException at this assignment instead of reaching the
            // error below.
            TextView allowTv = ViewBindings.findChildViewById(rootView, id);
            if (allowTv == null) {
                break missingId;
            }

            id = R.id.privacyBtn;
            TextView privacyBtn = ViewBindings.findChildViewById(rootView, id);
            if (privacyBtn == null) {
                break missingId;
            }

            id = R.id.reasonDescTv;
            TextView reasonDescTv = ViewBindings.findChildViewById(rootView, id);
            if (reasonDescTv == null) {
                break missingId;
            }

            id = R.id.reasonTitleTv;
            TextView reasonTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (reasonTitleTv == null) {
                break missingId;
            }

            id = R.id.rightArrow;
            ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.safetyLayout;
            RelativeLayout safetyLayout = ViewBindings.findChildViewById(rootView, id);
            if (safetyLayout == null) {
                break missingId;
            }

            id = R.id.safetyTv;
            TextView safetyTv = ViewBindings.findChildViewById(rootView, id);
            if (safetyTv == null) {
                break missingId;
            }

            id = R.id.settingLayout;
            FrameLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingLayout == null) {
                break missingId;
            }

            id = R.id.settingTv;
            TextView settingTv = ViewBindings.findChildViewById(rootView, id);
            if (settingTv == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a LinearLayout; any other root
            // type throws ClassCastException here.
            return new AppPermissionDetailActivityBinding((LinearLayout) rootView, allowTv, privacyBtn, reasonDescTv,
                    reasonTitleTv, rightArrow, safetyLayout, safetyTv, settingLayout, settingTv, titleTv, toolbar);
        }
        // Only reached via a break, so id always holds a value assigned inside the block and
        // getResourceName can look it up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
