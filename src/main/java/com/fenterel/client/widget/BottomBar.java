/*
 * A bottom navigation bar whose tabs are the children of the bottom layout, addressed by child
 * index throughout. Icons and labels come from TabbarHelper through the loaded-icons callback into
 * setItems, which builds a state-list icon for each tab. A selection change, from a click or from
 * setSelected, restyles every tab, notifies the selected-changed listeners and pushes the item
 * title to the page's title receiver. Each page registers a BackTopDriver through setOutOfPage and
 * reports whether it has scrolled past one screen, which switches the selected tab to its scroll
 * icon. A repeat click on that tab then asks the driver to scroll back to the top.
 */
package com.fenterel.client.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fenterel.client.R;
import com.fenterel.client.util.BottomBarIconView;
import com.fenterel.client.util.hook.HookUtil;
import com.fenterel.client.util.tabbar.OnIconsLoadedCallback;
import com.fenterel.client.util.tabbar.TabbarHelper;
import com.fenterel.client.util.tabbar.drawable.IBottomBarIconDrawable;
import com.fenterel.client.util.tabbar.drawable.MyGifDrawable;
import com.fenterel.client.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.fenterel.client.widget.observablescrollview.PullRefreshObservableScrollView;
import com.fenterel.client.widget.observablescrollview.ScrollState;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation bar.
 */
public class BottomBar extends RelativeLayout {

    private BottomBarBadgeLayout homeTab;

    private BottomBarBadgeLayout discoveryTab;
    private BottomBarBadgeLayout messageTab;
    private BottomBarBadgeLayout mineTab;

    private LinearLayout mBottomLayout;

    private final List<OnSelectedChangedListener> listenerList = new ArrayList<>();
    /**
     * Holds one entry per bottom-layout child, keyed by index and filled in onFinishInflate;
     * lookups with an index outside 0 to childCount-1 return null.
     */
    private final ArrayMap<Integer, TabPageWrrap> scrollStateMap = new ArrayMap<>();

    /**
     * Holds the items currently shown, in the same index order as the tabs. It stays empty until a
     * complete list passes the checks in setItems, which is why the per-tab methods bounds-check
     * against it.
     */
    private final List<Item> itemList = new ArrayList<>();

    public BottomBar(final Context context) {
        super(context);
    }

