/*
 * Shows the home page image carousel for the current city. Pages come from a POST to
 * "app.mainlist", with a per-city cache shown while the first request runs. Every result goes
 * through showBanner, which fills the shared mData list that the banner is bound to and then
 * switches between a visible carousel and an invisible placeholder of fixed height. Auto-turning
 * runs only with more than one page while the fragment is showing. Lifecycle, hidden-state and
 * list-scroll callbacks start and stop it, and city-change and reconnect events trigger a new
 * request.
 */
package com.fenterel.client.fragment;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.HomeBannerBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：首页轮播图
 */
@Deprecated
@EFragment(R.layout.home_banner_layout)
public class HomeBannerFragment extends HomeFragment.HomeChildFragment {

    /**
     * The banner's pages are bound to mData itself in showBanner, so content changes go through
     * that list and then notifyDataSetChanged.
     */
    @ViewById
    ConvenientBanner convenientBanner;

    /**
     * This one list instance is shared by the banner adapter, the click handler and the
     * auto-scroll checks. It is only cleared and refilled, never replaced.
     */
    private List<HomeBannerBean> mData=new ArrayList<>();

    /**
     * This stays null until the first showBanner call, so the banner's pages, indicator and click
     * listener are set up only once.
     */
    private CBViewHolderCreator<HomeBannerImageHolderView> viewHolderCreator;

    /**
     * These are the banner's pixel size, computed once in afterViews and reused by each page
     * holder when it loads its image.
     */
    private int width, height;

