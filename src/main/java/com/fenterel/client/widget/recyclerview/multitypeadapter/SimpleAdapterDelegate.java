/*
 * Delegate for rows that need no binding: it inflates a fixed layout for each holder. Its holder
 * caches findViewById results per id, so repeated lookups skip searching the view tree.
 */
package com.fenterel.client.widget.recyclerview.multitypeadapter;

import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleAdapterDelegate extends MultiTypeAdpater.Delegate<ItemModel, SimpleAdapterDelegate.SimpleViewHolder> {

    @LayoutRes
    private int layoutId;
    private View view;


    public SimpleAdapterDelegate() {
    }

    public SimpleAdapterDelegate(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = this.view;
        // The layout is inflated without a parent, so the XML root's layout params are not
        // applied; the RecyclerView assigns its own.
        if (this.view==null) v = View.inflate(parent.getContext(), layoutId, null);

        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {

    }


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        private final ArrayMap<Integer, View> views = new ArrayMap<>();

        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(@IdRes int id) {
            // A stored null looks the same as a miss, so an id that is not found is searched for
            // again on each call. The cast is unchecked: asking for the wrong view class fails
            // with a ClassCastException in the caller.
            View subView = views.get(id);
            if (subView==null) {
                subView = itemView.findViewById(id);
                views.put(id, subView);
            }
            return (T) subView;
        }
    }
}
