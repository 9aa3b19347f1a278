/*
 * Builds a home-screen block of activity banners from a POST request, hiding the whole view until
 * a non-empty list arrives and hiding it again for a null or empty one. Banners are placed in rows
 * of two image tiles divided by 1-pixel lines, and an odd count puts one full-width banner on top.
 * imageViews holds the tiles in list order and is reused when a new list has the same size;
 * otherwise the layout is rebuilt. Each tile loads its image at a target size and, when clicked,
 * fills a DetailBean for ActiiHelper.action and logs an analytics event. Requests run on first
 * show, pull-to-refresh, city change and reconnect.
 */
package com.fenterel.client.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.transition.Transition;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean.DetailBean;
import com.fenterel.client.bean2.HomeActivieBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.evnet.CityChangedEvent;
import com.fenterel.client.evnet.NetworkStateEvent;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ActiiHelper;
import com.fenterel.client.util.DM;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.view.OnSingleClickListener;

/**
 * 首页活动模块，已弃用
 */
@Deprecated
@EFragment(R.layout.home_active_layout)
public class HomeActiviesFragment extends HomeFragment.HomeChildFragment {
    @ViewById
    LinearLayout contentLayout;

    /**
     * Tiles in the same order as the banner list; createOneColumn and createTwoColumn append to it
     * as they build views, so its size always matches the size given to createImageView.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    private int one_height;// 一栏的高度
    private int two_height;// 两栏的高度

    @AfterViews
    void afterViews() {
        // For a 1080-pixel-wide screen, one_height = 216; two_height takes half the width minus
        // the 1-pixel divider at 2.5:1, giving (540 - 1) / 2.5 = 215.6, truncated to 215.
        one_height = DM.getWidthPixels() / 5;
        two_height = (int) ((DM.getWidthPixels() / 2 - 1) / 2.5f);// 宽度减去分割线的宽度
        contentLayout.setBackgroundColor(Color.WHITE);
        // The view stays hidden until bindData receives a non-empty list.
        getView().setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        requestActives();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // The tiles belong to the destroyed layout, so the list is emptied; the next bindData then
        // sees a size mismatch and rebuilds.
        imageViews.clear();
        super.onDestroyView();
    }

    @Override
    public void onPullRefresh() {
        requestActives();
    }

    public void onEventMainThread(CityChangedEvent cityChangedEvent) {
        requestActives();
    }
    public void onEventMainThread(NetworkStateEvent networkStateEvent) {
        if(networkStateEvent.isConnected()){
            requestActives();
        }
    }

    private void requestActives() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("app.getactivities").setMethod(HttpMethod.POST).setTag(this);
        httpRequest.execute(new JXEntityCallback<List<HomeActivieBean>>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            // Errors leave the current banners as they are.
            @Override
            public void onError(RequestException exception) {

            }

            @Override
            public void onSuccess(List<HomeActivieBean> homeActivieBeans, String message) {
                bindData(homeActivieBeans);
            }

            @Override
            public void onFailed(Response response) {
                // Only error number 35 hides the block; other failures keep it.
                if(response.getErrno()==35){
                    bindData(null);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                cancelLoading();
            }
        });
    }


    public void bindData(List<HomeActivieBean> list) {
        if (list == null || list.isEmpty()) {
            getView().setVisibility(View.GONE);
            return;
        }
        getView().setVisibility(View.VISIBLE);
        final int count = imageViews.size();
        final int actSize = list.size();
        // With an equal count the existing tiles are reused and get new images and listeners; e.g.
        // 3 banners before and 3 now only reloads, while 4 now clears the layout and creates 4 new
        // tiles.
        if(count == actSize){
            loadImgae(list);
        }else{
            contentLayout.removeAllViews();
            imageViews.clear();
            createImageView(actSize);
            loadImgae(list);
        }

    }

    private void loadImgae(List<HomeActivieBean> list){
        // An odd count means tile 0 is the full-width one, matching how createImageView placed it.
        final boolean firstFull = list.size() % 2 == 1;
        int i = 0;
        // Indexes list by the tile order, which relies on imageViews holding exactly list.size()
        // tiles, as bindData ensures.
        for (ImageView imageView : imageViews) {
            final HomeActivieBean homeActivieBean = list.get(i);
            String url;
            int t_weight = DM.getWidthPixels() / 2;
            int t_heighe = two_height;
            // The full-width tile uses the large picture at screen width by one_height; every
            // other tile uses the small picture at half width by two_height.
            if (firstFull && i == 0) {
                url = homeActivieBean.getPicUrl();
                t_weight = DM.getWidthPixels();
                t_heighe = one_height;
            } else {
                url = homeActivieBean.getSamllPicUrl();
            }
            final String shareImgUrl = url;
            PJImageLoader.loadImage(url, imageView, new PJImageLoader.ImageLoadingListener() {

                @Override
                public void onLoadStarted(ImageView view, Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(ImageView view, Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onResourceReady(ImageView view, Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    // Only a loaded bitmap is applied; start and failure callbacks leave the tile
                    // unchanged.
                    view.setImageBitmap(resource);
                }
            }, t_weight, t_heighe);
            // Copied into finals for the click listener: emIndex is the 1-based banner number, and
            // shareImgUrl is whichever picture URL the tile loaded.
            final int emIndex = i + 1;
            imageView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    DetailBean detailBean = new DetailBean();
                    detailBean.setFrom(103);
                    detailBean.setFromIndex(emIndex);
                    detailBean.setTitle(homeActivieBean.getTitle());
                    detailBean.setViewUrl(homeActivieBean.getViewUrl());
                    detailBean.setAction(homeActivieBean.getAction() + "");
                    detailBean.setActUrl(homeActivieBean.getActUrl());
                    detailBean.setShopID(homeActivieBean.getShopId());
                    detailBean.setShareTitle(homeActivieBean.getShareTitle());
                    detailBean.setDescription(homeActivieBean.getDesc());
                    detailBean.setShareLink(homeActivieBean.getShareLink());
                    detailBean.setShareImgUrl(shareImgUrl);
                    detailBean.setShopName(homeActivieBean.getShopName());
                    detailBean.setShopID(homeActivieBean.getShopId());
                    detailBean.setShopIcon(homeActivieBean.getShopIcon());
                    // The filled DetailBean is handed to ActiiHelper.action, and the analytics key
                    // and name get emIndex appended.
                    ActiiHelper.action(getActivity(), detailBean);
                    MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_ACTIVIES.key + emIndex, UMEvent.EVENT_HOME_ACTIVIES.name + emIndex +"点击量");
                }
            });
            i++;
        }
    }

    private void createImageView(int size){
        // Creates exactly size tiles; e.g. 5 gives 3 rows (one full-width, then two pairs = 5
        // tiles), and 4 gives 2 pairs.
        final boolean firstFull = size % 2 == 1;
        final int line_count = firstFull ? size / 2 + 1 : size / 2;
            // 分割线
            contentLayout.addView(createHLine());
            for (int i = 0; i < line_count; i++) {
                if (i != 0) {
                    LinearLayout linearLayout = createTwoColumn();
                    // The cast works because createTwoColumn has already set
                    // LinearLayout.LayoutParams on the row; the 1-pixel top margin spaces rows
                    // after the first.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    layoutParams.topMargin = 1;
                    contentLayout.addView(linearLayout);
                } else {
                    if (firstFull) {
                        contentLayout.addView(createOneColumn());
                    } else {
                        contentLayout.addView(createTwoColumn());
                    }
                }
                // 分割线
                contentLayout.addView(createHLine());
            }

    }

    /**
     * 创建横向分割线
     *
     * @return
     */
    private View createHLine() {
        // A full-width, 1-pixel-tall divider that sits above the first row and below every row.
        View view = new View(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(0xffe5e5e5);
        return view;
    }

    /**
     * 创建纵向分割线
     *
     * @return
     */
    private View createVLine() {
        // A 1-pixel-wide divider placed between the two tiles of a row.
        View view = new View(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(0xffe5e5e5);
        return view;
    }

    /**
     * 创建一栏活动
     *
     * @return
     */
    private ImageView createOneColumn() {
        // Stretches the image to fill the full width by one_height, and registers the tile in
        // imageViews as a side effect.
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, one_height);
        imageView.setLayoutParams(layoutParams);
        imageViews.add(imageView);
        return imageView;
    }

    /**
     * 创建两栏活动
     *
     * @return
     */
    private LinearLayout createTwoColumn() {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView imageView_1 = new ImageView(getActivity());
        imageView_1.setScaleType(ImageView.ScaleType.FIT_XY);
        // Both tiles have weight 1 and share the row's width evenly beside the 1-pixel divider;
        // they are added to imageViews left then right, which keeps list order.
        LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, two_height);
        layoutParams_1.weight = 1;
        imageView_1.setLayoutParams(layoutParams_1);
        imageViews.add(imageView_1);
        linearLayout.addView(imageView_1);
        // 分割线
        linearLayout.addView(createVLine());
        ImageView imageView_2 = new ImageView(getActivity());
        imageView_2.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, two_height);
        layoutParams_2.weight = 1;
        imageView_2.setLayoutParams(layoutParams_2);
        imageViews.add(imageView_2);
        linearLayout.addView(imageView_2);
        return linearLayout;
    }
}
