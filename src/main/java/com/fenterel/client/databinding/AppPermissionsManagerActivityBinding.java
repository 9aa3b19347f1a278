/*
 * Binds the permissions manager screen: five PermissionOptionItemView rows (album, calendar,
 * camera, location, microphone), a title TextView and a Toolbar inside a LinearLayout root.
 * inflate creates R.layout.app_permissions_manager_activity and passes the result to bind, which
 * fetches each view by id in declaration order and throws on the first one absent. A returned
 * binding therefore always holds all seven views.
 */
package com.fenterel.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenterel.client.R;
import com.fenterel.client.widget.PermissionOptionItemView;

public final class AppPermissionsManagerActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PermissionOptionItemView album;

    @NonNull
    public final PermissionOptionItemView calendar;

    @NonNull
    public final PermissionOptionItemView camera;

    @NonNull
    public final PermissionOptionItemView location;

    @NonNull
    public final PermissionOptionItemView microphone;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Called only from bind once all seven lookups have returned non-null views.
     */
    private AppPermissionsManagerActivityBinding(@NonNull LinearLayout rootView,
            @NonNull PermissionOptionItemView album, @NonNull PermissionOptionItemView calendar,
            @NonNull PermissionOptionItemView camera, @NonNull PermissionOptionItemView location,
            @NonNull PermissionOptionItemView microphone, @NonNull TextView titleTv, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.album = album;
        this.calendar = calendar;
        this.camera = camera;
        this.location = location;
        this.microphone = microphone;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppPermissionsManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the three-argument form with a null parent and attachToParent false, so
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppPermissionsManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false, so parent, when given, only supplies layout params. The
        // explicit addView below attaches the root when requested, and then it requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.app_permissions_manager_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppPermissionsManagerActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Because id is assigned before every lookup, a failure reports the exact view. If album
        // and calendar resolve but camera does not, id is R.id.camera at the break, and location,
        // microphone, titleTv and toolbar are not searched.
        missingId: {
            id = R.id.album;
            PermissionOptionItemView album = ViewBindings.findChildViewById(rootView, id);
            if (album == null) {
                break missingId;
            }

            id = R.id.calendar;
            PermissionOptionItemView calendar = ViewBindings.findChildViewById(rootView, id);
            if (calendar == null) {
                break missingId;
            }

            id = R.id.camera;
            PermissionOptionItemView camera = ViewBindings.findChildViewById(rootView, id);
            if (camera == null) {
                break missingId;
            }

            id = R.id.location;
            PermissionOptionItemView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = R.id.microphone;
            PermissionOptionItemView microphone = ViewBindings.findChildViewById(rootView, id);
            if (microphone == null) {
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

            // Reached only after every check passed; a root that is not a LinearLayout fails this
            // cast with ClassCastException.
            return new AppPermissionsManagerActivityBinding((LinearLayout) rootView, album, calendar, camera, location,
                    microphone, titleTv, toolbar);
        }
        // Converts the failed id into its resource name for a readable NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
