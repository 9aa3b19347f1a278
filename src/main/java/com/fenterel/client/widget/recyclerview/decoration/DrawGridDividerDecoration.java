/*
 * Handles only GridLayoutManager lists, and leaves other layouts without offsets or drawing. In
 * getItemOffsets, an item gets a column gap on its right unless it ends a row or is the last item,
 * and a row gap below it unless it is in the last row. onDraw paints lines under children above
 * the last visible row, and short 20 dp bars beside children that are not last in their row.
 * Widths are converted from dp by dpToPx, which truncates.
 */
package com.fenterel.client.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;

/**
 * 使用画笔实现Divider，可自行定制均分的高度
 */

public class DrawGridDividerDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;

    private final int rowWidth;

    private final int columnWidth;

    private final Paint paint;

    /**
     * Widths are in dp; negative values become 0. A color of 0 (none given) falls back to the
     * default gray.
     */
    public DrawGridDividerDecoration(Context context, float dividerHorizontalWidth, float dividerVerticalWidth, int color){
        mContext = context;

        // For example, 0.5 dp at density 3 gives 1.5 px, which truncates to 1.
        rowWidth = dividerHorizontalWidth < 0 ? 0 : dpToPx(dividerHorizontalWidth);
        columnWidth = dividerVerticalWidth < 0 ? 0 : dpToPx(dividerVerticalWidth);

        paint = new Paint();

        if(color==0){
            paint.setColor(ContextCompat.getColor(mContext, R.color.cor4_DCDCDC));
        }else {
            try{
                paint.setColor(color);
            }catch (Exception e){
                paint.setColor(ContextCompat.getColor(mContext, R.color.cor4_DCDCDC));
            }
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutManager mLayoutManager = parent.getLayoutManager();



        if (mLayoutManager instanceof GridLayoutManager) {
            // The column is taken as position modulo spanCount. This matches the layout only when
            // every item spans one column.
            int spanCount = ((GridLayoutManager) mLayoutManager).getSpanCount();
            int totalCount = state.getItemCount();
            int position = parent.getChildAdapterPosition(view);  //获得position


            // For example, with spanCount 3, position 2 gives mod 0, so that item ends its row and
            // gets no right gap.
            int mod = (position + 1) % spanCount;
            if ((mod != 0)//item不为一行中的最后一项
                    && (position < totalCount - 1)) {
                outRect.set(0, 0, columnWidth, 0);
            }


            //底层下面的divider

            int lastRowCount = totalCount % spanCount;
            // Items above the last row also get a bottom gap, keeping any right gap set above.
            // For example, with totalCount 7 and spanCount 3, lastRowCount is 1 and positions
            // below 6 get it.
            if (lastRowCount == 0 ? position < totalCount - spanCount : position < totalCount - lastRowCount) {
                //非最后一行设置底部间距
                outRect.bottom = rowWidth;

            }


        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c,parent);
        drawHorizontal(c,parent);
    }

    /**
     * Rows are counted by visible child index and childCount, not by adapter position. With 7
     * visible children and span 3, mod is 1, so children 0 to 5 get a line beneath them.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            for (int i = 0; i < childCount; i++) {  //遍历vh

                int mod = childCount % spanCount;
                if (mod == 0 ? i < childCount - spanCount : i < childCount - mod) {
                    final View child = parent.getChildAt(i);
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

                    final Rect bounds = new Rect();
                    bounds.left = child.getLeft() - params.leftMargin;


                    if ((i + 1) % spanCount == 0) { //最后一列 item 不画右侧divider
                        bounds.right = child.getRight() + params.rightMargin;
                    } else {
                        // Items that do not end a row get a line extended by columnWidth, so it
                        // also spans the column gap beside the item.
                        bounds.right = child.getRight() + params.rightMargin + columnWidth;
                    }


                    bounds.top = child.getBottom() + params.bottomMargin;
                    bounds.bottom = bounds.top + rowWidth;

                    c.drawRect(bounds, paint);

                }
            }


        }

    }

    /**
     * Draws a bar columnWidth wide in the gap to the right of each child that does not end its
     * row, judged by visible child index.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        //分割线
        final int childCount = parent.getChildCount();

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            for (int i = 0; i < childCount; i++) {  //遍历vh

                if((i+1)%spanCount!=0){//不是最后一列
                    final View child = parent.getChildAt(i);
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

                    final Rect bounds = new Rect();
                    bounds.left = child.getRight()+ params.rightMargin;
                    bounds.right = bounds.left + columnWidth;
                    // Centers a 20 dp bar on the child. For example, a 100 px child at density 2
                    // has a 40 px bar starting 30 px below its top. A child shorter than 20 dp
                    // gets a bar that extends past its edges.
                    bounds.top = child.getTop() + (int)((child.getHeight()-dpToPx(20))/2.0F) ;
                    bounds.bottom =    bounds.top + dpToPx(20);
                    c.drawRect(bounds, paint);
                }

            }
        }
    }

    private int dpToPx(float dp){
        // Truncates rather than rounds, so fractional pixels are dropped.
        return (int)(mContext.getResources().getDisplayMetrics().density * dp);
    }

}
