/*
 * Binds an account item layout whose root is itself an AttentionAccountItemView, holding two
 * AppCompatImageViews and a name AppCompatTextView. The only inflate overload takes parent and
 * attachToParent, so callers must supply both. It inflates R.layout.attention_account_item_layout
 * and passes the root to bind, which resolves the three children or throws.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.AttentionAccountItemView;

public final class AttentionAccountItemLayoutBinding implements ViewBinding {
    @NonNull
    private final AttentionAccountItemView rootView;

    @NonNull
    public final AppCompatImageView accountImg;

    @NonNull
    public final AppCompatTextView accountNameTv;

    @NonNull
    public final AppCompatImageView brandImg;

    private AttentionAccountItemLayoutBinding(@NonNull AttentionAccountItemView rootView,
            @NonNull AppCompatImageView accountImg, @NonNull AppCompatTextView accountNameTv,
            @NonNull AppCompatImageView brandImg) {
        this.rootView = rootView;
        this.accountImg = accountImg;
        this.accountNameTv = accountNameTv;
        this.brandImg = brandImg;
    }

    @Override
    @NonNull
    public AttentionAccountItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static AttentionAccountItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind receives the item view itself; a true attachToParent
        // then adds it to parent, which must be non-null.
        View root = inflater.inflate(R.layout.attention_account_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttentionAccountItemLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Three lookups run in order, each setting id first. If accountImg resolves but
        // accountNameTv is absent, the exception names accountNameTv and brandImg is never looked
        // up.
        missingId: {
            id = R.id.accountImg;
            AppCompatImageView accountImg = ViewBindings.findChildViewById(rootView, id);
            if (accountImg == null) {
                break missingId;
            }

            id = R.id.accountNameTv;
            AppCompatTextView accountNameTv = ViewBindings.findChildViewById(rootView, id);
            if (accountNameTv == null) {
                break missingId;
            }

            id = R.id.brandImg;
            AppCompatImageView brandImg = ViewBindings.findChildViewById(rootView, id);
            if (brandImg == null) {
                break missingId;
            }

            // getRoot returns the custom item view, so this cast throws ClassCastException if the
            // layout's root element is of another type.
            return new AttentionAccountItemLayoutBinding((AttentionAccountItemView) rootView, accountImg, accountNameTv,
                    brandImg);
        }
        // id here is always the one whose lookup failed, resolved to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
