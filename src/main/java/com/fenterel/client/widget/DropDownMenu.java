/*
 * Builds a tab strip with a drop-down panel beneath it: each tab opens its own popup view over a
 * translucent mask, and tapping the mask or the open tab closes it again. The constructor adds
 * three fixed children (the tab row, a one-pixel underline and a container), and setDropDownMenu
 * then fills the row with tabs separated by dividers and puts the mask and the popup layer in the
 * container. Tab i sits at child 2i of the tab row and its popup at child i of the popup layer, so
 * open state, styling and click lookup all convert between these two indices. Listeners are
 * notified around each open and close, and touches landing in the container are kept from ancestor
 * interception while inside a RecyclerView.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SystemUtil;

import java.util.List;

/**
 * 下拉菜单
 */
public class DropDownMenu extends LinearLayout {
    /**
     * Notified before and after each open and close; may stay null.
     */
    private OnMenuListener mOnMenuListener;

    /**
     * 分割线颜色
     */
    private int dividerColor = 0xffdcdcdc;
    /**
     * 字体选中颜色
     */
    private int textSelectedColor = 0xff505050;
    /**
     * 字体未选中颜色
     */
    private int textUnselectedColor = 0xff505050;
    /**
     * 遮罩颜色
     */
    private int maskColor = 0x55888888;
    /**
     * 字体大小，单位px
     */
    private float menuTextSize = DM.dpToPx(12);
    /**
     * 字体选中图标
     */
    @DrawableRes
    private int menuSelectedIcon;
    /**
     * 字体未选中图标
     */
    @DrawableRes
    private int menuUnselectedIcon;
    /**
     * tabMenuView里面选中的tab位置，-1表示未选中
     */
    private int current_tab_position = -1;

    /**
     * tab菜单
     */
    private LinearLayout tabMenuView;
    /**
     * 底部容器，包含popupMenuViews，maskView
     */
    private FrameLayout containerView;
    /**
     * 弹出菜单父布局
     */
    private FrameLayout popupMenuViews;
    /**
     * 遮罩半透明View，点击可关闭DropDownMenu
     */
    private View maskView;
    /**
     * tabMenuView的高度
     */
    private float menuTabHeight = DM.dpToPx(40);

    /**
     * tabMenuView的数量
     */
    private int tabSize = 0;

    /**
     * tab点击回调
     */
    private TabClickListener tabClickListener;

    /**
     * tab点击事件回调
     */
    private TabClickEventListener tabClickEventListener;

    /**
     * 默认字体大小
     */
    private final float MENU_TEXT_SIZE = 12;

    /**
     * 是否两端贴边（如果是，则需要外边距）
     */
    private boolean isBothEnds;

    /**
     * Background of the tab row; can be overridden by the ddmenuBackgroundColor attribute.
     */
    private int menuBackgroundColor = 0xffffffff;

    /**
     * Colour of the one-pixel line under the tab row.
     */
    private int underlineColor = 0xffdcdcdc;

    /**
     * Calls init without attributes, so only the field defaults apply.
     */
    public DropDownMenu(Context context) {
        super(context);
        init(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //为DropDownMenu添加自定义属性
        setOrientation(VERTICAL);
        // Each attribute overrides its field; every getter falls back to the current field value
        // when the attribute is absent.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
            //底部线的颜色
            underlineColor = a.getColor(R.styleable.DropDownMenu_ddunderlineColor, underlineColor);

            //分隔线的颜色
            dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, dividerColor);

            //tabMenuView选中字体颜色
            textSelectedColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, textSelectedColor);

