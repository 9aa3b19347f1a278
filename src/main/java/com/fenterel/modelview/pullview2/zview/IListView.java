/*
 * Lets a list report scroll changes to its registered listener.
 */
package com.fenterel.modelview.pullview2.zview;

public interface IListView {
    void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener);

    interface OnScrollChangedListener {
        void onScrollChanged();

    }
}
