/*
 * Builds the lower part of a home screen list: a sticky strip of group tabs above a paged list of
 * rows for the selected group, all added to the host fragment's main DelegateAdapter. The group
 * list comes from the "shop.getchosengroup" request, with a per-city cached copy shown first. Each
 * group's rows come page by page from "shop.getchosenlist" and are appended into that group's
 * bean, so switching back to a tab can reuse them. Tab taps go through GroupTabAdatpter to the
 * selection listener, which loads or redraws the rows, and the load-more footer asks onLoadMore
 * for the next page. mHomeGroupListBean is the one shared model read by the tab adapters, the row
 * adapter and the cache, and the flags mIsFirstOrRefresh and grousFromCache decide when the tab
 * strip is rebuilt.
 */
package com.fenterel.client.element;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.activity.ShopDetailNewActivity;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.HomeGroupListBean;
import com.fenterel.client.bean2.HomeListImageBean;
import com.fenterel.client.bean2.HomeListMixBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.fragment.HomeNewFragment;
import com.fenterel.client.loc.DistanceUtil;
import com.fenterel.client.loc.LatLng;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.RatingStar;
import com.fenterel.client.widget.RecyclerTabView;
import com.fenterel.client.widget.recyclerview.adapter.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosted by the fragment as one element. onCreate must run before any request callback arrives,
 * because it adds the sub-adapters and the footer that every later posted update writes to.
 */
public class HomeBottomTabElement extends HomeNewFragment.Element {

