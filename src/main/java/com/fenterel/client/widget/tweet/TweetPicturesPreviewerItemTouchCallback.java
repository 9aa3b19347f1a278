/*
 * Connects RecyclerView's ItemTouchHelper to a picture list. It decides which directions items may
 * be dragged or swiped, passes moves and swipes to an ItemTouchHelperAdapter by adapter position,
 * and tells holders that implement ItemTouchHelperViewHolder when a gesture starts and when it
 * ends. Long-press drag and swipe are both turned off here, so a gesture only begins when the
 * owning ItemTouchHelper is told to start one (startDrag or startSwipe). While swiping, the item
 * fades as it slides, and clearView restores full opacity afterwards.
 */
package com.fenterel.client.widget.tweet;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class TweetPicturesPreviewerItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Receives move and dismiss calls; it must not be null, because onMove and onSwiped call it
     * directly.
     */
    private final ItemTouchHelperAdapter mAdapter;

    public TweetPicturesPreviewerItemTouchCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;

        // Grid layouts may drag in all four directions and never swipe. Other layouts drag only
        // vertically and may swipe start/end, though only if a swipe is started by hand, since
        // isItemViewSwipeEnabled returns false.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Only items of the same view type may trade places; returning false leaves both items
        // where they are and tells ItemTouchHelper that no move happened.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter's boolean result is not used; true is reported whenever the view types
        // match.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c,
                            @NonNull RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX,
                            float dY,
                            int actionState,
                            boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls in a straight line with swipe distance: on a 400px-wide item, dX =
            // -100 gives 1 - 100/400 = 0.75, and a full-width swipe gives 0.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The slide is applied here by hand because the swipe branch skips super.onChildDraw.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
            );
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag or swipe notifies the holder; the end of a gesture is handled
        // in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder =
                        (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Undoes the fade from onChildDraw, so a view that is reused does not stay see-through.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder =
                    (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    /**
     * Implemented by the list adapter to reorder or remove its data; positions are adapter
     * positions read at the moment the callback fires.
     */
    public interface ItemTouchHelperAdapter {
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    /**
     * Optional hooks for holders that change how they look while picked up: onItemSelected fires
     * when a drag or swipe starts, and onItemClear fires when the interaction is cleared.
     */
    public interface ItemTouchHelperViewHolder {
        void onItemSelected();

        void onItemClear();
    }
}
