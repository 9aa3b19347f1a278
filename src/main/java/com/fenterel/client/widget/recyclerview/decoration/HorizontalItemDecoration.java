/*
 * Spaces the items of a horizontal list with values from a Builder. Each item gets divider on its
 * right, plus the top and bottom margins. The first item also gets leftMargin on its left, and the
 * last item takes rightMargin in place of divider.
 */
package com.fenterel.client.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向的item decoration 外边距分割线
 */

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Fields are read on every offset call, so changing the Builder after builde() changes this
     * decoration's spacing.
     */
    private Builder builder;

    private HorizontalItemDecoration(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int left = 0;
        int top = builder.topMargin;
        int right = builder.divider;
        int bottom = builder.bottomMargin;


        int position = parent.getChildAdapterPosition(view);
        // With a single item, this first branch wins, so that item gets leftMargin and divider,
        // not rightMargin.
        if (position == 0) {
            left = builder.leftMargin;
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            right = builder.rightMargin;
        }
        outRect.set(left, top, right, bottom);
    }

    public static class Builder {
        private int divider;
        private int topMargin;
        private int rightMargin;
        private int leftMargin;
        private int bottomMargin;

        public Builder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public Builder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder setDivider(int divider) {
            this.divider = divider;
            return this;
        }

        public HorizontalItemDecoration builde() {
            return new HorizontalItemDecoration(this);
        }
    }
}
