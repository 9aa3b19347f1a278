/*
 * Shows a list of search keywords as tappable pill-shaped labels that wrap onto new rows when a
 * row fills up, with an optional small image pinned to each label's top-left corner. setData
 * copies the beans and builds one RelativeLayout per bean, holding a TextView and sometimes an
 * ImageView, using the text, padding and image settings current at that moment. onMeasure and
 * onLayout then run the same greedy wrap rule over those wrappers, using the shared divider widths
 * and maxRow. Layout hides the rows past maxRow and reports the total row count to an optional
 * listener.
 */
package com.fenterel.client.widget.mwflowlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenterel.client.R;
import com.fenterel.client.bean2.SearchBaseBean;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.util.glide.RoundCornersTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局，按行排列关键词标签
 */
public class MFlowLayout<T extends SearchBaseBean> extends ViewGroup {

    /**
     * Receives the bean stored as the tapped TextView's tag, plus that bean's index in the list
     * passed to setData.
     */
    public interface OnKeyClickLister<T> {
        void onClick(View view, T k, int position);
    }
    /**
     * Called at the end of every layout pass with the number of rows built, which counts rows
     * hidden by maxRow.
     */
    public interface OnRealRowLinesListener {
        void onRowLines(int rowLines);
    }




    /**
     * Private copy of the beans from the last non-empty setData call; createView reads it by
     * index, so click positions refer to this list.
     */
    private final List<T> keyList = new ArrayList<T>();
    /**view的间隔宽度**/
    private int rowDividerWidth, columnDividerWidth;
    /**
     * Raw type, so the tag is passed to onClick as a plain Object.
     */
    private OnKeyClickLister clickLister;

    /**
     * Horizontal inner padding in pixels for each label; it is read only when labels are built, so
     * changes apply on the next setData.
     */
    private int paddingLeft = dpToPx(15);//每个item左padding
    private int paddingRight = dpToPx(15);//每个item 右padding


    /**
     * Interpreted as sp in createView.
     */
    private int mTextSize = 14;
    private @ColorInt int mTextColor;
    /**
     * Changes both the label margins and whether an image view is added, so it must be set before
     * setData.
     */
    private boolean isShowHotImage = false;//是否展示热搜图片

    public MFlowLayout(Context context) {
        super(context);
        initViews();
    }

    public MFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor runs this, so the default text color exists before any setData call.
     */
    private void initViews() {
        mTextColor = ContextCompat.getColor(getContext(), R.color.cor7_646464);
    }

    public void setData(List<T> keys) {
        setData(keys, R.drawable.shape_history_gray_bg);
    }

    /**
     * A null or empty list returns early and leaves the current labels on screen; clearAllView
     * must be called to empty the layout.
     */
    public void setData(List<T> keys, int bgRes) {
        if (keys == null || keys.size() == 0) {
            return;
        }
        this.keyList.clear();
        this.keyList.addAll(keys);
        createView(bgRes);
    }

    /**
     * The setters for maxRow and dividers do not trigger a new pass themselves, so call this after
     * changing them on a laid-out view.
     */
    public void refreshLayout() {
        requestLayout();
        invalidate();
    }

    /**
     * Takes a color resource id and resolves it once; labels that already exist keep their old
     * color.
     */
    public void setTextColor(@ColorRes int colorRes) {
        mTextColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
    }

    public void clearAllViewsMethod() {
        removeAllViews();
    }

    public void setOnKeyClickLister(OnKeyClickLister lister) {
        this.clickLister = lister;
    }


    /**
     * 设置流式布局最大行数
     **/
    private int maxRow;

    /**
     * Zero or a negative value means no row limit in both onMeasure and onLayout.
     */
    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    /** 获取设置的行数**/
    public int getMaxRow() {
        return maxRow;
    }

    /**
     * 设置间隔
     * 单位dp
     *
     * @param rowDivider    设置行间距
     * @param columnDivider 设置列间距
     */
    public void setRowAndColumnWidth(int rowDivider, int columnDivider) {
        // Arguments are in dp; a negative value falls back to 10dp, and until this is called both
        // gaps are 0.
        rowDividerWidth = rowDivider < 0 ? dpToPx(10) : dpToPx(rowDivider);
        columnDividerWidth = columnDivider < 0 ? dpToPx(10) : dpToPx(columnDivider);
    }


    /**
     * 清除所有View
     */
    public void clearAllView() {
        removeAllViews();
    }

