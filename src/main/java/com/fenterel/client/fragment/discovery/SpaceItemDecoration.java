/*
 * Sets margins for items in a two-column StaggeredGridLayoutManager so both columns get outer
 * edges and an even gutter between them. Full-span items get no offset. Builder collects the five
 * sizes in pixels, and any size left unset is 0. getItemOffsets picks each side from the item's
 * span index, its adapter position, and whether the item placed before it spans the full width.
 */
package com.fenterel.client.fragment.discovery;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Total gap between two columns and between two rows. Each neighbour adds half of it.
     */
    private final int space;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    private SpaceItemDecoration(Builder builder) {
        this.space = builder.space;
        this.left = builder.left;
        this.right = builder.right;
        this.top = builder.top;
        this.bottom = builder.bottom;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes an adapter is attached and that every child uses StaggeredGridLayoutManager
        // layout params; otherwise the cast throws.
        int itemCount = parent.getAdapter().getItemCount();
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (layoutParams.isFullSpan()) {
            // The default offsets are empty, so full-span items such as headers sit edge to edge.
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        // Written for two columns. Example: with space 20, left 16 and right 16, column 0 gets 16
        // on the left and 10 on the right, and column 1 gets 10 and 16, leaving a 20-pixel gutter.
        if (layoutParams.getSpanIndex() % 2 == 0) {
            outRect.left = left;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = right;
        }

        // Positions 0 and 1 form the first row, so they get the outer top margin.
        if (position < 2) {
            outRect.top = top;
        } else {
            boolean priorItemIsFullSpan = priorItemIsFullSpan(view, parent);
            if (priorItemIsFullSpan) {
                // An item directly below a full-span item starts a fresh row of cards, so it gets
                // the outer top margin instead of half a gap.
                outRect.top = this.top;
            } else {
                outRect.top = this.space / 2;
            }
        }
        // The last two adapter positions are taken as the bottom row. In a staggered layout they
        // may not share one visual row.
        if (itemCount - 2 == position || itemCount - 1 == position) {
            outRect.bottom = this.bottom;
        } else {
            outRect.bottom = this.space / 2;
        }


    }

    /**
     * Uses the index among attached children, not the adapter position. From column 0 it looks one
     * child back; from column 1 it looks two back. Children at index 0 or 1 report false.
     */
    private boolean priorItemIsFullSpan(View view, RecyclerView parent) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int childIndex = parent.indexOfChild(view);
        if (childIndex > 1) {
            View prior;
            if (layoutParams.getSpanIndex() % 2 == 0) {
                prior = parent.getChildAt(childIndex - 1);
            } else {
                prior = parent.getChildAt(childIndex - 2);
            }
            StaggeredGridLayoutManager.LayoutParams priorLayoutParams = (StaggeredGridLayoutManager.LayoutParams) prior.getLayoutParams();
            return priorLayoutParams.isFullSpan();
        } else {
            return false;
        }
    }

    public static class Builder {
        private int space;
        private int left;
        private int right;
        private int top;
        private int bottom;

        public Builder setSpace(int space) {
            this.space = space;
            return this;
        }

        public Builder setLeft(int left) {
            this.left = left;
            return this;
        }

        public Builder setRight(int right) {
            this.right = right;
            return this;
        }

        public Builder setTop(int top) {
            this.top = top;
            return this;
        }

        public Builder setBottom(int bottom) {
            this.bottom = bottom;
            return this;
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(this);
        }
    }
}