            //tabMenuView未选中字体颜色
            textUnselectedColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, textUnselectedColor);

            //tabMenuView高度
            menuTabHeight = a.getLayoutDimension(R.styleable.DropDownMenu_ddmenuTabHeight, (int) menuTabHeight);

            //tabMenuView背景色
            menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, menuBackgroundColor);

            //遮罩颜色
            maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor, maskColor);

            //tabMenuView字体大小
            menuTextSize = a.getDimension(R.styleable.DropDownMenu_ddmenuTextSize, menuTextSize);

            //tabMenuView选中图标
            menuSelectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, menuSelectedIcon);
            //tabMenuView未选中图标
            menuUnselectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, menuUnselectedIcon);
            // The TypedArray must be recycled once the values have been read into fields.
            a.recycle();
        }

        //初始化tabMenuView并添加到DropDownMenu
        tabMenuView = new LinearLayout(getContext());
        // getLayoutDimension can also return the MATCH_PARENT or WRAP_CONTENT constants, and the
        // cast passes those through as the row height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) menuTabHeight);
        tabMenuView.setOrientation(HORIZONTAL);
        // 设置背景色
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        tabMenuView.setLayoutParams(params);
        // Indices 0, 1 and 2 fix the child order: tab row, underline, container.
        addView(tabMenuView, 0);

        View underlineView = new View(getContext());
        LayoutParams underlineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        underlineView.setLayoutParams(underlineParams);
        underlineView.setBackgroundColor(underlineColor);
        addView(underlineView, 1);

        //初始化containerView并添加到DropDownMenu
        containerView = new FrameLayout(getContext());
        containerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        containerView.setBackgroundColor(getResources().getColor(R.color.transparent_background));
        addView(containerView, 2);

    }

    /**
     * 初始化DropDownMenu
     *
     * @param tabTexts  tabMenuView文字
     * @param popupViews 弹出菜单视图
     */
    public void setDropDownMenu(@NonNull List<String> tabTexts, List<View> popupViews) {
        //为tabMenuView添加tab
        tabMenuView.removeAllViews();
        // tabSize drives the width rules in setTabText and the reset loop in openMenu.
        tabSize = tabTexts.size();
        // isBothEnds is read while each tab is built, so setBothEnds must be called before this
        // method to take effect.
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }

        // The mask and popup layer are built only for a non-empty popup list; openMenu, and
        // closeMenu while a tab is open, use both.
        if(!ListUtils.listIsEmpty(popupViews)) {
            //添加蒙版
            maskView = new View(getContext());
            maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            maskView.setBackgroundColor(maskColor);
            // 点击遮罩关闭菜单
            maskView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                }
            });
            maskView.setVisibility(GONE);
            if (popupMenuViews != null) {
                popupMenuViews.removeAllViews();
            }
            // Clearing the container lets this method run again. The mask goes in at index 0, so
            // the popup layer added at index 1 draws above it.
            containerView.removeAllViews();
            containerView.addView(maskView, 0);

            //添加弹出菜单
            popupMenuViews = new FrameLayout(getContext());
            popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            popupMenuViews.setVisibility(GONE);
            containerView.addView(popupMenuViews, 1);

            // Popup i belongs to tab i, and there must be at least as many popups as tabs, because
            // the open and close styling calls popupMenuViews.getChildAt with the tab number. All
            // popups start hidden.
            for (int i = 0; i < popupViews.size(); i++) {
                popupViews.get(i).setVisibility(GONE);
                popupMenuViews.addView(popupViews.get(i), i);
            }
        }
    }

    public void setBothEnds(boolean bothEnds) {
        isBothEnds = bothEnds;
    }

    /**
     * 添加tab
     *
     * @param tabTexts  tabMenuView文字
     * @param position tabMenuView位置
     */
    @SuppressLint("ResourceAsColor")
    private void addTab(@NonNull List<String> tabTexts, int position) {
        // Zero width with weight 1 gives every tab an equal share of the row.
        final LinearLayout linearLayoutTab = new LinearLayout(getContext());
        linearLayoutTab.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutTab.setLayoutParams(new LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        // With both ends flush, the first tab is left-aligned with a 15dp inset, the last
        // right-aligned with 15dp, and middle tabs centred with 4dp on each side. With three tabs,
        // tab 0 is left, tab 1 centred and tab 2 right; a single tab matches position 0 and is
        // left-aligned.
        if (isBothEnds) {
            if (position == 0) {
                linearLayoutTab.setPadding(dpTpPx(15), 0, dpTpPx(0), 0);
                linearLayoutTab.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (position == tabTexts.size() - 1) {
                linearLayoutTab.setPadding(dpTpPx(0), 0, dpTpPx(15), 0);
                linearLayoutTab.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                linearLayoutTab.setPadding(dpTpPx(4), 0, dpTpPx(4), 0);
                linearLayoutTab.setGravity(Gravity.CENTER);
            }
        } else {
            linearLayoutTab.setPadding(dpTpPx(4), 0, dpTpPx(4), 0);
            linearLayoutTab.setGravity(Gravity.CENTER);
        }
        // The text is child 0 and the arrow icon child 1 of each tab; the styling methods and
        // setTabText fetch them by these indices.
        TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        tab.setTextColor(textUnselectedColor);
        tab.setText(tabTexts.get(position));
        tab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayoutTab.addView(tab);
        ImageView iconIv = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParamsIcon = new LinearLayout.LayoutParams(dpTpPx(10), dpTpPx(10));
        layoutParamsIcon.setMargins(dpTpPx(5), 0, 0, 0);
        iconIv.setLayoutParams(layoutParamsIcon);
        iconIv.setImageResource(R.drawable.square_ranking_arrow_gray);
        linearLayoutTab.addView(iconIv);


        tabMenuView.addView(linearLayoutTab);

        //添加分割线
        if (position < tabTexts.size() - 1) {
            View view = new View(getContext());
            LayoutParams dividerParams = new LayoutParams(1, dpTpPx(20));
            dividerParams.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(dividerParams);
            view.setBackgroundColor(dividerColor);
            tabMenuView.addView(view);
        }

        linearLayoutTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a tab click listener is set it takes over: it receives the tab number, and
                // the menu does not open or close by itself.
                if (tabClickListener != null) {
                    int position = 0;
                    // Steps over the dividers to find this tab's child index; child 4 gives tab 2.
                    // It stays 0 if no match is found.
                    for (int i = 0; i < tabMenuView.getChildCount(); i+=2) {
                        if (linearLayoutTab == tabMenuView.getChildAt(i)) {
                            position = i / 2;
                            break;
                        }
                    }
                    tabClickListener.click(position);
                    return;
                }

                switchMenu(linearLayoutTab);
            }
        });
    }

    /**
     * Acts only on the open tab; current_tab_position already holds the child index, so it is used
     * directly.
     */
    public void setTabText(String tabText) {
        if (current_tab_position != -1) {
            LinearLayout linearLayoutTab = (LinearLayout) tabMenuView.getChildAt(current_tab_position);
            TextView tabTv = (TextView) linearLayoutTab.getChildAt(0);
            tabTv.setText(tabText);
            // measure(0, 0) passes UNSPECIFIED for both sides, which yields the text's natural
            // width.
            tabTv.measure(0, 0);
            ViewGroup.LayoutParams layoutParams = tabTv.getLayoutParams();

            int width = tabTv.getMeasuredWidth();
            //所有tab设置为固定宽度
            if (tabSize == 3) {
                if (width < dpTpPx(73)) {
                    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new LayoutParams(dpTpPx(73), LayoutParams.WRAP_CONTENT);
                }
            }

            if (tabSize == 4) {
                if (width < dpTpPx(57)) {
                    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new LayoutParams(dpTpPx(57), LayoutParams.WRAP_CONTENT);
                }
            }
            tabTv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Here position is the child index in the tab row, not the tab number: tab k sits at 2k, so
     * the third tab is position 4.
     */
    public void setTabText(int position, String tabText) {
        LinearLayout linearLayoutTab = (LinearLayout) tabMenuView.getChildAt(position);
        TextView tabTv = (TextView) linearLayoutTab.getChildAt(0);
        tabTv.setText(tabText);
        tabTv.measure(0, 0);
        ViewGroup.LayoutParams layoutParams = tabTv.getLayoutParams();

        int width = tabTv.getMeasuredWidth();
        //所有tab设置为固定宽度
        if (tabSize == 3) {
            if (width < dpTpPx(73)) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new LayoutParams(dpTpPx(73), LayoutParams.WRAP_CONTENT);
            }
        }

        if (tabSize == 4) {
            if (width < dpTpPx(57)) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new LayoutParams(dpTpPx(57), LayoutParams.WRAP_CONTENT);
            }
        }
        tabTv.setLayoutParams(layoutParams);
    }


    /**
     * 设置选项卡点击
     */
    public void setTabClickable(boolean isClick) {
        // Only even children, the tabs, are changed; dividers are skipped.
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            tabMenuView.getChildAt(i).setClickable(isClick);
        }
    }


    /**
     * The soft keyboard is hidden first, and both listener callbacks fire even when no menu is
     * open.
     */
    public void closeMenu() {
        SystemUtil.closeSoftInput(getContext());

        if (mOnMenuListener != null) {
            mOnMenuListener.onCloseMenu();
        }

        if (current_tab_position != -1) {
            // The stored value is a child index, so halving it gives the tab number for styling.
            closeMenuStyle(current_tab_position/2);
            popupMenuViews.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            current_tab_position = -1;
        }

        if (mOnMenuListener != null) {
            mOnMenuListener.onClosedMenu();
        }
    }

    /**
     * position is the tab number, not the child index.
     */
    public void openMenu(int position) {
        if(mOnMenuListener != null) {
            mOnMenuListener.onOpenMenu();
        }

        SystemUtil.closeSoftInput(getContext());

        if(tabClickEventListener != null) {
            tabClickEventListener.clickEvent(position);
        }

        // The in animations play only when coming from the closed state; switching between tabs
        // only swaps which popup is visible.
        if (current_tab_position == -1) {
            popupMenuViews.setVisibility(View.VISIBLE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
            maskView.setVisibility(View.VISIBLE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
        }


        // Every other tab is reset, so at most one popup child stays visible.
        for (int i = 0; i < tabSize; i++) {
            if (i != position) {
                closeMenuStyle(i);
            }
        }

        openMenuStyle(position);
        // Stored as the child index, so tab 1 becomes 2, which is what switchMenu and setTabText
        // compare against.
        current_tab_position = position * 2;

        if(mOnMenuListener != null) {
            mOnMenuListener.onOpenedMenu();
        }
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }


    /**
     * 切换菜单
     *
     */
    private void switchMenu(View target) {
        // Clicking the tab that is already open closes the menu, and any other tab opens its own
        // popup; tabs that were not clicked get their closed style here as well.
        for (int i = 0; i < tabMenuView.getChildCount(); i+=2) {
            if (target == tabMenuView.getChildAt(i)) {
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    openMenu(i/2);
                }
            } else {
                closeMenuStyle(i/2);
            }
        }
    }

    /**
     * 点开菜单样式
     */
    private void openMenuStyle(int position) {
        ((TextView) ((LinearLayout) tabMenuView.getChildAt(position*2)).getChildAt(0)).setTextColor(textSelectedColor);
        ((ImageView) ((LinearLayout) tabMenuView.getChildAt(position*2)).getChildAt(1)).setImageResource(R.drawable.square_ranking_arrow_red);
        popupMenuViews.getChildAt(position).setVisibility(View.VISIBLE);
    }

    /**
     * 关闭菜单样式
     */
    private void closeMenuStyle(int position) {
        ((TextView) ((LinearLayout) tabMenuView.getChildAt(position*2)).getChildAt(0)).setTextColor(textUnselectedColor);
        ((ImageView) ((LinearLayout) tabMenuView.getChildAt(position*2)).getChildAt(1)).setImageResource(R.drawable.square_ranking_arrow_gray);
        popupMenuViews.getChildAt(position).setVisibility(View.GONE);
    }

    public int dpTpPx(float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15dp at density 2.75 is
        // 41.25, plus 0.5 is 41.75, which gives 41.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a down event whose point lies in the container's bounds, ancestors are told not
        // to intercept. This applies only while this view sits inside a RecyclerView. Otherwise
        // interception is re-allowed for the new gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect recyclerViewRect = new Rect();
            // The hit rect is in this view's coordinates, the same frame as ev.getX and ev.getY.
            containerView.getHitRect(recyclerViewRect);
            if (recyclerViewRect.contains((int) ev.getX(), (int) ev.getY())) {
                if (findRecyclerView(this) != null) {
                    requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(ev);
                }
            }
            requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Walks up one parent at a time and returns the nearest RecyclerView ancestor, or null once a
     * parent is missing or is not a ViewGroup.
     */
    private RecyclerView findRecyclerView(View view) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            return null;
        }

        if (parent instanceof RecyclerView) {
            return (RecyclerView) parent;
        }

        if (parent instanceof ViewGroup) {
            return findRecyclerView((ViewGroup) parent);
        }

        return null;
    }

    /**
     * A non-null listener turns off the built-in open and close on tab clicks.
     */
    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Receives the tab number each time openMenu runs, before any visibility changes.
     */
    public void setTabClickEventListener(TabClickEventListener tabClickEventListener) {
        this.tabClickEventListener = tabClickEventListener;
    }

    public interface TabClickEventListener {
        void clickEvent(int position);
    }

    public interface TabClickListener {
        void click(int position);
    }

    public void setOnMenuListener(OnMenuListener onMenuListener) {
        this.mOnMenuListener = onMenuListener;
    }

    /**
     * onOpenMenu and onCloseMenu have empty defaults and fire before the change; the other two
     * must be implemented and fire after it.
     */
    public interface OnMenuListener {
        default void onOpenMenu() {}
        default void onCloseMenu() {}
        void onOpenedMenu();
        void onClosedMenu();
    }
}
