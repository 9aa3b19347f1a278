/*
 * A PagerAdapter that recycles page views. destroyItem puts each removed view into a cache, and
 * instantiateItem takes from that cache before asking the subclass to create a new view. Every
 * view carries its holder as its tag, so a recycled view is bound again through onBindView with
 * its own holder. Views are reused for any position, so onBindView must reset all state left over
 * from an earlier page.
 */
package com.fenterel.client.widget.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;

public abstract class ReuseViewPagerAdapter<V extends ReuseViewPagerAdapter.ViewHolder> extends PagerAdapter {

    /**
     * Views taken out of the pager and waiting for reuse; the list grows by one on each
     * destroyItem and shrinks by one on each reuse.
     */
    private final LinkedList<View> mViewCache = new LinkedList<>();

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        V viewHolder;
        View itemView;
        if (mViewCache.size() == 0) {
            viewHolder = onCreateView(container, position);
            itemView = viewHolder.itemView;
            // The tag is how a cached view is later matched back to its holder; replacing this
            // view's tag anywhere else would break the cast used on reuse.
            itemView.setTag(viewHolder);
        } else {
            itemView = mViewCache.removeFirst();
            viewHolder = (V) itemView.getTag();
        }
        container.addView(itemView);
        onBindView(viewHolder, position);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View convertView = (View) object;
        container.removeView(convertView);
        mViewCache.add(convertView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public abstract V onCreateView(ViewGroup container, int position);

    public abstract void onBindView(V viewHolder, int position);

    public static class ViewHolder {
        /**
         * Set by subclasses in onCreateView; it must not be null, because it is tagged and added
         * to the container.
         */
        public View itemView;
    }
}