    public BottomBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mBottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);

        homeTab = findViewById(R.id.homeTab);
        homeTab.setOnClickListener(mOnClickListener);

        discoveryTab = findViewById(R.id.queueTab);
        discoveryTab.setOnClickListener(mOnClickListener);

        messageTab = findViewById(R.id.squareTab);
        messageTab.setOnClickListener(mOnClickListener);

        mineTab = findViewById(R.id.mineTab);
        mineTab.setOnClickListener(mOnClickListener);

        // Must run after the tab views are found, because the state map is sized from the bottom
        // layout's child count and loaded items are applied to those children.
        initTabPageScrollState();
        loadTabItems();
    }

    private TabbarHelper tabbarHelper;
    private final OnIconsLoadedCallback mOnIconsLoadedCallback = new OnIconsLoadedCallback() {
        @Override
        public void onIconsLoaded(final List<Item> list) {
            setItems(list);
        }
    };

    private TabbarHelper getTabbarHelper() {
        if (tabbarHelper == null) {
            // The context is cast to Activity, so the bar must be inflated with an Activity
            // context or this throws ClassCastException.
            tabbarHelper = new TabbarHelper((Activity) getContext());
            tabbarHelper.setOnIconsLoadedCallback(mOnIconsLoadedCallback);
        }
        return tabbarHelper;
    }

    private void initTabPageScrollState() {
        int childCount = mBottomLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            scrollStateMap.put(i, new TabPageWrrap());
        }
    }

    public void loadTabItems() {
        getTabbarHelper().setOpenDynamicIcon(true);
        getTabbarHelper().loadTabItems();
    }

    public void detectDynamicIconUpdate() {
        getTabbarHelper().detectUpdate();
    }

    private void setItems(final List<Item> list) {
        int childCount = mBottomLayout.getChildCount();
        // A list shorter than the tab count is ignored, and any item missing one of its three
        // icons rejects the whole list, so the previous items stay in place.
        if (list == null || list.size() < childCount) {
            return;
        }
        for (Item item : list) {
            if (item == null || item.iconDefault == null
                    || item.iconScroll == null || item.iconSelected == null) {
                return;
            }
        }
        itemList.clear();
        itemList.addAll(list);
        for (int i = 0; i < childCount; i++) {
            if (i >= itemList.size()) {
                return;
            }
            Item item = itemList.get(i);
            // The scroll look applies only to the selected tab, and only when its item has a
            // scroll icon and its page is out of page.
            boolean selected = selection == i;
            boolean scroll = selected && backTop(i, item);

            BottomBarBadgeLayout tab = (BottomBarBadgeLayout) mBottomLayout.getChildAt(i);
            // The default icon must implement IBottomBarIconDrawable; its content bounds are
            // handed to the tab layout.
            IBottomBarIconDrawable iconDefault = (IBottomBarIconDrawable) item.iconDefault;
            tab.setContentBounds(iconDefault.getContentBounds());
            // Each tab layout must hold the icon view at child 0 and the label at child 1.
            BottomBarIconView imageView = (BottomBarIconView) tab.getChildAt(0);
            StateListDrawable stateListDrawable = new StateListDrawable();
            ItemHelper.addStateDrawables(item, stateListDrawable);
            imageView.setScroll(scroll);
            imageView.setImageDrawable(stateListDrawable);
            TextView textView = (TextView) tab.getChildAt(1);
            String text = ItemHelper.getItemText(item);
            // Only normal items show a label; bar items hide it, and ItemHelper returns null text
            // for them.
            if (item.type == Item.TYPE_NORMAL) {
                textView.setVisibility(VISIBLE);
                textView.setText(text);
            } else {
                textView.setVisibility(GONE);
            }
            tab.setSelected(selected);
        }
        // The title is sent again because the new items may carry different text for the tab that
        // is already selected.
        notifySelectedTabPageTitleChanged(selection);
    }

    private void notifySelectedTabPageTitleChanged(final int selectedIndex) {
        // With no selection yet (index -1) there is no map entry, so nothing is sent.
        TabPageWrrap tabPageWrrap = scrollStateMap.get(selectedIndex);
        if (tabPageWrrap == null) {
            return;
        }
        TabPageTitleReciever tabPageTitleReciever = tabPageWrrap.getTabPageTitleReciever();
        if (tabPageTitleReciever != null) {
            Item item = itemList.get(selectedIndex);
            // The title is sent only when it is non-empty and differs from the receiver's current
            // title, so repeat calls do not deliver the same title twice.
            if (!TextUtils.isEmpty(item.text) && !TextUtils.equals(tabPageTitleReciever.currentTitle(), item.text)) {
                tabPageTitleReciever.onTitleRecieve(item.text);
            }
        }
    }

    private boolean backTop(final int tabIndex, final Item item) {
        // Both conditions must hold; the map lookup needs a valid child index or it yields null.
        return ItemHelper.checkIconScroll(item) && scrollStateMap.get(tabIndex).isOutOfPage();
    }

    private void setItemState(final int tabIndex) {
        if (tabIndex >= itemList.size()) {
            return;
        }
        Item item = itemList.get(tabIndex);
        boolean selected = selection == tabIndex;
        boolean scroll = selected && backTop(tabIndex, item);

        BottomBarBadgeLayout tabView = (BottomBarBadgeLayout) mBottomLayout.getChildAt(tabIndex);
        BottomBarIconView imageView = getTabImageView(tabIndex);
        imageView.setScroll(scroll);
        tabView.setSelected(selected);
    }

    /**
     * Starts at -1, so the first setSelected call goes through for any index, including 0.
     */
    private int selection = -1;

    public void setSelected(int index) {
        selectedTabItem(index);
    }

    private int indexTabItem(final View v) {
        int count = mBottomLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = mBottomLayout.getChildAt(i);
            // Tabs are matched by view id, so each tab child needs a distinct id; a view with no
            // match yields -1 and the click is ignored.
            if (tab.getId() == v.getId()) {
                return i;
            }
        }
        return -1;
    }

    private void selectedTabItem(final int index) {
        // Reselecting the current index does nothing, so listeners fire only on real changes;
        // repeat clicks are handled in the click listener instead.
        if (selection == index) {
            return;
        }
        selection = index;
        // Sets the shared static flag to true exactly while index 3 is selected and to false
        // otherwise.
        HookUtil.isHook = (index == 3);
        int count = mBottomLayout.getChildCount();
        // Every tab is restyled, not only the old and new ones. For example, moving from 1 to 2
        // clears tab 1's selected and scroll state and sets tab 2's.
        for (int i = 0; i < count; i++) {
            setItemState(i);
        }
        OnSelectedChangedListener[] listeners = arrayListener();
        for (OnSelectedChangedListener listener : listeners) {
            listener.onSelectedChanged(index);
        }
        notifySelectedTabPageTitleChanged(selection);
    }

    public int getCurrentIndex() {
        return selection;
    }

    OnSelectedChangedListener[] arrayListener() {
        OnSelectedChangedListener[] listeners;
        // Listeners are copied into an array under the list's lock, so dispatch iterates a
        // snapshot and a listener that registers another does not disturb the loop.
        synchronized (listenerList) {
            int length = listenerList.size();
            listeners = new OnSelectedChangedListener[length];
            for (int i = 0; i < length; i++) {
                listeners[i] = listenerList.get(i);
            }
        }
        return listeners;
    }

    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            int tabIndex = indexTabItem(v);
            if (tabIndex < 0) {
                return;
            }
            // A click on the tab that is already selected never reselects it. It starts
            // back-to-top only when that tab is in its scroll state, meaning it has a scroll icon
            // and its page is out of page.
            if (selection == tabIndex) {
                // 再次点击当前tab，处于可回顶状态时交给对应的BackTopDriver处理回顶
                if (tabIndex >= itemList.size()) {
                    return;
                }
                Item item = itemList.get(tabIndex);
                if (backTop(tabIndex, item)) {
                    // 滚动到顶部
                    BottomBar.TabPageWrrap tabPageWrrap = scrollStateMap.get(tabIndex);
                    BottomBar.BackTopDriver backTopDriver = tabPageWrrap.getBackTopDriver();
                    if (backTopDriver != null) {
                        backTopDriver.onBackTopStart();
                    }
                }
                return;
            }
            selectedTabItem(tabIndex);
        }
    };

    public interface OnSelectedChangedListener {
        void onSelectedChanged(int index);
    }

    public void addOnSelectedChangedListener(OnSelectedChangedListener l) {
        if (!listenerList.contains(l)) {
            listenerList.add(l);
        }
    }

    public void setOutOfPage(final int tabIndex, final BackTopDriver backTopDriver) {
        // The order matters: the driver gets its index before the bar, because
        // RecyclerViewBackTopDriver reports its initial state inside setBottomBar using that
        // index.
        scrollStateMap.get(tabIndex).setBackTopDriver(backTopDriver);
        backTopDriver.setTabIndex(tabIndex);
        backTopDriver.setBottomBar(this);
    }

    public void setOutOfPage(final int tabIndex, final boolean outOfPage) {
        TabPageWrrap pageWrrap = scrollStateMap.get(tabIndex);
        // Acts only on a change, so repeated scroll callbacks with the same state cost nothing.
        // The flag is stored even before items load, but the icon changes only once an item exists
        // for the tab.
        if (pageWrrap.isOutOfPage() != outOfPage) {
            pageWrrap.setOutOfPage(outOfPage);
            if (tabIndex >= itemList.size()) {
                return;
            }

            Item item = itemList.get(tabIndex);
            boolean selected = selection == tabIndex;
            boolean script = selected && backTop(tabIndex, item);

            BottomBarIconView imageView = getTabImageView(tabIndex);
            imageView.setScroll(script);
        }
    }

    private BottomBarIconView getTabImageView(final int tabIndex) {
        BottomBarBadgeLayout tabView = (BottomBarBadgeLayout) mBottomLayout.getChildAt(tabIndex);
        BottomBarIconView imageView = (BottomBarIconView) tabView.getChildAt(0);
        return imageView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Per-tab page state: whether the page has scrolled past one screen, the driver that scrolls
     * it back, and the receiver for title updates.
     */
    public static class TabPageWrrap {

        private boolean outOfPage;

        private BackTopDriver backTopDriver;

        public boolean isOutOfPage() {
            return outOfPage;
        }

        public void setOutOfPage(final boolean outOfPage) {
            this.outOfPage = outOfPage;
        }

        public BackTopDriver getBackTopDriver() {
            return backTopDriver;
        }

        public void setBackTopDriver(final BackTopDriver backTopDriver) {
            this.backTopDriver = backTopDriver;
        }

        /**
         * Read whenever a selection or item change pushes a title; while it is null, no title is
         * sent.
         */
        private TabPageTitleReciever tabPageTitleReciever;

        public TabPageTitleReciever getTabPageTitleReciever() {
            return tabPageTitleReciever;
        }
    }

    /**
     * 回顶部与ObservableScrollViewCallbacks结合，动态更新BottomBar的滚动状态。
     * 如果使用RecyclerView，使用RecyclerViewBackTopDriver。
     */
    public abstract static class PullRefreshObservableScrollViewBackTopDriver
            implements BackTopDriver, ObservableScrollViewCallbacks {

        /**
         * Set by onBackTopStart and cleared by the first scroll callback at offset 0, so
         * onTopRefreshStart fires once for each back-to-top.
         */
        private boolean backTopStart;
        private BottomBar bottomBar;
        private int tabIndex;
        private final PullRefreshObservableScrollView scrollView;

        public PullRefreshObservableScrollViewBackTopDriver(final PullRefreshObservableScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void setTabIndex(final int index) {
            tabIndex = index;
        }

        @Override
        public void setBottomBar(final BottomBar bottomBar) {
            this.bottomBar = bottomBar;
        }

        @Override
        public void onBackTopStart() {
            backTopStart = true;
            scrollView.scrollVerticallyTo(0);
        }

        @Override
        public void onScrollChanged(final int scrollY, final boolean firstScroll, final boolean dragging) {
            // The page counts as out of page once it has scrolled at least one view height. For
            // example, height 1200 and scrollY 1200 counts.
            boolean outOfPage = scrollView.getScrollY() >= scrollView.getHeight();

            // bottomBar stays null until setOutOfPage registers this driver, so scroll callbacks
            // must not arrive before then.
            bottomBar.setOutOfPage(tabIndex, outOfPage);

            if (scrollView.getScrollY() == 0 && backTopStart) {
                backTopStart = false;
                onTopRefreshStart();
            }
        }

        @Override
        public void onDownMotionEvent() {
        }

        @Override
        public void onUpOrCancelMotionEvent(final ScrollState scrollState) {
        }
    }

    /**
     * RecyclerView版本
     */
    public abstract static class RecyclerViewBackTopDriver extends RecyclerView.OnScrollListener implements BackTopDriver {

        private final RecyclerView recyclerView;
        private boolean backTopStart;
        private BottomBar bottomBar;
        private int tabIndex;
        private int offsetToStartY;

        public RecyclerViewBackTopDriver(final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            // Registers itself at construction, so the bar must be attached through setOutOfPage
            // before the list first scrolls.
            this.recyclerView.addOnScrollListener(this);
        }

        @Override
        public void setTabIndex(final int index) {
            tabIndex = index;
        }

        @Override
        public final void setBottomBar(final BottomBar bottomBar) {
            this.bottomBar = bottomBar;
            initBottomBarOutOfPageState();
        }

        @Override
        public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // VirtualLayoutManager supplies its own offset from the start; other layout managers
            // use the RecyclerView's computed scroll offset.
            if (layoutManager instanceof VirtualLayoutManager) {
                VirtualLayoutManager manager = (VirtualLayoutManager) layoutManager;
                offsetToStartY = manager.getOffsetToStart();
            } else {
                offsetToStartY = recyclerView.computeVerticalScrollOffset();
            }

            // Negative offsets are clamped to 0, so the top-reached check below still matches.
            if (offsetToStartY < 0) {
                offsetToStartY = 0;
            }

            // Here the offset must be strictly greater than the view height, unlike the >= used by
            // the scroll-view driver. For example, height 1200 needs offset 1201.
            boolean outOfPage = recyclerView.getHeight() < offsetToStartY;
            bottomBar.setOutOfPage(tabIndex, outOfPage);

            if (offsetToStartY == 0 && backTopStart) {
                backTopStart = false;
                // The refresh is posted to run 300 ms later rather than inside this scroll
                // callback.
                bottomBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onTopRefreshStart();
                    }
                }, 300);
            }
        }

        @Override
        public final void onBackTopStart() {
            backTopStart = true;
                // The scroll is animated, so offset 0 is reached in later onScrolled calls, and
                // those calls complete the back-to-top.
                recyclerView.smoothScrollToPosition(0);
        }

        /**
         * 根据当前滚动偏移初始化tab的滚动状态
         */
        private void initBottomBarOutOfPageState() {
            // Uses the computed offset even with VirtualLayoutManager, so this initial state can
            // differ from what onScrolled would report.
            int scrollOffset = recyclerView.computeVerticalScrollOffset();

            Log.d("FallData", "dy: " + scrollOffset + "; recyclerView.getHeight(): " + recyclerView.getHeight());
            boolean outOfPage = scrollOffset > recyclerView.getHeight();
            bottomBar.setOutOfPage(tabIndex, outOfPage);
        }
    }

    /**
     * Contract between a tab page and the bar. The bar assigns the index and itself through
     * setOutOfPage and calls onBackTopStart on a repeat click. The driver calls onTopRefreshStart
     * once the page is back at the top.
     */
    public interface BackTopDriver {

        void setTabIndex(int tabIndex);

        void setBottomBar(BottomBar bottomBar);

        /**
         * 回顶部开始
         */
        void onBackTopStart();

        /**
         * 在滚到顶部后开始更新回调
         */
        void onTopRefreshStart();
    }

    /**
     * 回顶部时直接刷新
     */
    public abstract static class RankBackTopDriver implements BackTopDriver {

        private BottomBar bottomBar;
        private int tabIndex;

        @Override
        public void setTabIndex(final int index) {
            tabIndex = index;
        }

        @Override
        public void setBottomBar(final BottomBar bottomBar) {
            this.bottomBar = bottomBar;
        }

        @Override
        public final void onBackTopStart() {
            // Nothing scrolls here; a repeat click goes straight to the refresh callback.
            onTopRefreshStart();
        }
    }

    /**
     * Tab content: label text, a type that decides whether the label shows, and three icons for
     * the default, selected and scroll states.
     */
    public static class Item {

        /**
         * normal
         */
        private static final int TYPE_NORMAL = 0;
        /**
         * bar
         */
        private static final int TYPE_BAR = 1;

        private String text;
        private int type;

        /**
         * Marked transient, so Java serialization skips the icons and only text and type carry
         * over.
         */
        private transient Drawable iconDefault;
        private transient Drawable iconSelected;
        private transient Drawable iconScroll;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public Drawable getIconDefault() {
            return iconDefault;
        }

        public Drawable getIconSelected() {
            return iconSelected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setIconDefault(final Drawable iconDefault) {
            this.iconDefault = iconDefault;
        }

        public void setIconSelected(final Drawable iconSelected) {
            this.iconSelected = iconSelected;
        }

        public void setIconScroll(final Drawable iconScroll) {
            this.iconScroll = iconScroll;
        }
    }

    public interface TabPageTitleReciever {

        String currentTitle();

        void onTitleRecieve(String title);
    }

    static class ItemHelper {

        /**
         * Each call installs a new callback on all three drawables, replacing any callback they
         * had before.
         */
        public static void addStateDrawables(final Item item, final StateListDrawable stateListDrawable) {
            if (item.iconDefault != null && item.iconScroll != null && item.iconSelected != null) {
                Drawable.Callback callback = new Drawable.Callback() {
                    @Override
                    public void invalidateDrawable(@NonNull final Drawable who) {
                        // Every invalidation of a MyGifDrawable resets its loop count to the fixed
                        // value; this callback ignores scheduling requests.
                        if (who instanceof MyGifDrawable) {
                            ((MyGifDrawable) who).setLoopCount(65535);
                        }
                    }

                    @Override
                    public void scheduleDrawable(@NonNull final Drawable who, @NonNull final Runnable what, final long when) {
                    }

                    @Override
                    public void unscheduleDrawable(@NonNull final Drawable who, @NonNull final Runnable what) {
                    }
                };
                try {
                    item.iconScroll.setCallback(callback);
                    item.iconSelected.setCallback(callback);
                    item.iconDefault.setCallback(callback);
                    // StateListDrawable picks the first entry whose states match, so the order
                    // sets priority: scroll beats selected, selected beats pressed, and the
                    // default entries catch the rest. For example, a selected tab without the
                    // scroll state skips the first entry and shows iconSelected.
                    stateListDrawable.addState(new int[] {R.attr.state_tabbar_scroll}, item.iconScroll);
                    stateListDrawable.addState(new int[] {android.R.attr.state_selected}, item.iconSelected);
                    stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, item.iconSelected);
                    stateListDrawable.addState(new int[] {-R.attr.state_tabbar_scroll}, item.iconDefault);
                    stateListDrawable.addState(new int[] {-android.R.attr.state_selected}, item.iconDefault);
                    stateListDrawable.addState(new int[] {-android.R.attr.state_pressed}, item.iconDefault);
                } catch (Exception e) {
                    // If an exception occurs partway, it is printed and the state list may keep
                    // only the entries added before it.
                    e.printStackTrace();
                }
            }
        }

        public static String getItemText(final Item item) {
            // Bar items carry no label text.
            if (item.type == Item.TYPE_BAR) {
                return null;
            } else {
                return item.text;
            }
        }

        public static boolean checkIconScroll(final Item item) {
            // An item without a scroll icon never enters the back-to-top state.
            return item.iconScroll != null;
        }
    }
}
