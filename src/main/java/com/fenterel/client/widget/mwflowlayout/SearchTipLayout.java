/*
 * Shows one row for a search suggestion: a single-line shop name at the left, an optional "优惠"
 * badge, and zero or more small coloured tags at the right. setData clears the children and
 * rebuilds them from a SearchSmartBean, in the order name, badge, tags, and keeps the name, the
 * badge and the tag list in fields. onMeasure limits the name to the width left after the badge,
 * and hides any tag that no longer fits beside the name and the badge. onLayout then puts the name
 * at the top-left padding and lines the tags up from the right edge, with the badge just to their
 * left.
 */
package com.fenterel.client.widget.mwflowlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenterel.client.R;
import com.fenterel.client.bean2.SearchSmartBean;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchTipLayout extends RelativeLayout {
    /**
     * Both are null until setData first runs, and onMeasure and onLayout read them without checks,
     * so setData must be called before the view is measured.
     */
    private TextView tv_shopName, tv_discount;
    /**
     * Holds the tags in the order they were added; onLayout walks the list backwards, so the last
     * tag ends up rightmost.
     */
    private List<TextView> tagViews;

    public SearchTipLayout(Context context) {
        super(context);
    }

    public SearchTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call discards the previous children through removeAllViews and builds new ones, so
     * repeated calls do not stack views. The badge shows only when getHasDiscount() is exactly 1.
     */
    public void setData(SearchSmartBean contentBean) {
        removeAllViews();
        createShopNameTv(contentBean.keyWord());
        createDiscountTv(contentBean.getHasDiscount() == 1);
        createTagTv(contentBean);
    }

    private void createShopNameTv(String shopName) {
        tv_shopName = new TextView(getContext());
        // Full parent height together with CENTER_VERTICAL centres the single line of text within
        // the row.
        tv_shopName.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv_shopName.setGravity(Gravity.CENTER_VERTICAL);
        // 200 dp is a hard cap; onMeasure may shrink the name further with an AT_MOST spec, and a
        // long name ends in an ellipsis.
        tv_shopName.setMaxWidth(dpToPx(200));
        tv_shopName.setMaxLines(1);
        tv_shopName.setEllipsize(TextUtils.TruncateAt.END);
        tv_shopName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_shopName.setTextColor(ContextCompat.getColor(getContext(), R.color.cor9_323232));
        tv_shopName.setText(shopName);
        tv_shopName.setVisibility(View.VISIBLE);
        addView(tv_shopName);
    }


    /**
     * The badge is added even when hidden, so onMeasure and onLayout can test its visibility
     * instead of checking for null. GONE rather than INVISIBLE lets the width checks in onMeasure
     * leave the badge out.
     */
    private void createDiscountTv(boolean flag) {
        tv_discount = new TextView(getContext());
        tv_discount.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_discount.setBackgroundResource(R.drawable.shape_solid_ff9600_orange_corners_2);
        tv_discount.setGravity(Gravity.CENTER);
        tv_discount.setText("优惠");
        tv_discount.setTextColor(ContextCompat.getColor(getContext(), R.color.cor2_FFFFFF));
        tv_discount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv_discount.setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(2));
        if (flag) {
            tv_discount.setVisibility(VISIBLE);
        } else {
            tv_discount.setVisibility(GONE);
        }
        addView(tv_discount);
    }

    private void createTagTv(SearchSmartBean contentBean) {
        long tags = contentBean.getTag();
        tagViews = new ArrayList<>();
        // Keytype 2 gets only the "品牌" tag and none of the service tags. Passing -1 as the text
        // colour gives opaque white (0xFFFFFFFF), and passing 0 as bgColor selects the drawable
        // background in getView.
        if (contentBean.getKeytype() == 2) {
            TextView tv = getView("品牌", -1, 0);
            tagViews.add(tv);
            addView(tv);
            return;
        }
        // Service 0 always yields a tag; isGetNumberAppear picks which of the two texts it shows.
        if (SearchSmartBean.isService(tags, 0)) {
            if (contentBean.isGetNumberAppear()) {
                TextView tv = getView("秒排", Color.parseColor("#FFFFFF"), Color.parseColor("#FF6D69"));
                tagViews.add(tv);
                addView(tv);
            } else {
                TextView tv = getView("排队", Color.parseColor("#FFFFFF"), Color.parseColor("#FF6D69"));
                tagViews.add(tv);
                addView(tv);
            }
        }
        if (SearchSmartBean.isService(tags, 1)) {
            // Service 1 alone is not enough: the tag appears only when getIsallowsure() is also 1.
            if (contentBean.getIsallowsure() == 1) {
                TextView tv = getView("秒订", Color.parseColor("#FFFFFF"), Color.parseColor("#52BBF7"));
                tagViews.add(tv);
                addView(tv);
            }
        }
        if (SearchSmartBean.isService(tags, 2)) {
            TextView tv = getView("有包房", Color.parseColor("#FFFFFF"), Color.parseColor("#52BBF7"));
            tagViews.add(tv);
            addView(tv);
        }
        // Services 3 and 4 share one tag, so having both still adds it only once.
        if(SearchSmartBean.isService(tags, 3) || SearchSmartBean.isService(tags, 4)){
            TextView tv = getView("预约", Color.parseColor("#FFFFFF"), Color.parseColor("#52BBF7"));
            tagViews.add(tv);
            addView(tv);
        }
    }

    /**
     * Builds a padded 10 sp tag. A bgColor of 0 selects the shared drawable; any other value gets
     * a GradientDrawable of that colour with a 1 dp corner radius, so a fully transparent colour
     * cannot be chosen this way.
     */
    private TextView getView(String str, int color, int bgColor) {
        TextView tv = new TextView(getContext());
        tv.setText(str);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(2));
        if (bgColor == 0) {
            tv.setBackgroundResource(R.drawable.shape_search_smart_tag_brand);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(bgColor);
            gradientDrawable.setCornerRadius(dpToPx(1));
            tv.setBackground(gradientDrawable);
        }
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv.setVisibility(VISIBLE);
        return tv;
    }

    /**
     * Truncates instead of rounding: with density 2.75, 5 dp gives 13.75 and returns 13.
     */
    private int dpToPx(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        // This is the space inside the horizontal padding; the name, the badge, the tags and the
        // gaps all have to fit in it.
        int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // The badge is measured first so the name can be limited to what remains. With maxWidth
        // 300, a 30 px badge and a 5 dp gap at density 1, the name gets at most 265 px.
        if (tv_discount.getVisibility() == VISIBLE) {
            measureChild(tv_discount, widthMeasureSpec, heightMeasureSpec);
            tv_shopName.measure(MeasureSpec.makeMeasureSpec(maxWidth - dpToPx(5) - tv_discount.getMeasuredWidth(), MeasureSpec.AT_MOST), heightMeasureSpec);
        } else {
            tv_shopName.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
        }

        //判断标签
        if (!ListUtils.listIsEmpty(tagViews)) {
            // Running width of the tags so far, including the 3 dp gaps between them. Hidden tags
            // still count, so once one tag overflows, every later tag overflows too.
            int width = 0;
            for (int i = 0; i < tagViews.size(); i++) {
                measureChild(tagViews.get(i), widthMeasureSpec, heightMeasureSpec);
                width += tagViews.get(i).getMeasuredWidth();
                // Example at density 1, with maxWidth 300, name 200, badge 30 and two 40 px tags.
                // First tag: 200 + 33 + 3 + 40 = 276, so it stays visible. Second tag: width
                // becomes 40 + 3 + 40 = 83, and 200 + 33 + 3 + 83 = 319, so it is hidden.
                int allWidth = tv_shopName.getMeasuredWidth() + (tv_discount.getVisibility() == VISIBLE ? (tv_discount.getMeasuredWidth() + dpToPx(3)) : 0) + dpToPx(3) + width;
                if (allWidth > maxWidth) {
                    tagViews.get(i).setVisibility(GONE);
                } else {
                    tagViews.get(i).setVisibility(VISIBLE);
                }
                if (i != tagViews.size() - 1) {
                    width += dpToPx(3);
                }
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The name uses its own measured size, not the row height, and starts at the top-left
        // padding.
        int right = left + tv_shopName.getMeasuredWidth();
        int bottom = top + tv_shopName.getMeasuredHeight();
        tv_shopName.layout(left, top, right, bottom);

        // Tags are placed from the width minus the right padding, moving leftward.
        int l1 = (r - l) - getPaddingRight();
        //布局标签
        if (!ListUtils.listIsEmpty(tagViews)) {
            // Walking back from the last tag, each visible tag ends at l1, and l1 then moves to 3
            // dp left of that tag's left edge; GONE tags take no room.
            for (int i = tagViews.size() - 1; i >= 0; i--) {
                if (tagViews.get(i) != null && tagViews.get(i).getVisibility() == VISIBLE) {
                    int left1 = l1 - tagViews.get(i).getMeasuredWidth();
                    // Centres the tag vertically between the top and bottom padding of the current
                    // height.
                    int top1 = getPaddingTop() + (int) ((getHeight() - getPaddingTop() - getPaddingBottom() - tagViews.get(i).getMeasuredHeight()) / 2f);
                    int b1 = top1 + tagViews.get(i).getMeasuredHeight();
                    tagViews.get(i).layout(left1, top1, l1, b1);
                    l1 = left1 - dpToPx(3);
                }
            }
        }
        //布局优惠
        if (tv_discount.getVisibility() == VISIBLE) {
            // l1 already has the 3 dp gap removed. With no visible tags, l1 is still the width
            // minus the right padding, so the badge sits at that edge.
            int left2 = l1 - tv_discount.getMeasuredWidth();
            int top2 = getPaddingTop() + (int) ((getHeight() - getPaddingTop() - getPaddingBottom() - tv_discount.getMeasuredHeight()) / 2f);
            int r2 = left2 + tv_discount.getMeasuredWidth();
            int b2 = top2 + tv_discount.getMeasuredHeight();
            tv_discount.layout(left2, top2, r2, b2);
        }

    }
}