    /**
     * Rebuilds all labels from keyList, replacing any children that were there before.
     */
    private void createView(int bgRes) {
        if (keyList == null || keyList.size() == 0) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < keyList.size(); i++) {
            RelativeLayout layout = new RelativeLayout(getContext());
            // The wrapper gets MarginLayoutParams with zero margins, so the casts in onMeasure and
            // onLayout succeed for views added here.
            MarginLayoutParams m = new MarginLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            layout.setLayoutParams(m);

            TextView view = new TextView(getContext());
            view.setBackgroundResource(bgRes);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) mTextSize);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(mTextColor);
            view.setPadding(paddingLeft, 0, paddingRight, 0);
            view.setMaxLines(1);
            view.setTag(keyList.get(i));
            view.setEllipsize(TextUtils.TruncateAt.END);
            // Every label is a fixed 31dp tall and wraps its text horizontally; single-line
            // ellipsizing keeps long keywords on one line.
            MarginLayoutParams params = new MarginLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    dpToPx(31)));
            // These 8 pixel margins push the text down and right inside the wrapper, so the icon
            // added later at the wrapper's top-left overlaps the label's corner.
            if (isShowHotImage) {
                params.leftMargin = 8;
                params.topMargin = 8;
            }
            view.setLayoutParams(params);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickLister != null) {
                        // The listener is read at tap time, so setting it after setData still
                        // works.
                        clickLister.onClick(v, v.getTag(), position);
                    }
                }
            });
            view.setText(keyList.get(i).getKeyWord());

            layout.addView(view);

            //热搜图片
            String leftHotImage = keyList.get(i).getLeftHotImage();
            // An icon is added only when the flag is on and the bean has a non-empty image string;
            // other labels get no ImageView.
            if (isShowHotImage && !TextUtils.isEmpty(leftHotImage)) {
                ImageView icon = new ImageView(getContext());
                icon.setLayoutParams(new RelativeLayout.LayoutParams(dpToPx(17), dpToPx(13)));
                GlideApp.with(getContext())
                        .load(leftHotImage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.bitmapTransform(new RoundCornersTransform(getContext(), 12, true, false, false, true)))
                        .into(icon);
                layout.addView(icon);
            }


            addView(layout);
        }
    }

    /**
     * Truncates toward zero; for example, 15dp at density 2.75 gives 41.25, which becomes 41
     * pixels.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Wrap rule example: with 300px available, a 10px column gap and children 120, 120 and 80
     * wide, the line grows 0 to 130 to 260, and 260 + 80 = 340 exceeds 300, so the third child
     * starts row two. The width and height found this way are used only when the matching spec is
     * not EXACTLY.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //计算内边界距离,设置的padding值
        int mPaddingLeft = getPaddingLeft();
        int mPaddingRight = getPaddingRight();
        //计算child可用宽度 宽度-左右padding
        int childWidth = sizeWidth - mPaddingLeft - mPaddingRight;
        //存在的child总数
        int count = getChildCount();
        // Each added child also adds a trailing column gap, so this includes the gap after the
        // last child in the row.
        int lineWidth = 0;//单行的宽度
        int lineHeight = 0;//单行高度
        int bigLineWidth = 0;//根据每行宽度 确定最大值
        int bigLineHeight = 0;//根据每行高度之和 确定总高度

        int rowCount = 0;//行数
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            //当前的单行宽度+ 当前view宽度 大于了 可用宽度 那就回车展示
            if (lineWidth + childW > childWidth) {
                //取出 当前宽度和最大宽度的 最大值
                bigLineWidth = Math.max(lineWidth, bigLineWidth);
                //新的一行设置新的宽度
                lineWidth = childW + columnDividerWidth;
                // rowCount counts wraps, so reaching maxRow means maxRow full rows are already
                // summed; removing one trailing gap leaves, for example with maxRow 2, rows of
                // 93px and a 30px gap, 93 + 30 + 93 = 216.
                bigLineHeight += lineHeight + rowDividerWidth;
                lineHeight = childH;
                rowCount++;
                // Breaking here skips the last-row step below, so the height stops at maxRow rows.
                if (maxRow > 0 && rowCount == maxRow) {//设置了限制行数
                    bigLineHeight -= rowDividerWidth;
                    break;
                }
            } else {
                //累加
                lineWidth += childW + columnDividerWidth;
                lineHeight = Math.max(lineHeight, childH);
            }
            //计算最后一行
            if (i == count - 1) {
                // Reached only when the loop runs to the end, which adds the still-open row to the
                // totals.
                bigLineWidth = Math.max(bigLineWidth, lineWidth);
                bigLineHeight += lineHeight;
            }
        }
        //判断宽 高.mode spec 分为 多种mode 但总结就只有两种 父亲给个准确区域值/自己找个大小  如 xx dp ; match_parent  和
        //wrap_content ;
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : bigLineWidth,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : bigLineHeight);
    }

    /**
     * Rebuilt on every layout pass; it holds the grouping that decides both hiding and positions.
     */
    private final List<Row> rowList = new ArrayList<>();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //遍历所有的子View，
        MarginLayoutParams lp;
        // Children are reset to VISIBLE first, so rows hidden by an earlier, smaller maxRow show
        // again when the limit grows.
        rowList.clear();
        //获取父容器的宽
        int width = getWidth();
        List<View> rowViews = new ArrayList<>();
        //当前行最大高度
        int rowMaxHeight = 0;
        //行宽
        int rowWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.setVisibility(VISIBLE);
            lp = (MarginLayoutParams) childView.getLayoutParams();
            //获取子view实际测量的宽高
            int childW = childView.getMeasuredWidth();
            int childH = childView.getMeasuredHeight();

            //当满足不了一行的宽度包裹时候 就需要换行 去showView
            if (lp.leftMargin + childW + lp.rightMargin + rowWidth > width - getPaddingLeft() - getPaddingRight()) {
                //换新的一行
                Row row = new Row();
                row.setRowMaxHeight(rowMaxHeight);
                row.setViews(rowViews);
                rowList.add(row);
                rowWidth = 0;
                rowMaxHeight = 0;
                rowViews = new ArrayList<>();
            }
            // The column gap is counted after each child, matching the width test above.
            rowWidth += childW + lp.leftMargin + lp.rightMargin + columnDividerWidth;
            rowMaxHeight = Math.max(rowMaxHeight, childH + lp.topMargin + lp.bottomMargin);
            rowViews.add(childView);
        }
        // Closes the final open row, which may hold only one child.
        Row row = new Row();
        row.setRowMaxHeight(rowMaxHeight);
        row.setViews(rowViews);
        rowList.add(row);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        //表示行数
        int rowCount = rowList.size();
        //超出最大行数的子View隐藏
        if (maxRow > 0 && maxRow < rowList.size()) {
            // Rows past maxRow are set to GONE instead of removed, so the views and their click
            // handlers stay attached.
            for (int i = maxRow; i < rowList.size(); i++) {
                for (int j = 0; j < rowList.get(i).getViews().size(); j++) {
                    View childView = rowList.get(i).getViews().get(j);
                    childView.setVisibility(GONE);
                }
            }
        }
        for (int i = 0; i < rowCount; i++) {
            Row rowView = rowList.get(i);
            List<View> views = rowView.getViews();
            //表示当前行总高度
            int maxHeight = rowView.getRowMaxHeight();
            for (int j = 0; j < views.size(); j++) {
                View childView = views.get(j);
                // Hidden children get no layout call and take no horizontal space.
                if (childView.getVisibility() == GONE) {
                    continue;
                }
                lp = (MarginLayoutParams) childView.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + childView.getMeasuredWidth();
                int bc = tc + childView.getMeasuredHeight();
                childView.layout(lc, tc, rc, bc);
                left += childView.getMeasuredWidth() + lp.rightMargin + lp.leftMargin + columnDividerWidth;
            }
            // Children are aligned to the row's top; the row then advances by its tallest child
            // plus the row gap.
            left = getPaddingLeft();
            //重新计算top 值 每一行上下间隔 rowDividerWidth  =  每一行子View中最大高度 +间隔高度
            top += maxHeight + rowDividerWidth;
        }
        // The count comes from rowList, so it includes rows hidden by maxRow.
        if (mRealRowLinesListener != null) {
            mRealRowLinesListener.onRowLines(rowList.size());
        }
    }


    /**
     * 获取和流式布局同类的layoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives children declared in XML MarginLayoutParams, which the casts in measure and layout
        // require.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }


    /**
     * The argument is in dp; a negative value is ignored, and the value applies only to labels
     * built afterwards.
     */
    public void setPaddingLeft(int paddingLeft) {
        if (paddingLeft < 0) {
            return;
        }
        this.paddingLeft = dpToPx(paddingLeft);
    }

    public void setPaddingRight(int paddingRight) {
        if (paddingRight < 0) {
            return;
        }
        this.paddingRight = dpToPx(paddingRight);
    }

    /**
     * 子View集合
     **/
    public class Row {
        /** 每行 子View格高度 取出 子View中的高度最大的  以此高度为每行的高度**/
        private int rowMaxHeight;
        /**
         * setViews replaces this list with the caller's list; onLayout passes a new list for each
         * row, so rows never share one.
         */
        private List<View> views = new ArrayList<View>();

        public int getRowMaxHeight() {
            return rowMaxHeight;
        }

        public void setRowMaxHeight(int rowMaxHeight) {
            this.rowMaxHeight = rowMaxHeight;
        }

        public List<View> getViews() {
            return views;
        }

        public void setViews(List<View> views) {
            this.views = views;
        }
    }

    /**
     * Stays null until set; onLayout checks for null before calling it.
     */
    private OnRealRowLinesListener mRealRowLinesListener = null;

    public void setRealRowLinesListener(OnRealRowLinesListener listener) {
        this.mRealRowLinesListener = listener;
    }

    /**
     * Takes effect only on the next setData, since createView reads the flag while building
     * labels.
     */
    public void setHotImageVisible(boolean showHotImage) {
        this.isShowHotImage = showHotImage;
    }
}
