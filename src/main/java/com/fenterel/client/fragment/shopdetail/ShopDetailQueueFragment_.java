/*
 * Subclass of ShopDetailQueueFragment that inflates the queue layout and assigns its view fields
 * by id. It also routes the get-number, help-me-queue and cancel buttons to the matching parent
 * methods. onCreate registers the fragment with a private notifier, and onViewCreated fires that
 * notifier. onViewChanged then does the lookups, binds the listeners and calls afterViews, so no
 * field is usable before the view is created.
 */
package com.fenterel.client.fragment.shopdetail;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.widget.VerticalDescriptionView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopDetailQueueFragment_
        extends ShopDetailQueueFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily installs this instance's notifier as the static one so init_ registers the
        // fragment there; the earlier notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Searches only the held root view, giving null before onCreateView runs and after
        // onDestroyView.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating shopdetail_new_queue_fragment when the parent class returns
            // no view, without attaching it to the container.
            contentView_ = inflater.inflate(R.layout.shopdetail_new_queue_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root first means any lookup during or after teardown returns null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View parentView, Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);
        // Fires onViewChanged once the root is reachable through findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when its id is absent from the inflated layout.
        layout_get_order_number = ((LinearLayout) hasViews.findViewById(R.id.layout_get_order_number));
        layout_current_distance = ((LinearLayout) hasViews.findViewById(R.id.layout_current_distance));
        rview_new_queue = ((RecyclerView) hasViews.findViewById(R.id.rview_new_queue));
        tv_wait_table_number = ((TextView) hasViews.findViewById(R.id.tv_wait_table_number));
        tv_current_distance = ((TextView) hasViews.findViewById(R.id.tv_current_distance));
        btn_cancel_queue = ((Button) hasViews.findViewById(R.id.btn_cancel_queue));
        // btn_help_me_queue is a TextView, unlike the two Button fields, but it gets a click
        // handler in the same way.
        btn_help_me_queue = ((TextView) hasViews.findViewById(R.id.btn_help_me_queue));
        layout_limit_distance = ((LinearLayout) hasViews.findViewById(R.id.layout_limit_distance));
        tv_tips = ((TextView) hasViews.findViewById(R.id.tv_tips));
        tv_wait_time = ((TextView) hasViews.findViewById(R.id.tv_wait_time));
        descriptionTv = ((VerticalDescriptionView) hasViews.findViewById(R.id.descriptionTv));
        layout_distance = ((LinearLayout) hasViews.findViewById(R.id.layout_distance));
        tv_order_number = ((TextView) hasViews.findViewById(R.id.tv_order_number));
        btn_get_order_number = ((Button) hasViews.findViewById(R.id.btn_get_order_number));
        layout_stop_queue = ((LinearLayout) hasViews.findViewById(R.id.layout_stop_queue));
        layout_already_get_order_number_state = ((LinearLayout) hasViews.findViewById(R.id.layout_already_get_order_number_state));
        tv_limit_distance = ((TextView) hasViews.findViewById(R.id.tv_limit_distance));
        tv_stop_queue_tips = ((TextView) hasViews.findViewById(R.id.tv_stop_queue_tips));

        // Plain click listeners each forward to a parent method; views that were not found get no
        // listener.
        if (btn_get_order_number != null) {
            btn_get_order_number.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ShopDetailQueueFragment_.this.getOrderNumber();
                }
            });
        }
        if (btn_help_me_queue != null) {
            btn_help_me_queue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ShopDetailQueueFragment_.this.helpMeQueue();
                }
            });
        }
        if (btn_cancel_queue != null) {
            btn_cancel_queue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ShopDetailQueueFragment_.this.cancelQueue();
                }
            });
        }
        // Runs after every field and listener is set, so the hook can rely on them.
        afterViews();
    }

}
