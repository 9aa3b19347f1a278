/*
 * Spaces the items of a horizontal list: a leading gap before the first item, a gap after each
 * middle item, and a trailing gap after the last. getItemOffsets reserves the space. onDraw fills
 * the gaps with a transparent paint, so the background behind the list shows through. The
 * no-argument constructor leaves all three widths at 0.
 */
package com.fenterel.client.widget.recyclerview.decoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 类似于，我的菜谱 收藏这样的item分割线，item分割线不均匀
 */

public class CookStyleItemDecoration extends RecyclerView.ItemDecoration {

    private int leftWidth;
    private int rightWidth;
    private int centerWidth;

    private Paint paint;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public CookStyleItemDecoration() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
    }

    /** Gaps in dp: before the first item, between items, after the last item. */
    public CookStyleItemDecoration(int leftWidth, int centerWidth, int rightWidth) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to the nearest pixel. For example, 8 dp at density 2.75
        // gives 22.0 + 0.5, which truncates to 22.
        this.leftWidth = (int) (leftWidth * density + 0.5f);
        this.centerWidth = (int) (centerWidth * density + 0.5f);
        this.rightWidth = (int) (rightWidth * density + 0.5f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);

        parent.getLayoutManager();

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // This is the adapter's full item count, not the number of views on screen, so only the
        // true last item gets the trailing gap.
        int childCount = parent.getAdapter().getItemCount();

        // With a single item, position 0 is also the last, and this branch wins. That item gets
        // the leading and center gaps but not rightWidth.
        if (itemPosition == 0) {
            //第一个itemView——空隙 、分割线
            outRect.set(leftWidth, 0, centerWidth, 0);
        } else if (itemPosition == childCount - 1) {
            //最后一个itemView——空隙
            outRect.set(0, 0, rightWidth, 0);
        } else {
            //其余情况
            outRect.set(0, 0, centerWidth, 0);
        }

    }

    /**
     * Works by on-screen child index, not adapter position, so "first" and "last" here mean the
     * first and last visible children. It returns after handling the last child.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop() ;
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The gap starts at the child's right edge plus its right margin.
            final int left = child.getRight() + params.rightMargin;//控制起点
            int right;//控制终点
            // The first child also falls through to the center rectangle below. Its leading strip
            // is drawn at the list's left padding, from there to leftWidth pixels past it.
            if(i==0){
                right = parent.getPaddingLeft() + leftWidth;
                Rect rectF = new Rect(parent.getPaddingLeft(), top, right, bottom);
                c.drawRect(rectF, paint);
            } else  if (i == childCount - 1) {
                right = rightWidth + left;
                Rect rectF = new Rect(left, top, right, bottom);
                c.drawRect(rectF, paint);
                return;
            }

            right = centerWidth + left;
            Rect rectF = new Rect(left, top, right, bottom);
            c.drawRect(rectF, paint);

        }
    }
}
