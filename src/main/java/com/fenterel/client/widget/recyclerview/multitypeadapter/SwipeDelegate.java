package com.fenterel.client.widget.recyclerview.multitypeadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 侧滑删除的列表项代理：mItemManger按位置记住每行的展开状态（同一时刻只展开一行），
 * 行被复用时恢复该位置的状态
 */
public abstract class SwipeDelegate<T extends ItemModel, VH extends RecyclerView.ViewHolder>
        extends MultiTypeAdpater.Delegate<T, VH> {

    protected final SwipeItemManager mItemManger = new SwipeItemManager();

    /**
     * 行内SwipeLayout的id；为0时行视图本身即SwipeLayout
     */
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    public class SwipeItemManager {

        private final Set<Integer> openPositions = new HashSet<>();
        private final Map<SwipeLayout, PositionListener> shownLayouts = new WeakHashMap<>();

        public void bindView(View view, int position) {
            int id = getSwipeLayoutResourceId(position);
            View found = id == 0 ? view : view.findViewById(id);
            if (!(found instanceof SwipeLayout)) {
                return;
            }
            SwipeLayout swipeLayout = (SwipeLayout) found;
            PositionListener old = shownLayouts.get(swipeLayout);
            if (old != null) {
                swipeLayout.removeSwipeListener(old);
            }
            PositionListener listener = new PositionListener(position);
            swipeLayout.addSwipeListener(listener);
            shownLayouts.put(swipeLayout, listener);
            if (openPositions.contains(position)) {
                swipeLayout.open(false, false);
            } else {
                swipeLayout.close(false, false);
            }
        }

        public boolean isOpen(int position) {
            return openPositions.contains(position);
        }

        public void closeAllItems() {
            openPositions.clear();
            for (SwipeLayout layout : shownLayouts.keySet()) {
                layout.close();
            }
        }

        void closeAllExcept(SwipeLayout except) {
            for (SwipeLayout layout : shownLayouts.keySet()) {
                if (layout != except) {
                    layout.close();
                }
            }
        }

        private class PositionListener extends SimpleSwipeListener {
            private final int position;

            PositionListener(int position) {
                this.position = position;
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                closeAllExcept(layout);
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                openPositions.clear();
                openPositions.add(position);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                openPositions.remove(position);
            }
        }
    }
}