    /**
     * Single model for the groups and the row pages loaded into them. Its hot-group list is null
     * until the first successful load and again after clearGroups, and the network handler uses
     * that null to tell that nothing is loaded.
     */
    private HomeGroupListBean mHomeGroupListBean = new HomeGroupListBean();
    /**
     * Sticky header holding the whole tab strip as one item; it has no item unless some group
     * already holds rows.
     */
    private GroupVLayoutAdapter mGroupAdapter = new GroupVLayoutAdapter();
    /**
     * Rows of the selected group, in the view type that the group's type picks.
     */
    private ChildVLayoutAdapter mChildAdapter = new ChildVLayoutAdapter();
    /**
     * One instance shared by every strip holder; each header bind refills its list from the
     * header's copy.
     */
    private GroupTabAdatpter groupTabAdatpter = new GroupTabAdatpter();
    /**
     * Sent as pageSize with every row request.
     */
    private int mPageSize = 10;
    private LoadMoreAdapter mLoadMoreAdapter;
    /**
     * True after creation, pull-to-refresh, a city change or a deferred reload. postUpdateGroups
     * clears it on the first strip rebuild it lets through, and ignores later rebuilds until the
     * flag is set again.
     */
    private boolean mIsFirstOrRefresh = true;
    /**
     * Set when the shown groups came from cache. It makes genChilds fetch page 1 and lets
     * postUpdateGroups rebuild the strip without mIsFirstOrRefresh. It is cleared inside that
     * posted rebuild.
     */
    private boolean grousFromCache;
    /**
     * Kept across reloads so getSelectedGroup can pick the same tab by id when fresh groups arrive
     * with no selected flag.
     */
    private String lastSelectedGroupId;

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Each scroll step lets the sticky header recheck its offset against the refresh
            // layout's current top margin.
            mGroupAdapter.changeOffset();
        }
    };

    private OnItemSelectedListener mOnItemSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(HomeGroupListBean.GroupBean groupBean) {
            // Runs after GroupTabAdatpter has flagged the tapped group as selected. Remembering
            // its id keeps the choice through a reload of the group list.
            lastSelectedGroupId = groupBean.getGroupId();
            genChilds(groupBean);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The order of addAdapter calls is the order on screen: tab header first, then rows, then
        // the load-more footer last.
        getMainAdapter().addAdapter(mGroupAdapter);
        getMainAdapter().addAdapter(mChildAdapter);
        groupTabAdatpter.setOnItemSelectedListener(mOnItemSelectedListener);

        mLoadMoreAdapter = new LoadMoreAdapter(getRecyclerView(), getActivity());
        // The footer calls back when the list reaches it; the element's onLoadMore then decides
        // whether another page exists.
        mLoadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                HomeBottomTabElement.this.onLoadMore();
            }
        });
        getMainAdapter().addAdapter(mLoadMoreAdapter);
        getRecyclerView().addOnScrollListener(mOnScrollListener);

        // First load. The request's onStart fills the screen from this city's cache, when there is
        // one, before the network answers.
        requestChosenGroup();
        // Registered here and unregistered in onDestroyed, so the city, network and location
        // handlers below stop receiving events once the element is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        // Re-arms the flag so the next group response can rebuild the tab strip instead of being
        // skipped.
        mIsFirstOrRefresh = true;
        requestChosenGroup();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        HomeGroupListBean.GroupBean selectedGroup = getSelectedGroup();
        if (selectedGroup != null) {
            // getChildListNextPage gives -1 for a group with no pages, so only a next page above 1
            // is requested. For example, nextPage 3 requests page 3, while a value of 1 or less
            // sends nothing.
            int page = getChildListNextPage(selectedGroup);
            if (page > 1) {
                requestChosenShopList(selectedGroup, page);
            }
        }
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LatLng latLng) {

    }

    public void onEventMainThread(CityChangedEvent event) {
        // A reload is sent only while the element is visible; otherwise onVisibleRefresh defers it
        // to onVisibleForUser.
        if (isVisibleForUser()) {
            mIsFirstOrRefresh = true;
            requestChosenGroup();
        } else {
            onVisibleRefresh = true;
        }
    }

    public void onEventMainThread(NetworkStateEvent event) {
        // Reloads after reconnecting only when no group list is held, which happens before any
        // successful load and after clearGroups. A screen that is already loaded is left as it is.
        if (event.isConnected() && mHomeGroupListBean.getHotGroups() == null) {
            if (isVisibleForUser()) {
                mIsFirstOrRefresh = true;
                requestChosenGroup();
            } else {
                onVisibleRefresh = true;
            }
        }
    }

    /**
     * Pending reload for a city or network event that arrived while hidden; onVisibleForUser
     * consumes it once.
     */
    private boolean onVisibleRefresh;

    @Override
    public void onVisibleForUser() {
        super.onVisibleForUser();
        if (onVisibleRefresh) {
            // Cleared before the request so that a later visibility change does not send the same
            // load again.
            onVisibleRefresh = false;
            mIsFirstOrRefresh = true;
            requestChosenGroup();
        }
    }

    @Override
    public void onInVisibleForUser() {
        super.onInVisibleForUser();
    }

    private String getGroupListCacheKey() {
        // One entry per city, so another city's tabs are never read back. For example, city id 21
        // gives "home_groups_21.cache".
        return "home_groups_" + CityStateUtil.getCurrentCityId() + ".cache";
    }

    private HomeGroupListBean readGroupsFromCache() {
        // Anything stored under the key that is not a HomeGroupListBean, or nothing at all, yields
        // null, which onStart treats as no cache.
        Object cached = Cache.getAsObject(getGroupListCacheKey());
        if (cached != null && cached instanceof HomeGroupListBean) {
            cached = (HomeGroupListBean) cached;
        } else {
            cached = null;
        }
        return (HomeGroupListBean) cached;
    }

    private void writeGroupsToCache() {
        // Stores the whole model under the current city's key, including every row page appended
        // into each group.
        Cache.put(getGroupListCacheKey(), mHomeGroupListBean);
    }

    /**
     * Loads the group tabs. On success the selected group's rows are fetched or redrawn. An errno
     * of 35 empties both tabs and rows, and onError leaves the current screen unchanged.
     */
    private void requestChosenGroup() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("shop.getchosengroup").setTag(this);
        httpRequest.execute(new JXEntityCallback<HomeGroupListBean>() {

            @Override
            public void onStart() {
                super.onStart();
                loadDataStarted();
                // The cache is read only while the header has no item, so refreshing a screen that
                // is already filled does not flash back to cached data.
                if (mGroupAdapter.getItemCount() == 0) {
                    HomeGroupListBean groupsBean = readGroupsFromCache();
                    if (groupsBean != null) {
                        // Set before updateGroups posts its rebuild, because postUpdateGroups lets
                        // a cache-based rebuild through without checking mIsFirstOrRefresh.
                        grousFromCache = true;
                        setGroups(groupsBean.getHotGroups());
                        updateGroups();
                        // Rows are drawn from whatever pages the cached groups hold.
                        // getSelectedGroup also marks the restored tab as selected.
                        updateChilds(getSelectedGroup());
                    }
                }
            }


            @Override
            public void onSuccess(HomeGroupListBean data, String msg) {
                if (data != null) {
                    // Replaces the model's group list with the response's groups. genChilds then
                    // loads or redraws the selected group, and that row response later triggers
                    // the strip rebuild.
                    setGroups(data.getHotGroups());
                    genChilds();
                    // With no groups there is nothing for genChilds to select, so the strip and
                    // rows are emptied here directly.
                    if (ListUtils.listIsEmpty(mHomeGroupListBean.getHotGroups())) {
                        updateGroups();
                        updateChilds(null);
                    }
                    // Written even when the list is empty, so a later cold start shows the same
                    // empty state from cache.
                    writeGroupsToCache();
                }
            }

            @Override
            public void onFailed(Response response) {
                // Only errno 35 changes the screen; other failures keep what is shown.
                if (response.getErrno() == 35) {
                    clearGroups();
                    updateGroups();
                    updateChilds(null);
                    writeGroupsToCache();
                }
            }

            @Override
            public void onError(RequestException e) {
            }

            @Override
            public void onFinished() {
                loadDataFinished();
            }
        });
    }

    private void setGroups(ArrayList<HomeGroupListBean.GroupBean> list) {
        mHomeGroupListBean.setHotGroups(list);
    }

    private void clearGroups() {
        mHomeGroupListBean.setHotGroups(null);
    }

    private void updateGroups() {
        // Posting defers the adapter change until after the current callback, so it does not run
        // inside a layout or scroll pass.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                postUpdateGroups();
            }
        });
    }

    private void postUpdateGroups() {
        // Rebuild gate. A cache read always passes. Otherwise only the first call after init or
        // refresh passes and consumes mIsFirstOrRefresh. For example, after a refresh, the page-1
        // row response rebuilds the strip and a later page-2 response returns here untouched.
        if (grousFromCache) {
            //本次请求是读缓存的，不做操作
        } else {
            if (mIsFirstOrRefresh) {
                //本次请求是初始化或者刷新的，继续下面的操作
                mIsFirstOrRefresh = false;
            } else {
                //本次请求是加载更多的，不做操作
                return;
            }
        }
        // Cleared on every rebuild that passes, so only the first rebuild after a cache read is
        // forced.
        grousFromCache = false;

        List<HomeGroupListBean.ItemBean> itemList = new ArrayList<>();
        ArrayList<HomeGroupListBean.GroupBean> groupList = mHomeGroupListBean.getHotGroups();
        // The strip is shown only if at least one group already holds rows. For example, three
        // groups with rows only in the second still show all three tabs, while groups with no rows
        // anywhere leave the header empty.
        if (!ListUtils.listIsEmpty(groupList)) {
            for (HomeGroupListBean.GroupBean groupBean : groupList) {
                if (groupBean.getChilds() != null && !ListUtils.listIsEmpty(groupBean.getChilds().getActList())) {
                    itemList.addAll(groupBean.getChilds().getActList());
                }
            }
        }
        if (itemList.isEmpty()) {
            mGroupAdapter.setGroupList(null);
        } else {
            mGroupAdapter.setGroupList(groupList);
        }
        mGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Loads or redraws rows for whichever group getSelectedGroup picks; with no groups it does
     * nothing.
     */
    private void genChilds() {
        HomeGroupListBean.GroupBean groupBean = getSelectedGroup();
        genChilds(groupBean);
    }

    private void genChilds(HomeGroupListBean.GroupBean groupBean) {
        if (groupBean != null) {
            HomeGroupListBean.HomeListBean homeListBean = groupBean.getChilds();

            boolean childsEmpty = homeListBean == null || ListUtils.listIsEmpty(homeListBean.getActList());
            // A fetch is needed when the cached state must be replaced or when the group has no
            // rows yet. Switching back to a loaded tab only redraws the rows it already holds.
            boolean needRequest = grousFromCache || childsEmpty;

            if (needRequest) {
                // Page 1, as the rows came from cache or are missing.
                requestChosenShopList(groupBean, grousFromCache == false && !childsEmpty ? homeListBean.getNextPage() : 1);
            } else {
                updateChilds(groupBean);
            }
        }
    }

    /**
     * Merges a fetched page into the group. With no pages held, the response becomes the group's
     * bean with currPage 1. Otherwise its rows are appended, currPage takes the old nextPage and
     * nextPage takes the response's. For example, currPage 1 and nextPage 2 plus a page-2 response
     * with nextPage 3 leave currPage 2 and nextPage 3.
     */
    private void setChilds(HomeGroupListBean.GroupBean groupBean, HomeGroupListBean.HomeListBean data) {
        HomeGroupListBean.HomeListBean homeListBean = groupBean.getChilds();
        if (homeListBean == null) {
            data.setCurrPage(1);
            groupBean.setChilds(data);
        } else {
            // The top-tag flag always follows the most recent page.
            homeListBean.setShowTopTag(data.getShowTopTag());
            homeListBean.getActList().addAll(data.getActList());
            homeListBean.setCurrPage(homeListBean.getNextPage());
            homeListBean.setNextPage(data.getNextPage());
        }
    }

    private void clearChilds(HomeGroupListBean.GroupBean groupBean) {
        groupBean.setChilds(null);
    }

    private void updateChilds(final HomeGroupListBean.GroupBean groupBean) {
        // Posted like updateGroups. A null group empties the rows and puts the footer in mode 0.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                mChildAdapter.setSelectedGroup(groupBean);
                mChildAdapter.notifyDataSetChanged();
                // The footer mode is derived from the same group the rows were just filled from.
                setLoadMoreMode(groupBean);
            }
        });
    }

    private int getChildListNextPage(HomeGroupListBean.GroupBean groupBean) {
        if (groupBean != null) {
            HomeGroupListBean.HomeListBean homeListBean = groupBean.getChilds();
            if (homeListBean != null) {
                return homeListBean.getNextPage();
            }
        }
        // Returned for a null group or one with no pages, which onLoadMore treats as nothing to
        // load.
        return -1;
    }

    /**
     * Mode 0 when there is no group, no pages or no rows. Otherwise mode 1 while nextPage is above
     * currPage, and mode 2 once it is not. For example, currPage 2 with nextPage 3 gives 1, and
     * currPage 3 with nextPage 3 gives 2.
     */
    private void setLoadMoreMode(HomeGroupListBean.GroupBean selectedGroup) {
        if (selectedGroup == null) {
            mLoadMoreAdapter.setMode(0);
        } else {
            HomeGroupListBean.HomeListBean homeListBean = selectedGroup.getChilds();
            if (homeListBean == null) {
                mLoadMoreAdapter.setMode(0);
            } else if (ListUtils.listIsEmpty(homeListBean.getActList())) {
                mLoadMoreAdapter.setMode(0);
            } else {
                int nextPage = homeListBean.getNextPage();
                int currPage = homeListBean.getCurrPage();
                if (nextPage > currPage) {
                    mLoadMoreAdapter.setMode(1);
                } else {
                    mLoadMoreAdapter.setMode(2);
                }
            }
        }
    }

    /**
     * Picks the selected group in this order: a group flagged selected, or the last flagged one if
     * several are; else the group whose id equals lastSelectedGroupId; else the first group. It
     * returns null only when there are no groups.
     */
    private HomeGroupListBean.GroupBean getSelectedGroup() {
        HomeGroupListBean.GroupBean groupBean = null;
        if (!ListUtils.listIsEmpty(mHomeGroupListBean.getHotGroups())) {
            HomeGroupListBean.GroupBean lastSelectedGroupBean = null;
            for (HomeGroupListBean.GroupBean candidate : mHomeGroupListBean.getHotGroups()) {
                if (candidate.isSelected()) {
                    groupBean = candidate;
                }
                if (TextUtils.equals(lastSelectedGroupId, candidate.getGroupId())) {
                    lastSelectedGroupBean = candidate;
                }
            }
            if (groupBean == null) {
                groupBean = lastSelectedGroupBean;
            }
            if (groupBean == null) {
                groupBean = mHomeGroupListBean.getHotGroups().get(0);
            }
            // Writing the id and the flag back is a side effect of every call, so a fresh list
            // with no flag gains one here and the strip highlights it on its next bind.
            lastSelectedGroupId = groupBean.getGroupId();
            groupBean.setSelected(true);
        }
        return groupBean;
    }

    /**
     * Fetches one page of a group's rows. The callback stores the data on the group passed in, not
     * on whatever tab is selected when the answer arrives.
     */
    private void requestChosenShopList(final HomeGroupListBean.GroupBean group, final int page) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("shop.getchosenlist").setTag(this);
        httpRequest.addParams("type", String.valueOf(group.getType()));
        httpRequest.addParams("groupid", group.getGroupId());
        httpRequest.addParams("page", String.valueOf(page));
        httpRequest.addParams("pageSize", String.valueOf(mPageSize));
        httpRequest.execute(new JXEntityCallback<HomeGroupListBean.HomeListBean>() {

            @Override
            public void onStart() {
                loadDataStarted();
            }

            @Override
            public GsonBuilder registerJsonTypeAdapter(GsonBuilder builder) {
                // Each ItemBean in the response is built as the subclass for this group's type,
                // which the row holders cast to.
                builder.registerTypeAdapter(HomeGroupListBean.ItemBean.class, new HomeListItemBeanJsonTypeAdapter(group.getType()));
                return builder;
            }

            @Override
            public void onSuccess(HomeGroupListBean.HomeListBean data, String msg) {
                if (data != null) {
                    setChilds(group, data);
                    updateGroups();
                    // Identity check on the group. If the user switched tabs while the page
                    // loaded, the page is stored on its own group but the visible rows are not
                    // replaced.
                    if (group == getSelectedGroup()) {
                        updateChilds(group);
                    }
                    writeGroupsToCache();
                }
            }

            @Override
            public void onFailed(Response response) {
                // Only a failed first page clears the group's rows; a failed later page keeps the
                // loaded pages and the footer mode.
                if (response.getErrno() == 35 && page == 1) {
                    clearChilds(group);
                    updateGroups();
                    updateChilds(group);
                    writeGroupsToCache();
                }
            }

            @Override
            public void onError(RequestException e) {
            }

            @Override
            public void onFinished() {
                super.onFinished();
                loadDataFinished();
            }
        });
    }

    /**
     * Sticky header adapter whose single item holds the whole tab strip; its offset decides where
     * the header sticks below the top.
     */
    class GroupVLayoutAdapter extends DelegateAdapter.Adapter<BottomTabVLayoutViewHolder> {

        private StickyLayoutHelper stickyLayoutHelper;
        /**
         * Built once with the adapter from DM.dpToPx(48) and getStatusBar(), and used while the
         * refresh layout's top margin is 0.
         */
        private final int OFFSET_WHEN_HAS_BANNER = (int) (DM.dpToPx(48) + getStatusBar());
        private final int OFFSET_WHEN_NO_BANNER = (int) (0);
        /**
         * Starts at the larger offset; changeOffset switches between the two values.
         */
        private int offset = OFFSET_WHEN_HAS_BANNER;
        private List<HomeGroupListBean.GroupBean> list = new ArrayList<>();

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // A new helper is made each time the layout asks, seeded with the current offset.
            // changeOffset and onBindViewHolder act on the most recent one.
            stickyLayoutHelper = new StickyLayoutHelper();
            stickyLayoutHelper.setOffset(offset);
            return stickyLayoutHelper;
        }

        /**
         * Copies the entries, so later changes to the caller's list do not reach the header. A
         * null or empty list leaves it with no item.
         */
        public void setGroupList(List<HomeGroupListBean.GroupBean> list) {
            this.list.clear();
            if (!ListUtils.listIsEmpty(list)) {
                this.list.addAll(list);
            }
        }

        /**
         * Keeps the sticky offset in step with the refresh layout. A top margin of 0 gives the
         * larger offset, and a margin equal to that offset gives 0, since the space is already
         * taken. Any other margin keeps the current value, and the helper is only updated when the
         * value changes.
         */
        public void changeOffset() {

            // Nothing can stick while the header has no item.
            if (list.size() > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getFragment().getRefreshLayout().getLayoutParams();
                if (params.topMargin == 0) {
                    if (offset != OFFSET_WHEN_HAS_BANNER) {
                        offset = OFFSET_WHEN_HAS_BANNER;
                        stickyLayoutHelper.setOffset(offset);
                    }
                } else if (params.topMargin == OFFSET_WHEN_HAS_BANNER) {
                    if (offset != OFFSET_WHEN_NO_BANNER) {
                        offset = OFFSET_WHEN_NO_BANNER;
                        stickyLayoutHelper.setOffset(offset);
                    }
                }
            }
        }

        @Override
        public BottomTabVLayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The container is built in code; the holder adds the tab strip and a divider to it.
            LinearLayout container = new LinearLayout(getActivity());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            BottomTabVLayoutViewHolder viewHolder = new BottomTabVLayoutViewHolder(container);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(BottomTabVLayoutViewHolder holder, int position) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getFragment().getRefreshLayout().getLayoutParams();
            boolean isStickNow = stickyLayoutHelper.isStickyNow();
            // Recomputed on every bind: 0 when the header is already stuck and the refresh layout
            // has a positive top margin, otherwise the full offset from DM.dpToPx(48) and
            // getStatusBar().
            stickyLayoutHelper.setOffset(isStickNow && params.topMargin > 0 ? 0 : (int) (DM.dpToPx(48) + getStatusBar()));
            holder.bindData(list);
        }

        @Override
        public int getItemCount() {
            // At most one item, since the whole strip is a single row.
            return list.isEmpty() ? 0 : 1;
        }
    }

    class BottomTabVLayoutViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private View line_2;

        public BottomTabVLayoutViewHolder(View itemView) {
            super(itemView);
            LinearLayout container = (LinearLayout) itemView;

            recyclerView = new RecyclerTabView(getActivity());
            // Height of DM.dpToPx(67), the same value GroupTabAdatpter gives each tab item.
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DM.dpToPx(67)));
            container.addView(recyclerView);
            recyclerView.setBackgroundColor(Color.WHITE);

            line_2 = new View(getActivity());
            // A divider 1 pixel high under the strip.
            line_2.setBackgroundColor(0xffdcdcdc);
            line_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            container.addView(line_2);
        }

        public void bindData(List<HomeGroupListBean.GroupBean> list) {
            // The divider state comes from getSelectedGroup, which may also mark a group selected;
            // the list argument only feeds the tab adapter.
            HomeGroupListBean.GroupBean groupBean = getSelectedGroup();
            if (groupBean != null) {
                // Divider shown for type 2 and hidden for types 1 and 3; any other type leaves it
                // as the previous bind set it.
                if (groupBean.getType() == 1) {
                    line_2.setVisibility(View.GONE);
                } else if (groupBean.getType() == 2) {
                    line_2.setVisibility(View.VISIBLE);
                } else if (groupBean.getType() == 3) {
                    line_2.setVisibility(View.GONE);
                }
            }
            // The shared tab adapter is attached once per strip view; later binds refill and
            // notify it.
            if (recyclerView.getAdapter() == null) {
                groupTabAdatpter.setGroupList(list);
                recyclerView.setAdapter(groupTabAdatpter);
            } else {
                groupTabAdatpter.setGroupList(list);
                groupTabAdatpter.notifyDataSetChanged();
            }
        }
    }

    class GroupTabAdatpter extends RecyclerTabView.Adapter<GroupTabViewHolder> {

        /**
         * Same height as the strip in BottomTabVLayoutViewHolder, so each tab fills it.
         */
        private int itemHeight = (int) DM.dpToPx(67);
        private int itemWidth;
        private List<HomeGroupListBean.GroupBean> list = new ArrayList<>();
        private OnItemSelectedListener mOnItemSelectedListener;

        public void setGroupList(List<HomeGroupListBean.GroupBean> list) {
            this.list.clear();
            if (!ListUtils.listIsEmpty(list)) {
                this.list.addAll(list);
            }
        }

        public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
            mOnItemSelectedListener = onItemSelectedListener;
        }

        @Override
        public GroupTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getActivity(), R.layout.home_bottomtab_item_layout, null);
            return new GroupTabViewHolder(view);
        }

        @Override
        public void onBindItemView(GroupTabViewHolder holder, int position) {
            // Width depends on the tab count and the value of DM.getWidthPixels(). One tab wraps
            // its content, two split the width, and three or more get two fifths each so the strip
            // scrolls. With 1080, two tabs are 540 wide and four tabs are 432 wide.
            int itemCount = getItemCount();
            if (itemCount == 1) {
                itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                if (itemCount < 3) {
                    itemWidth = (int) ((float) DM.getWidthPixels() / (float) itemCount);
                } else {
                    itemWidth = (int) ((float) DM.getWidthPixels() / (float) 5 * 2);
                }
            }
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
            HomeGroupListBean.GroupBean group = list.get(position);
            // A lone tab never looks selected, and its indicator is GONE rather than INVISIBLE, so
            // it takes no space.
            boolean isSelected = group.isSelected() && itemCount > 1;
            holder.tabTv.setText(group.getTitle());
            holder.tabTv.setTextColor(isSelected ? 0xffff6d69 : 0xff323232);
            if (itemCount > 1) {
                holder.tabIndicator.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            } else {
                holder.tabIndicator.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemSelected(RecyclerView recyclerView, int position) {
            // Selection is matched by group id, so every entry sharing the tapped id is flagged
            // and all others are cleared.
            HomeGroupListBean.GroupBean willSelectedGroupBean = list.get(position);
            for (HomeGroupListBean.GroupBean groupBean : list) {
                if (TextUtils.equals(groupBean.getGroupId(), willSelectedGroupBean.getGroupId())) {
                    groupBean.setSelected(true);
                } else {
                    groupBean.setSelected(false);
                }
            }
            // The redraw is deferred to a later pass of the strip's message queue instead of
            // running inside this selection callback.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
            // The listener records the id and loads or redraws the tapped group's rows.
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(list.get(position));
            }

            // Reports the tap to analytics with a tab index starting at 1, so the first tab adds 1
            // to the event key and name.
            clickTabStatistics(position);
        }

        //友盟统计点击事件
        private void clickTabStatistics(int position) {
            // --事件总数统计
            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_SHOP_TAB_CLICK.key, UMEvent.EVENT_HOME_SHOP_TAB_CLICK.name);
            // --内容统计
            MobclickAgent.onEvent(getActivity(), UMEvent.EVNET_HOME_SHOP_TAB.key + (position + 1), UMEvent.EVNET_HOME_SHOP_TAB.name + (position + 1) + UMEvent.EVNET_HOME_SHOP_TAB.suffix);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class GroupTabViewHolder extends RecyclerView.ViewHolder {

        private TextView tabTv;
        private View tabIndicator;

        public GroupTabViewHolder(View itemView) {
            super(itemView);
            tabTv = (TextView) itemView.findViewById(R.id.tabTv);
            tabIndicator = (View) itemView.findViewById(R.id.tabIndicator);
        }
    }

    /**
     * Callback from the tab adapter to the element when a tab is tapped.
     */
    public interface OnItemSelectedListener {
        public void onItemSelected(HomeGroupListBean.GroupBean groupBean);
    }

    /**
     * Rows of one group. The list is a copy taken in setSelectedGroup, so pages appended later
     * only show after another setSelectedGroup call.
     */
    class ChildVLayoutAdapter extends DelegateAdapter.Adapter<ChildItemViewHolder> {

        private List<HomeGroupListBean.ItemBean> list = new ArrayList<>();
        private HomeGroupListBean.GroupBean group;
        /**
         * One helper shared by all rows; updateLayoutHelper restyles it on each bind from the
         * group type.
         */
        private LinearLayoutHelper layoutHelper = new LinearLayoutHelper();

        @Override
        public LayoutHelper onCreateLayoutHelper() {

            return layoutHelper;
        }

        public void setSelectedGroup(HomeGroupListBean.GroupBean group) {
            // A null group, or one without rows, leaves the list empty and getItemCount at 0.
            // Because of that, the methods that read group are only reached while it is non-null.
            list.clear();
            this.group = group;
            if (group != null) {
                if (group.getChilds() != null && !ListUtils.listIsEmpty(group.getChilds().getActList())) {
                    list.addAll(group.getChilds().getActList());
                }
            }
        }

        /**
         * True only when the group's pages carry showTopTag 1; a group with no pages gives false.
         */
        public boolean isShowTopTag() {
            boolean result = true;
            HomeGroupListBean.HomeListBean homeListBean = group.getChilds();
            if (homeListBean != null) {
                result = homeListBean.getShowTopTag() == 1;
            } else {
                result = false;
            }
            return result;
        }

        public HomeGroupListBean.ItemBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row takes the group's type as its view type, so one group never mixes layouts,
            // and holders are recycled per type across tabs.
            return group.getType();
        }

        /**
         * Divider height per type: 20 for type 2, DM.dpToPx(2f) for type 1 and 0 for type 3. Any
         * other type keeps the previous settings.
         */
        private void updateLayoutHelper(int viewType) {
            if (viewType == 2) {
                layoutHelper.setDividerHeight(20);
                layoutHelper.setBgColor(Color.TRANSPARENT);
            } else if (viewType == 1) {
                layoutHelper.setDividerHeight((int) DM.dpToPx(2f));
                layoutHelper.setBgColor(Color.TRANSPARENT);
            } else if (viewType == 3) {
                layoutHelper.setDividerHeight(0);
                layoutHelper.setBgColor(Color.TRANSPARENT);
            }
        }

        @Override
        public ChildItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ChildItemViewHolder viewHolder = null;
            if (viewType == 2) {
                View view = View.inflate(getActivity(), R.layout.home_list_shop_item_layout, null);
                view.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new ShopListVLayoutViewHolder(view);
            } else if (viewType == 1) {
                View view = View.inflate(getActivity(), R.layout.home_list_image_item_layout, null);
                // Image rows are five eighths of DM.getWidthPixels() tall; for example, 1080 gives
                // 675.
                int height = (int) ((float) DM.getWidthPixels() * ((float) 5 / (float) 8));
                view.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                viewHolder = new ImageListVLayoutViewHolder(view);
            } else if (viewType == 3) {
                View view = View.inflate(getActivity(), R.layout.home_list_mix_item_layout, null);
                view.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new MixListVLayoutViewHolder(view);
            }

            // Null for any type other than 1, 2 or 3, and onBindViewHolder skips null holders.
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ChildItemViewHolder holder, int position) {
            if (holder != null) {
                // Layout, row count and top-tag flag are set before bindData because the holders
                // read them while binding.
                updateLayoutHelper(getItemViewType(position));
                holder.setCount(getItemCount());
                holder.setShowTag(isShowTopTag());
                holder.bindData(getItem(position), position);
            }
        }

        @Override
        public final int getItemCount() {
            return list.size();
        }
    }

    /**
     * Base for the three row holders. The adapter fills count and showTag on every bind, before
     * calling bindData.
     */
    abstract class ChildItemViewHolder extends RecyclerView.ViewHolder {

        private boolean showTag;
        private int count;

        public ChildItemViewHolder(View itemView) {
            super(itemView);
        }

        public boolean isShowTag() {
            return showTag;
        }

        public void setShowTag(boolean showTag) {
            this.showTag = showTag;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * The runtime class of itemBean is the one the JSON deserializer built for the group type.
         */
        public abstract void bindData(HomeGroupListBean.ItemBean itemBean, int position);
    }

    class ShopListVLayoutViewHolder extends ChildItemViewHolder {

        ImageView imageView;
        TextView shopNameTv;
        TextView discountLabel;
        RatingStar ratingStar;
        TextView avergTv;
        TextView styleTv;
        TextView distanceTv;

        TextView maidanLabel;
        TextView diancaiLabel;
        TextView couponLabel;
        View line_1;

        RelativeLayout queueLayout;
        ImageView quhaoLabel;
        TextView paiLabel;
        TextView queueDescTv;
        LinearLayout countLayout;
        TextView countDesTv;
        TextView countTv;
        TextView countUnitTv;

        RelativeLayout yuDingLayout;
        TextView yuDingLabel;
        TextView yuDingDescTv;
        LinearLayout yuDingCountLayout;
        TextView yuDingCountTv;
        TextView yuDingCountUnitTv;
        ImageView yuDingLeftLabel;

        RelativeLayout fastQueueLayout;
        ImageView lessQueueLabel;
        TextView fastQueueLabel;
        TextView fastQueueDescTv;
        LinearLayout fastQueueCountLayout;
        TextView fastQueueCountTv;
        TextView fastQueueCountUnitTv;

        /**
         * One formatter per holder; formatAveraPrice reapplies its pattern on each call.
         */
        DecimalFormat decimalFormat = new DecimalFormat();

        public ShopListVLayoutViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            shopNameTv = (TextView) itemView.findViewById(R.id.shopNameTv);
            discountLabel = (TextView) itemView.findViewById(R.id.discountLabel);
            ratingStar = (RatingStar) itemView.findViewById(R.id.ratingStar);
            avergTv = (TextView) itemView.findViewById(R.id.avergTv);
            styleTv = (TextView) itemView.findViewById(R.id.styleTv);
            distanceTv = (TextView) itemView.findViewById(R.id.distanceTv);

            maidanLabel = (TextView) itemView.findViewById(R.id.maidanLabel);
            diancaiLabel = (TextView) itemView.findViewById(R.id.diancaiLabel);
            couponLabel = (TextView) itemView.findViewById(R.id.couponLabel);
            line_1 = (View) itemView.findViewById(R.id.line_1);
            queueLayout = (RelativeLayout) itemView.findViewById(R.id.queueLayout);
            quhaoLabel = (ImageView) itemView.findViewById(R.id.quhaoLabel);
            paiLabel = (TextView) itemView.findViewById(R.id.paiLabel);
            queueDescTv = (TextView) itemView.findViewById(R.id.queueDescTv);
            countLayout = (LinearLayout) itemView.findViewById(R.id.countLayout);
            countDesTv = (TextView) itemView.findViewById(R.id.countDesTv);
            countTv = (TextView) itemView.findViewById(R.id.countTv);
            countUnitTv = (TextView) itemView.findViewById(R.id.countUnitTv);
            yuDingLayout = (RelativeLayout) itemView.findViewById(R.id.yuDingLayout);
            yuDingLabel = (TextView) itemView.findViewById(R.id.yuDingLabel);
            yuDingDescTv = (TextView) itemView.findViewById(R.id.yuDingDescTv);
            yuDingCountLayout = (LinearLayout) itemView.findViewById(R.id.yuDingCountLayout);
            yuDingCountTv = (TextView) itemView.findViewById(R.id.yuDingCountTv);
            yuDingCountUnitTv = (TextView) itemView.findViewById(R.id.yuDingCountUnitTv);
            yuDingLeftLabel = (ImageView) itemView.findViewById(R.id.yuDingLeftLabel);

            fastQueueLayout = (RelativeLayout) itemView.findViewById(R.id.fastQueueLayout);
            lessQueueLabel = (ImageView) itemView.findViewById(R.id.lessQueueLabel);
            fastQueueLabel = (TextView) itemView.findViewById(R.id.fastQueueLabel);
            fastQueueDescTv = (TextView) itemView.findViewById(R.id.fastQueueDescTv);
            fastQueueCountLayout = (LinearLayout) itemView.findViewById(R.id.fastQueueCountLayout);
            fastQueueCountTv = (TextView) itemView.findViewById(R.id.fastQueueCountTv);
            fastQueueCountUnitTv = (TextView) itemView.findViewById(R.id.fastQueueCountUnitTv);

            //预定的left图标
            yuDingLeftLabel.setImageResource(R.drawable.level_yuding_label_icon);
        }

        @Override
        public void bindData(HomeGroupListBean.ItemBean itemBean, final int position) {
            // The cast holds because the deserializer builds ShopItemBean for type 2, the only
            // type mapped to this holder.
            ShopItemBean shopItemBean = (ShopItemBean) itemBean;
            bindData(position, shopItemBean);
        }

        private void bindData(final int position, final ShopItemBean itemBean) {

            // The logo gets corners of DM.dpToPx(2) once loaded. If getActivity() is null by then,
            // the loaded bitmap is not applied.
            PJImageLoader.loadImageShopList(itemBean.gettLogo(), imageView, new PJImageLoader.ImageLoadingListener() {
                @Override
                public void onLoadStarted(ImageView imageView, Drawable placeholder) {
                    imageView.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(ImageView imageView, Exception e, Drawable errorDrawable) {
                    imageView.setImageDrawable(errorDrawable);
                }

                @Override
                public void onResourceReady(ImageView imageView, Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    if (getActivity() != null) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        roundedBitmapDrawable.setCornerRadius(DM.dpToPx(2));
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                }
            });

            // Joins shop and branch as name(branch); for example, "A" and "B" give "A(B)".
            String shopName = itemBean.getShopName() + "(" + itemBean.getBranchName() + ")";
            shopNameTv.setText(shopName);

            discountLabel.setVisibility(itemBean.getHasDiscount() == 1 ? View.VISIBLE : View.GONE);

            ratingStar.setGrade(itemBean.getAvgReview());

            String avgPrice = formatAveraPrice(itemBean.getAvgPrice());
            avergTv.setText(avgPrice);
            // A null string from formatAveraPrice hides the price view.
            avergTv.setVisibility(TextUtils.isEmpty(avgPrice) ? View.GONE : View.VISIBLE);

            styleTv.setText(itemBean.getStyleCooking());
            styleTv.setVisibility(TextUtils.isEmpty(itemBean.getStyleCooking()) ? View.GONE : View.VISIBLE);

            // The distance text is shown only while LocationClient.valid() is true; otherwise a
            // fixed text takes its place.
            if (LocationClient.valid()) {
                distanceTv.setText(DistanceUtil.formatDistance(itemBean.getDistance()));
            } else {
                distanceTv.setText("未定位");
            }

            maidanLabel.setVisibility(itemBean.isService(13) ? View.VISIBLE : View.GONE);
            diancaiLabel.setVisibility(itemBean.isService(2) ? View.VISIBLE : View.GONE);
            couponLabel.setVisibility(itemBean.isService(12) ? View.VISIBLE : View.GONE);

            boolean isShowQueue = itemBean.isService(1);
            // The booking row also needs a book summary, since it reads its fields. The divider
            // above the service rows shows whenever any of the three rows shows.
            boolean isShowDesk = itemBean.isService(6) && itemBean.getBookSummary() != null;
            //极速排队option
            boolean isShowFastQueue = itemBean.isService(15);
            line_1.setVisibility(isShowQueue || isShowDesk || isShowFastQueue ? View.VISIBLE : View.GONE);

            //排队----------------------------
            if (isShowQueue) {
                queueLayout.setVisibility(View.VISIBLE);
                quhaoLabel.setVisibility(itemBean.getIsMobile() == 1 ? View.VISIBLE : View.GONE);
                paiLabel.setText(itemBean.getIsMobile() == 1 ? "秒排" : "排队");
                queueDescTv.setText(itemBean.getQueueDesc());
                // Queue states 0, 3, 4 and 8 show the count with its unit, state 2 shows a fixed
                // text instead, and any other state hides the count area.
                QueueState queueState = new QueueState(itemBean.getQueueState());
                if (queueState.isShowX()) {
                    countLayout.setVisibility(View.VISIBLE);
                    countDesTv.setVisibility(View.GONE);
                    countTv.setText(String.valueOf(itemBean.getQueueCount()));
                    countTv.setVisibility(View.VISIBLE);
                    countUnitTv.setVisibility(View.VISIBLE);
                } else if (queueState.isShowNoQueue()) {
                    countLayout.setVisibility(View.VISIBLE);
                    countDesTv.setText("无需排队");
                    countDesTv.setVisibility(View.VISIBLE);
                    countTv.setVisibility(View.GONE);
                    countUnitTv.setVisibility(View.GONE);
                } else {
                    countLayout.setVisibility(View.GONE);
                }
            } else {
                queueLayout.setVisibility(View.GONE);
            }

            //预定----------------------------
            if (isShowDesk) {
                yuDingLayout.setVisibility(View.VISIBLE);
                // Desk tags 1 to 3 pick image levels 0 to 2 of the icon set in the constructor.
                // Tag 0 and any other value hide it with INVISIBLE, which keeps its space.
                switch (itemBean.getBookSummary().getDeskTag()) {
                    case 0:
                        yuDingLeftLabel.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        yuDingLeftLabel.setVisibility(View.VISIBLE);
                        yuDingLeftLabel.setImageLevel(0);
                        break;
                    case 2:
                        yuDingLeftLabel.setVisibility(View.VISIBLE);
                        yuDingLeftLabel.setImageLevel(1);
                        break;
                    case 3:
                        yuDingLeftLabel.setVisibility(View.VISIBLE);
                        yuDingLeftLabel.setImageLevel(2);
                        break;
                    default:
                        yuDingLeftLabel.setVisibility(View.INVISIBLE);
                        break;

                }
                yuDingLabel.setText(itemBean.getBookSummary().getIsallowSure() == 1 ? "秒订" : "预约");
                yuDingDescTv.setText(itemBean.getBookSummary().getMessage());
                yuDingCountTv.setText(String.valueOf(itemBean.getBookSummary().getIdle()));
                yuDingCountLayout.setVisibility(View.GONE);
            } else {
                yuDingLayout.setVisibility(View.GONE);
            }

            //极速排队----------------------------
            if (isShowFastQueue) {
                // Every visibility in this block is set on each bind, because the holder may be
                // recycled from a shop that showed a different set of rows.
                fastQueueLayout.setVisibility(View.VISIBLE);
                lessQueueLabel.setVisibility(View.VISIBLE);
                fastQueueLabel.setText("预约");
                fastQueueDescTv.setText(itemBean.getFastQueueTip());
                switch (itemBean.getFastQueueType()) {
                    case 1:
                        fastQueueCountLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        fastQueueCountLayout.setVisibility(View.GONE);
                        break;
                    default:
                        fastQueueCountLayout.setVisibility(View.GONE);
                        break;
                }
                fastQueueCountTv.setText(String.valueOf(itemBean.getFastQueueCount()));
            } else {
                fastQueueLayout.setVisibility(View.GONE);
            }

            // The listener is replaced on each bind so a recycled view opens the shop it now
            // shows. The analytics event uses a row index starting at 1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopDetailNewActivity.launch(getActivity(), null, itemBean.getShopId());

                    //--umeng event 统计
                    MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_SHOP_CLICK.key + (position + 1), UMEvent.EVENT_HOME_SHOP_CLICK.name + (position + 1) + UMEvent.EVENT_HOME_SHOP_CLICK.suffix);
                }
            });
        }

        /**
         * Returns null for empty input or exactly "0". Other text is parsed with BigDecimal, which
         * throws NumberFormatException on non-numeric input. For example, "25.5" formats with two
         * decimals as ¥25.50, "25" as ¥25, and "0.00" passes the check and gives ¥0, each with the
         * per-person suffix.
         */
        private String formatAveraPrice(String averaPrice) {
            String price = null;
            if (!TextUtils.isEmpty(averaPrice) && !TextUtils.equals("0", averaPrice)) {
                BigDecimal bigDecimal = new BigDecimal(averaPrice);
                float priceValue = bigDecimal.floatValue();
                // Fraction test on the float value: 25.5 is above its int part 25, while 25.0
                // equals it.
                if (priceValue > (int) priceValue) {
                    decimalFormat.applyPattern("¥0.00/人");
                } else {
                    decimalFormat.applyPattern("¥0/人");
                }
                price = decimalFormat.format(priceValue);
            }
            return price;
        }
    }

    /**
     * Wraps the numeric queue state; its two tests choose which count view
     * ShopListVLayoutViewHolder shows.
     */
    private class QueueState {

        private int queueState;

        private QueueState(int queueState) {
            this.queueState = queueState;

        }

        private boolean isShowX() {
            return queueState == 0 || queueState == 3 || queueState == 4 || queueState == 8;
        }

        private boolean isShowNoQueue() {
            return queueState == 2;
        }
    }

    class ImageListVLayoutViewHolder extends ChildItemViewHolder {

        ImageView imageView;
        LinearLayout textLayout;
        TextView shopNameTv;
        TextView tagTv;
        TextView topLabel;

        public ImageListVLayoutViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textLayout = (LinearLayout) itemView.findViewById(R.id.textLayout);
            shopNameTv = (TextView) itemView.findViewById(R.id.shopNameTv);
            tagTv = (TextView) itemView.findViewById(R.id.tagTv);
            topLabel = (TextView) itemView.findViewById(R.id.topLabel);
        }

        @Override
        public void bindData(HomeGroupListBean.ItemBean itemBean, int position) {
            // The cast relies on type 1 groups being parsed to HomeListImageBean.
            HomeListImageBean homeListImageBean = (HomeListImageBean) itemBean;
            bindData(position, homeListImageBean, isShowTag());
        }

        private void bindData(final int position, final HomeListImageBean itemBean, final boolean showTopLabel) {
            PJImageLoader.loadImageDefault(itemBean.getPicUrl(), imageView);
            // Each tag is followed by two spaces, so [a, b] gives "a  b  " with trailing spaces.
            StringBuffer stringBuffer = new StringBuffer();
            List<String> tags = itemBean.getTags();
            if (!ListUtils.listIsEmpty(tags)) {
                for (String tag : tags) {
                    stringBuffer.append(tag).append("  ");
                }
            }
            tagTv.setText(stringBuffer.toString());

            // TOP label only for the first five rows, and only when the page's showTopTag is 1.
            // Row 0 shows TOP1, row 4 shows TOP5 and row 5 shows none.
            if (position < 5 && showTopLabel) {
                topLabel.setText("TOP" + (position + 1));
                topLabel.setVisibility(View.VISIBLE);
            } else {
                topLabel.setVisibility(View.GONE);
            }

            boolean enableShopName = itemBean.getShowShopName() == 1 && !TextUtils.isEmpty(itemBean.getShopName());
            shopNameTv.setVisibility(enableShopName ? View.VISIBLE : View.GONE);

            // The text strip is hidden only when neither a shop name nor any tag would show.
            if (enableShopName == false && ListUtils.listIsEmpty(itemBean.getTags())) {
                textLayout.setVisibility(View.GONE);
            } else {
                textLayout.setVisibility(View.VISIBLE);
                shopNameTv.setText(itemBean.getShopName());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(itemBean);
                }
            });
        }

        /**
         * Copies the row's fields into a DetailBean for ActiiHelper.action. Id and action become
         * strings by concatenation, and the view URL also serves as the share link.
         */
        private void onClickItem(HomeListImageBean itemBean) {
            DetailBean detailBean = new DetailBean();
            detailBean.setADID("" + itemBean.getId());
            detailBean.setAction("" + itemBean.getAction());
            detailBean.setActUrl(itemBean.getActUrl());
            detailBean.setShopID(itemBean.getShopId());
            detailBean.setDescription(itemBean.getDesc());
            detailBean.setTitle(itemBean.getTitle());
            detailBean.setViewUrl(itemBean.getViewUrl());

            detailBean.setShareLink(itemBean.getViewUrl());

            ActiiHelper.action(getActivity(), detailBean, true);
        }
    }

    class MixListVLayoutViewHolder extends ChildItemViewHolder {

        LinearLayout bigImageLayout;
        ImageView bigImageView;
        LinearLayout labelLayout;
        TextView bigImageTitleTv;
        TextView bigImageTextTv;
        View bigImageLine;
        LinearLayout smallImageLayout;
        ImageView smallImageView;
        TextView smallImageTitleTv;
        TextView smallImageContentTv;
        TextView samllImageStyleAndMallTv;
        ImageView queueLabel;
        ImageView dingLabel;

        public MixListVLayoutViewHolder(View itemView) {
            super(itemView);

            bigImageLayout = (LinearLayout) itemView.findViewById(R.id.bigImageLayout);
            bigImageView = (ImageView) itemView.findViewById(R.id.bigImageView);
            labelLayout = (LinearLayout) itemView.findViewById(R.id.labelLayout);
            bigImageTitleTv = (TextView) itemView.findViewById(R.id.bigImageTitleTv);
            bigImageTextTv = (TextView) itemView.findViewById(R.id.bigImageTextTv);
            bigImageLine = (View) itemView.findViewById(R.id.bigImageLine);
            smallImageLayout = (LinearLayout) itemView.findViewById(R.id.smallImageLayout);
            smallImageView = (ImageView) itemView.findViewById(R.id.smallImageView);
            smallImageTitleTv = (TextView) itemView.findViewById(R.id.smallImageTitleTv);
            smallImageContentTv = (TextView) itemView.findViewById(R.id.smallImageContentTv);
            samllImageStyleAndMallTv = (TextView) itemView.findViewById(R.id.samllImageStyleAndMallTv);

            // The big image is as wide as DM.getWidthPixels() and a third as tall, by integer
            // division; for example, 1080 gives 360.
            int width = DM.getWidthPixels();
            int height = width / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            bigImageView.setLayoutParams(params);

            // Both label icons are created once per holder and only toggled in bindData.
            queueLabel = new ImageView(getActivity());
            queueLabel.setScaleType(ImageView.ScaleType.CENTER);
            queueLabel.setImageResource(R.drawable.icon_home_list_label_queue);
            labelLayout.addView(queueLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dingLabel = new ImageView(getActivity());
            dingLabel.setScaleType(ImageView.ScaleType.CENTER);
            dingLabel.setImageResource(R.drawable.icon_home_list_label_ding);
            LinearLayout.LayoutParams dingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dingParams.leftMargin = (int) DM.dpToPx(4);
            labelLayout.addView(dingLabel, dingParams);
        }

        @Override
        public void bindData(HomeGroupListBean.ItemBean itemBean, int position) {
            HomeListMixBean homeListMixBean = (HomeListMixBean) itemBean;
            bindData(homeListMixBean, position);
        }

        private void bindData(final HomeListMixBean itemBean, final int position) {

            // Mix type 1 uses the big image layout and type 2 the small one. Any other value
            // changes neither layout's visibility.
            if (itemBean.getType() == 1) {
                bigImageLayout.setVisibility(View.VISIBLE);
                smallImageLayout.setVisibility(View.GONE);

                PJImageLoader.loadImage(itemBean.getPicUrl(), bigImageView, R.drawable.home_max_img_bg);
                if (TextUtils.isEmpty(itemBean.getTitle())) {
                    bigImageTextTv.setVisibility(View.GONE);
                    bigImageLine.setVisibility(View.GONE);
                } else {
                    bigImageTextTv.setText(itemBean.getTitle());
                    bigImageTextTv.setVisibility(View.VISIBLE);
                    // The line under the title is hidden on the last row: with 4 rows, positions 0
                    // to 2 show it and 3 does not.
                    bigImageLine.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);
                }

                if (TextUtils.isEmpty(itemBean.getShopName())) {
                    bigImageTitleTv.setVisibility(View.GONE);
                } else {
                    bigImageTitleTv.setText(itemBean.getShopName());
                    bigImageTitleTv.setVisibility(View.VISIBLE);
                }

                int tagOptions = itemBean.getTagOptions();
                // Bit 0 shows the queue label and bit 1 the booking label. A value of 3 shows
                // both, 2 only the second, and 0 neither, which also hides the label row.
                boolean showQueueLabel = (tagOptions & 0x01) == 0x01;
                boolean showDingLabel = (tagOptions & 0x02) == 0x02;

                queueLabel.setVisibility(showQueueLabel ? View.VISIBLE : View.GONE);
                dingLabel.setVisibility(showDingLabel ? View.VISIBLE : View.GONE);
                labelLayout.setVisibility(showQueueLabel || showDingLabel ? View.VISIBLE : View.GONE);

            } else if (itemBean.getType() == 2) {
                bigImageLayout.setVisibility(View.GONE);
                smallImageLayout.setVisibility(View.VISIBLE);
                PJImageLoader.loadImage(itemBean.getPicUrl(), smallImageView, R.drawable.home_min_img_bg);
                smallImageTitleTv.setText(itemBean.getTitle());

                if (TextUtils.isEmpty(itemBean.getDesc())) {
                    // INVISIBLE keeps the description's space, so every small row keeps the same
                    // height.
                    smallImageContentTv.setVisibility(View.INVISIBLE);
                } else {
                    smallImageContentTv.setText(itemBean.getDesc());
                    smallImageContentTv.setVisibility(View.VISIBLE);
                }

                // With both texts empty a fixed fallback is shown, with both set they are joined
                // as "style | mall", and with one set only that one is shown.
                if (TextUtils.isEmpty(itemBean.getCookStyle()) && TextUtils.isEmpty(itemBean.getMallName())) {
                    samllImageStyleAndMallTv.setText("美味推荐");
                } else if (!TextUtils.isEmpty(itemBean.getCookStyle()) && !TextUtils.isEmpty(itemBean.getMallName())) {
                    samllImageStyleAndMallTv.setText(String.format("%s | %s", itemBean.getCookStyle(), itemBean.getMallName()));
                } else {
                    samllImageStyleAndMallTv.setText(TextUtils.isEmpty(itemBean.getCookStyle()) ? itemBean.getMallName() : itemBean.getCookStyle());
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(itemBean);
                }
            });
        }

        /**
         * Same DetailBean mapping as the image rows' click, so both kinds of row open their target
         * the same way.
         */
        private void onClickItem(HomeListMixBean itemBean) {
            DetailBean detailBean = new DetailBean();
            detailBean.setADID("" + itemBean.getId());
            detailBean.setAction("" + itemBean.getAction());
            detailBean.setActUrl(itemBean.getActUrl());
            detailBean.setShopID(itemBean.getShopId());
            detailBean.setDescription(itemBean.getDesc());
            detailBean.setTitle(itemBean.getTitle());
            detailBean.setViewUrl(itemBean.getViewUrl());

            detailBean.setShareLink(itemBean.getViewUrl());

            ActiiHelper.action(getActivity(), detailBean, true);
        }
    }

    private int getStatusBar() {
        int statusBarHeight = 0;
        // DM.getStatusBarHeight() from KitKat on and 0 before it, so the sticky offset adds no
        // status bar on older levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DM.getStatusBarHeight();
        }
        return statusBarHeight;
    }

    /**
     * Chooses the ItemBean subclass by the group type given at construction, the only input the
     * choice uses.
     */
    class HomeListItemBeanJsonTypeAdapter implements JsonDeserializer<HomeGroupListBean.ItemBean> {

        private int groupType;
        private Gson gson;

        public HomeListItemBeanJsonTypeAdapter(int groupType) {
            this.groupType = groupType;
            // A plain Gson without this adapter, so the chosen subclass is parsed with default
            // rules and independently of the builder this adapter is registered on.
            gson = new Gson();
        }

        @Override
        public HomeGroupListBean.ItemBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // Types 1, 2 and 3 map to image, shop and mix beans, matching the row view types. Any
            // other type, or a call for another declared type, yields null.
            if (typeOfT == HomeGroupListBean.ItemBean.class) {
                if (groupType == 1) {
                    return gson.fromJson(json, HomeListImageBean.class);
                } else if (groupType == 2) {
                    return gson.fromJson(json, ShopItemBean.class);
                } else if (groupType == 3) {
                    return gson.fromJson(json, HomeListMixBean.class);
                }
            }

            return null;
        }
    }

}
