package com.fenterel.client.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表的竖直分割线：item之间留出size宽的间隔并以color填充，
 * 第一项之前留startMargin，最后一项之后留endMargin
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final int startMargin;
    private final int endMargin;
    private final Paint paint;

    private VerticalDividerItemDecoration(Builder builder) {
        size = builder.size;
        startMargin = builder.startMargin;
        endMargin = builder.endMargin;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int left = position == 0 ? startMargin : 0;
        int right = position == count - 1 ? endMargin : size;
        outRect.set(left, 0, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (Color.alpha(paint.getColor()) == 0 || size <= 0) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            c.drawRect(left, top, left + size, bottom, paint);
        }
    }

    public static class Builder {
        private int color = Color.TRANSPARENT;
        private int size;
        private int startMargin;
        private int endMargin;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = Math.max(size, 0);
            return this;
        }

        public Builder startMarginProvider(int startMargin) {
            this.startMargin = startMargin;
            return this;
        }

        public Builder endMarginProvider(int endMargin) {
            this.endMargin = endMargin;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