    @AfterViews
    void afterViews() {
        width = DM.getWidthPixels();
        // The height keeps a fixed aspect ratio of width divided by 2.08. For example, a width of
        // 1080 px gives 1080 / 2.08 = 519.2, truncated to 519 px.
        height = (int) (DM.getWidthPixels() / 2.08f);

        convenientBanner.getLayoutParams().width = width;
        convenientBanner.getLayoutParams().height = height;
        EventBus.getDefault().register(this);
        // The fragment stays hidden until showBanner runs. It then becomes visible if there is
        // data, or invisible with a placeholder height if there is none.
        getView().setVisibility(View.GONE);
        requestBanner();
    }
    @Override
    public void onDestroyView() {
        // This pairs with the register call in afterViews, so city and network events stop
        // arriving once the view is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPullRefresh() {
        requestBanner();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Turning pauses while the host list scrolls and resumes when scrolling settles.
        // startAutoScroll still checks the page count and whether the fragment is showing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }
    /**
     * This is false until the fragment resumes or is unhidden. startAutoScroll reads it so the
     * banner never starts turning while the fragment is off screen.
     */
    private boolean fragmentShowing;
    @Override
    public void onHiddenChanged(boolean hidden) {
        fragmentShowing = !hidden;

        if (hidden) {
            stopAutoScroll();
        } else {
            startAutoScroll();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        fragmentShowing = true;
        startAutoScroll();
    }
    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        fragmentShowing = false;
        stopAutoScroll();
    }

    /**
     * Needs more than one page and a visible fragment. Otherwise it is a no-op.
     */
    public void startAutoScroll(){
        if (mData.size() > 1 && fragmentShowing){
            // The argument is the turning interval, in milliseconds, between pages.
            convenientBanner.startTurning(5000);
        }
    }
    public void stopAutoScroll(){
        // When there are no pages, the stop call on the banner is skipped.
        if (!mData.isEmpty()) {
            convenientBanner.stopTurning();
        }
    }
    public boolean isEmpty(){
        return mData.isEmpty();
    }
    public void onEventMainThread(CityChangedEvent event) {
        // The cache key includes the city id, so a city change needs a fresh request rather than
        // the cached pages.
        requestBanner();
    }
    public void onEventMainThread(NetworkStateEvent evnet) {
        if (evnet.isConnected()) {
            requestBanner();
        }
    }

    private void requestBanner() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST)
                .setUrl("app.mainlist")
                .setTag(this);
        httpRequest.execute(new JXEntityCallback<List<HomeBannerBean>>() {

            @Override
            public void onStart() {
                showLoading();
                // The cache is read only when nothing is displayed yet. That way a refresh does
                // not replace live pages with possibly older cached ones.
                if (mData.isEmpty()){
                    readCache();
                }
            }

            @Override
            public void onSuccess(List<HomeBannerBean> result, String errmsg) {
                showBanner(result);
                // A non-null result is cached under the current city's key, while showBanner above
                // has already handled the display, including an empty list.
                if (result != null) {
                    Cache.put(CacheKey.getBannerCacheKey(), result);
                }
            }

            @Override
            public void onFailed(Response response) {
                // The code treats errno 35 as "no data". It shows the empty placeholder and
                // removes the city's cache, so readCache cannot bring back pages the server no
                // longer returns.
                if (response.getErrno() == 35) {//无数据
                    showBanner(null);
                    Cache.remove(CacheKey.getBannerCacheKey());
                } else {
                    super.onFailed(response);
                }
            }

            @Override
            public void onError(RequestException e) {
                super.onError(e);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // This runs after every outcome and closes the loading state opened in onStart.
                cancelLoading();
            }
        });
    }
    private void readCache(){
        try {
            Object cache = Cache.getAsObject(CacheKey.getBannerCacheKey());
            // This is an unchecked cast. Any exception from reading or casting is printed and
            // leaves the banner unchanged.
            List<HomeBannerBean> bannerList = (List<HomeBannerBean>) cache;
            showBanner(bannerList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showBanner(List<HomeBannerBean> result) {
        if (viewHolderCreator == null) {
            viewHolderCreator = new CBViewHolderCreator<HomeBannerImageHolderView>() {
                @Override
                public HomeBannerImageHolderView createHolder() {
                    return new HomeBannerImageHolderView();
                }
            };
            // mData is passed by reference, so the clear and addAll calls below change what the
            // banner shows once it is notified.
            convenientBanner.setPages(viewHolderCreator, mData)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[]{R.drawable.recyclerpageindicator_filldrawable, R.drawable.recyclerpageindicator_pagedrawable})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position is checked against the current list, because the list
                            // may have been cleared or shrunk since the page was drawn.
                            if (mData.size() > position){
                                HomeBannerBean bannerBean = mData.get(position);
                                DetailBean detailBean = new DetailBean();
                                // The from code is 101. The banner's view URL is used both as the
                                // destination URL and as the share link.
                                detailBean.setFrom(101);
                                detailBean.setADID(bannerBean.getId());
                                detailBean.setAction(bannerBean.getAction() + "");
                                detailBean.setActUrl(bannerBean.getActUrl());
                                detailBean.setDescription(bannerBean.getDesc());
                                detailBean.setShopID(bannerBean.getShopId());
                                detailBean.setTitle(bannerBean.getTitle());
                                detailBean.setViewUrl(bannerBean.getViewUrl());

                                detailBean.setShareLink(bannerBean.getViewUrl());
                                detailBean.setShareImgUrl(bannerBean.getPicUrl());

                                ActiiHelper.action(getActivity(), detailBean, true);
                                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_BANNER.key,UMEvent.EVENT_HOME_BANNER.name);
                            }
                        }
                    });
        }
        // Turning is stopped before mData is cleared, so the banner is not advancing over a list
        // that is being refilled.
        if (convenientBanner.isTurning()){
            convenientBanner.stopTurning();
        }
        mData.clear();
        if (!ListUtils.listIsEmpty(result)){
            mData.addAll(result);
            getView().setVisibility(View.VISIBLE);
            getView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setIndicatorVisiable();
            startAutoScroll();
        }else{
            // INVISIBLE keeps the view's space, sized to 48 dp plus the status bar. For example,
            // at density 3 that is 144 px plus the status bar. The cast requires the parent to be
            // a FrameLayout, or it throws ClassCastException.
            getView().setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getView().getLayoutParams();
            params.height = (int) DM.dpToPx(48) + getStatusBar();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getView().setLayoutParams(params);
            convenientBanner.stopTurning();
        }
        convenientBanner.notifyDataSetChanged();
    }
    private int getStatusBar(){
        // Below KitKat, no status bar height is added to the placeholder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }else{
            return DM.getStatusBarHeight();
        }
    }
    private void setIndicatorVisiable() {
        // The page dots are shown only when there is more than one page, matching the rule that a
        // single page never auto-turns.
        boolean canScrolle = mData.size() > 1;
        convenientBanner.setPointViewVisible(canScrolle);
        if (canScrolle) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public int getBannerHeight(){
        // This is the measured height, which is 0 until the banner has been laid out.
        return convenientBanner.getHeight();
    }

    /**
     * Each holder keeps the single ImageView it creates, so createView must run before UpdateUI on
     * the same holder.
     */
    class HomeBannerImageHolderView implements CBPageAdapter.Holder<HomeBannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBannerBean data) {
            // The image is requested at the banner's full pixel size, and FIT_XY stretches it to
            // fill the page.
            PJImageLoader.loadImageDefault(data.getPicUrl(),imageView,width,height);
        }
    }

    static class CacheKey {
        public static String getBannerCacheKey() {
            // The current city id is prefixed to a fixed suffix. For example, city id 3 gives
            // "3home_banner.cache", which keeps each city's banner cache separate.
            return CityStateUtil.getCurrentCityId() + "home_banner.cache";
        }
    }
}
