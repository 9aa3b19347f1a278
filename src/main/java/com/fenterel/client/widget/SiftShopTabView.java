/*
 * Shows a list of hot groups either as a single titled block or as a horizontally scrolling row of
 * tabs, with the selected tab index kept in SiftShopTabAdapter. onFinishInflate must run first,
 * because it looks up the child views and creates the layout manager and adapter that every other
 * method uses. Tab clicks update the adapter's selection and are then forwarded to
 * OnClickSiftShopTabListener. Scroll positions leave through OnSlideDistanceListener as a position
 * and a pixel offset, in the same form that slideDistance accepts, so another instance can mirror
 * the scroll.
 */
package com.fenterel.client.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.SiftShopTabAdapter;
import com.fenterel.client.bean2.SiftShopGroupBean.HotGroups;
import com.fenterel.client.util.DM;

import java.util.ArrayList;

public class SiftShopTabView extends LinearLayout {
    private TextView partTv;
    private RecyclerView siftShopRecyclerView;
    private LinearLayoutManager siftShopManager;
    private LinearLayout siftShopLayout;
    private LinearLayout siftTabLayout;
    private SiftShopTabAdapter siftShopTabAdapter;
    ArrayList<HotGroups> hotGroups;
    OnClickSiftShopTabListener listener;
    OnSlideDistanceListener flingListener;

    public SiftShopTabView(Context context) {
        super(context);
    }

    public SiftShopTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SiftShopTabView(Context context, AttributeSet attributeSet, int deftStyle) {
        super(context, attributeSet, deftStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        partTv = (TextView) findViewById(R.id.partTv);
        siftShopRecyclerView = (RecyclerView) findViewById(R.id.siftShopRecyclerView);
        siftShopLayout = (LinearLayout) findViewById(R.id.siftShopLayout);
        siftTabLayout = (LinearLayout) findViewById(R.id.siftTabLayout);
        siftShopManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        siftShopRecyclerView.setLayoutManager(siftShopManager);
        siftShopLayout.setVisibility(GONE);
        // The adapter is built with whatever hotGroups holds at inflate time; setSiftShopTab later
        // hands it the actual list through setHotGroups.
        siftShopTabAdapter = new SiftShopTabAdapter(getContext(), hotGroups);
        siftShopRecyclerView.setAdapter(siftShopTabAdapter);

        siftShopRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                View view = siftShopManager.getChildAt(0);
                int position = siftShopManager.findFirstVisibleItemPosition();
                // Reports only once scrolling settles: the first visible position plus the left
                // edge of the first attached child, e.g. (3, -40) when item 3 sits 40 px left of
                // the start.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && view != null && flingListener != null) {
                    flingListener.onSlideDistance(position, view.getLeft());
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }


    public void setSiftShopTab(final ArrayList<HotGroups> hotGroups) {
        this.hotGroups = hotGroups;

        // hotGroups must not be null. Exactly one group hides the tab row and shows that group's
        // title in partTv. Zero or several groups show the tab row instead, so an empty list
        // yields an empty tab row.
        if (hotGroups.size() == 1) {
            siftShopLayout.setVisibility(VISIBLE);
            siftTabLayout.setVisibility(GONE);
            partTv.setText(hotGroups.get(0).getTitle());

        } else {
            siftShopLayout.setVisibility(GONE);
            siftTabLayout.setVisibility(VISIBLE);
            siftShopTabAdapter.setHotGroups(hotGroups);
            siftShopTabAdapter.notifyDataSetChanged();
            siftShopTabAdapter.setListener(new SiftShopTabAdapter.OnTabClickListener() {
                @Override
                public void onClickTab(HotGroups hotGroup, int position) {
                    // The selection is updated and redrawn before the outer listener is called.
                    // The listener is read at click time, so it may be set before or after
                    // setSiftShopTab.
                    siftShopTabAdapter.setIndex(position);
                    siftShopTabAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onClickTab(hotGroup, position);
                    }
                }
            });
        }
    }


    public void updateFakeTabView(int position) {
        siftShopTabAdapter.setIndex(position);
        siftShopTabAdapter.notifyDataSetChanged();
    }

    public void slideToCenter(int position) {
        View view = siftShopManager.findViewByPosition(position);
        // Scrolls only when the item at position is currently laid out; otherwise nothing happens
        // and no callback fires. The offset is half of DM.getWidthPixels() minus a fifth of it,
        // each using integer division, so 1000 gives 500 - 200 = 300 px.
        if (view != null) {

            int slideDistance = DM.getWidthPixels() / 2 - DM.getWidthPixels() / 5;
            siftShopManager.scrollToPositionWithOffset(position, slideDistance);
            if (flingListener != null) {
                flingListener.onSlideDistance(position, slideDistance);
            }

        }

    }

    public void setOnTabClickListener(OnClickSiftShopTabListener listener) {
        this.listener = listener;
    }

    public void setTabSlideListener(OnSlideDistanceListener flingListener) {
        this.flingListener = flingListener;
    }

    public interface OnClickSiftShopTabListener {
        public void onClickTab(HotGroups hotGroup, int position);
    }

    /**
     * Applies a (position, offset) pair, such as one reported by OnSlideDistanceListener, placing
     * that item's left edge offset pixels from the list's start.
     */
    public void slideDistance(int leftPosition, int left) {
        siftShopManager.scrollToPositionWithOffset(leftPosition, left);
    }

    public interface OnSlideDistanceListener {

        void onSlideDistance(int position, int offset);
    }

}
