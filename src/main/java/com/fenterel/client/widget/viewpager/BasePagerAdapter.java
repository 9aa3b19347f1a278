/*
 * A base PagerAdapter that turns a List into pages, keeping one holder per position in a
 * SparseArray and reusing it when that position is created again with the same type.
 * instantiateItem creates or reuses the holder, adds its view to the container and then binds it;
 * destroyItem only removes the view, so holders stay cached for as long as the adapter lives.
 * Subclasses supply createItemHolder and onBindViewHolder, and may override getItemType together
 * with ViewHolder.getType so that a change of type at a position forces a new holder.
 */
package com.fenterel.client.widget.viewpager;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class BasePagerAdapter<T, V extends BasePagerAdapter.ViewHolder> extends PagerAdapter {

    protected List<T> mData;

    /**
     * A cache keyed by page position, not by item; entries are replaced but never removed.
     */
    private SparseArray<V> viewHolders = new SparseArray<>();

    private Context context;

    public BasePagerAdapter() {
    }

    public BasePagerAdapter(Context context, List<T> data) {
        this.context = context;
        this.mData = data;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        // Returns null instead of throwing when the list is missing or the position is out of
        // range, e.g. position 3 on a list of 3 items.
        return mData == null || position < 0 || position >= mData.size() ? null : mData.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so checking identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        V viewHolder = viewHolders.get(position);
        // A cached holder is reused only when its getType equals getItemType for the position.
        // Both return 0 by default, so without overrides a cached holder is always reused.
        if (viewHolder == null || viewHolder.getType() !=  getItemType(position)) {
            viewHolder = createItemHolder(position);
            viewHolders.put(position, viewHolder);
        }
        container.addView(viewHolder.getView());
        onBindViewHolder(viewHolder, position);
        return viewHolder.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the holder up by position, so it depends on instantiateItem having cached one for
        // this position.
        V viewHolder = viewHolders.get(position);
        container.removeView(viewHolder.getView());
    }

    public int getItemType(int position){
        return 0;
    }

    public abstract V createItemHolder(int position);

    public abstract void onBindViewHolder(V holder, int position);


    public static class ViewHolder {

        private View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }

        public int getType(){
            return 0;
        }
    }
}
