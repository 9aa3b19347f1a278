package com.fenterel.client.widget.atuorecycleviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A {@link PagerAdapter} that recycles views similar to {@link android.widget.BaseAdapter}.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    /**
     * getViewTypeCount() is called during construction, before subclass fields are set, so an
     * override must not depend on instance state.
     */
    RecyclingPagerAdapter(final RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        this.recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // The bin is updated before super, which makes the pager ask for items again.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final int viewType = getItemViewType(position);
        View view = null;
        // Type -1 skips the bin, so getView gets a null convertView and must inflate.
        if (viewType != -1) {
            view = recycleBin.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        container.addView(view);
        // The view itself is the page key, which is what the identity check in isViewFromObject
        // relies on.
        return view;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        final View view = (View) object;
        container.removeView(view);
        final int viewType = getItemViewType(position);
        if (viewType != -1) {
            // A destroyed page is kept for reuse under its position and type; type -1 pages are
            // dropped.
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    private int count;
    private boolean isInfiniteLoop;

    public boolean isInfiniteLoop() {
        return this.isInfiniteLoop;
    }

    public int getLoopPosition(int position) {
        // With no data this returns 0 rather than taking a modulo by zero.
        if (isInfiniteLoop && count == 0){
            return 0;
        }
        // In loop mode the position wraps, e.g. count 5 and position 12 give 2.
        return isInfiniteLoop ? position % count : position;
    }

    public int getDataSize(){
        return count;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    /**
     * Returns the number of types of Views that will be produced. Each type represents a set of
     * views that can be converted.
     *
     * @see #getItemViewType(int)
     *
     * @return the number of types of Views that will be produced.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get the type of View that will be produced. This is used to tell the {@link RecycleBin} which
     * views can be recycled. Types must be between 0 and {@code getViewTypeCount() - 1} or the
     * special value -1, which disables recycling for the item.
     *
     * @see #getViewTypeCount()
     *
     * @return the type of the view that will be produced for this position.
     *
     * @param position The position of the item within the adapter's data set whose view type we
     *                 want.
     */
    public int getItemViewType(int position) {
        return 0;
    }
}
