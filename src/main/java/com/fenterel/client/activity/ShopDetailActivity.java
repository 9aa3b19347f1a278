/*
 * Shows one shop's detail screen and its queue and booking child fragments, revealing the content
 * only after both the shop's basic data and the fragments' data are ready. afterViews reads the
 * intent, wires the top bar, the pull-to-refresh, header-fade and anchor-tab listeners, covers the
 * content with the overview mask, adds the fragments and starts the book-recommend and shop-basic
 * requests. The shop-basic response fills shopDetailBasicModel, and showShopInfo renders it and
 * calls setBlank(false). showView then waits for basicInfoRenderFinished and queueAndBookFinished,
 * sizes a bottom spacer so the yuyue area can scroll under the anchor tab, and hides the mask.
 * Refresh completions reported through onLoadFinished go through TopRefreshHelper's counter.
 */
package com.fenterel.client.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;
import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.V30.api.impl.WebUrl;
import com.fenterel.client.adapter.ShopDetailDiscountAdapter;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.bean2.BookRecommendBean;
import com.fenterel.client.bean2.FaveBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopDetailBasicModel;
import com.fenterel.client.evnet.CollectChangedEvent;
import com.fenterel.client.evnet.LoginStateEvent;
import com.fenterel.client.fragment.ShopDetailBookFragment;
import com.fenterel.client.fragment.ShopDetailQueueFragment;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.share.Platform;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.share.SharePanel;
import com.fenterel.client.share.WeiXin;
import com.fenterel.client.util.BitmapUtil;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.PicUtil;
import com.fenterel.client.util.ShopStorage;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.util.UriToPath;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.Utils;
import com.fenterel.client.util.maputil.MapUtil;
import com.fenterel.client.widget.CallPopuwindow;
import com.fenterel.client.widget.ErrorView;
import com.fenterel.client.widget.LabelView;
import com.fenterel.client.widget.RatingStar;
import com.fenterel.client.widget.ShopDetailAnchorTab;
import com.fenterel.client.widget.ShopDetailScrollView;
import com.fenterel.client.widget.ShopDetailTopBar;
import com.fenterel.client.widget.TakePhotoPopuWindow;
import com.fenterel.client.widget.UnwrapListView;
import com.fenterel.client.widget.dialog.PJImageDialog;
import com.fenterel.client.widget.observablescrollview.ObservableSimpleCallbacks;
import com.fenterel.modelview.RoundCornerImageView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * @ClassName: ShopDetailActivity
 * @Description: 商家详情页
 */
@Deprecated
@EActivity(R.layout.shopdetail_activity)
public class ShopDetailActivity extends BaseActivity {
    @ViewById
    LinearLayout headerLayout;
    /**
     * Receives the blurred logo bitmap, or the blurred built-in header image, from
     * setTopBarAndHeaderBgColor on the UI thread.
     */
    @ViewById
    ImageView topHeaderBg;
    /**
     * Set fully opaque while the mask is up and transparent once hideOverview runs. It also
     * anchors the call, photo and share popups and hosts the fave and share buttons, which appear
     * only after the shop data loads.
     */
    @ViewById
    ShopDetailTopBar topBar;
    @ViewById
    LinearLayout bottomBar;
    /**
     * Its alpha is driven by the scroll view's header listener, so the shop info fades as the
     * header scrolls away.
     */
    @ViewById
    LinearLayout headerShopInfoLayout;
    /**
     * Clickable only when the model has scroll figures; otherwise its click listener is cleared.
     */
    @ViewById
    RoundCornerImageView shopLogoImg;
    @ViewById
    TextView imgCountTv;
    @ViewById
    TextView headerShopNameTv;
    @ViewById
    RatingStar ratingStar;
    @ViewById
    TextView dishStyleTv;
    @ViewById
    TextView avergPiceTv;
    /**
     * Rebuilt from scratch by showLabel each time it runs, so labels never pile up across reloads.
     */
    @ViewById
    LabelView headerLabelView;
    /**
     * Hidden unless setAnchorTabLayoutVisiable finds both queue and book, or a queue with fast
     * queue. Its translationY is moved by the scroll view's header listener.
     */
    @ViewById
    ShopDetailAnchorTab anchorTabLayout;
    /**
     * 锚点栏显示时的占位
     */
    @ViewById
    View anchorPlaceholder;
    /**
     * Hidden when the model reports no phone numbers.
     */
    @ViewById
    RelativeLayout callLayout;
    @ViewById
    TextView phoneNumTv;
    @ViewById
    RelativeLayout addressLayout;
    @ViewById
    TextView addressTv;
    @ViewById
    TextView openTimeTv;
    @ViewById
    RelativeLayout branchShopListBtn;
    @ViewById
    LinearLayout shopFeatureLayout;
    @ViewById
    TextView shopFeatureTv;
    /**
     * Shown only when the description is estimated not to fit in three lines, as computed in
     * showShopInfo.
     */
    @ViewById
    TextView shopfeatureMoreBtn;
    @ViewById
    LinearLayout discountLayout;
    @ViewById
    ImageView discountArrow;
    @ViewById
    UnwrapListView discountListView;
    /**
     * Tapping it toggles the discount expansion and rotates discountArrow.
     */
    @ViewById
    LinearLayout discountBtnLayout;
    @ViewById
    LinearLayout shopMallLayout;
    @ViewById
    TextView shopMallNameTv;
    @ViewById
    TextView shopMallCountTv;
    @ViewById
    LinearLayout dianpinLayout;
    @ViewById
    LinearLayout sceneLayout;
    @ViewById
    LinearLayout cuofengLayout;
    @ViewById
    RelativeLayout payBillLayout;
    @ViewById
    TextView payBillTitleTv;
    @ViewById
    RelativeLayout menuLayout;
    @ViewById
    TextView menuTipTv;
    /**
     * Visible when at least one of cuofengLayout, payBillLayout or menuLayout is visible.
     */
    @ViewById
    LinearLayout blockLayout;
    /**
     * Container for ShopDetailQueueFragment; every findFragmentById lookup for the queue fragment
     * uses this id.
     */
    @ViewById
    LinearLayout shopQueueLayout;
    /**
     * Container for ShopDetailBookFragment; its height is also read directly to locate the booking
     * part of the yuyue area, where a height of 0 means no booking module.
     */
    @ViewById
    LinearLayout shopBookingLayout;
    /**
     * Shown by requestShopInfo on error, with a reload hook that repeats the request.
     */
    @ViewById
    ErrorView errorView;
    /**
     * Mask that covers the content until showView hides it. Several places read its visibility:
     * scrolls jump instead of animating while it is visible, and the book recommend dialog is held
     * back until it is gone.
     */
    @ViewById
    View overview;
    @ViewById
    ShopDetailScrollView scrollview;
    /**
     * Spacer at the end of the content whose height is set in showView, so the yuyue area can be
     * scrolled up to the anchor tab even when little content follows it.
     */
    @ViewById
    View bottomSpaceView;
    @ViewById
    LinearLayout contentLayout;
    /**
     * 查看预约列表
     */
    @ViewById
    LinearLayout yuyueShowyLayout;

    /**
     * Read from the "shopId" intent extra and sent as the "shopid" parameter in every request. It
     * is null when the extra is missing.
     */
    private String shopId;
    /**
     * From the "shopService" extra, defaulting to 0. A value of 0 adds both child fragments;
     * otherwise Utils.isService with codes 1 and 6 decides each one.
     */
    private long service;
    private TopRefreshHelper topRefreshHelper;
    /**
     * 当前商家基本信息数据
     */
    private ShopDetailBasicModel shopDetailBasicModel;
    /**
     * Recreated on every showShopInfo pass so it holds the current model's discount list.
     */
    private ShopDetailDiscountAdapter discountAdapter;
    /**
     * Uri returned by PicUtil.start for the camera option, passed back to PicUtil.onReuslt in
     * onActivityResult; the album option leaves it unchanged.
     */
    private Uri inputUri;
    /**
     * 是否定位到预约区域
     */
    private boolean anchorYuyue;
    /**
     * Stored from the recommend response so hideOverview can offer the dialog again once the mask
     * is gone.
     */
    private BookRecommendBean bookRecommend;
    /**
     * Kept from onCreate because startChildFragment runs later, in afterViews, and needs to know
     * whether the fragments were restored.
     */
    private Bundle savedInstanceState;
    /**
     * 标记基本信息数据是否加载完毕了
     */
    private boolean basicInfoRenderFinished;
    /**
     * 标记排队预约区域数据是否加载完毕了
     */
    private boolean queueAndBookFinished;

    /**
     * Installed only in hideOverview, so anchor highlighting starts once the content is revealed.
     * It maps scrollY into the content-relative ranges from the two locator methods. Example:
     * queue [0, 400], yuyue [400, 900], scrollY 500 selects tab 1; scrollY 120 selects tab 0.
     * Because the yuyue check runs second, it wins if both ranges contain scrollY.
     */
    private ObservableSimpleCallbacks mObservableSimpleCallbacks = new ObservableSimpleCallbacks() {

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            int[] queueAnchorLocTopAndBottom = getQueueAnchorLocTopAndBottom();
            if (queueAnchorLocTopAndBottom != null) {
                int queueLocTop = queueAnchorLocTopAndBottom[0];
                int queueLocBottom = queueAnchorLocTopAndBottom[1];
                if (queueLocTop <= scrollY && scrollY < queueLocBottom) {
                    anchorTabLayout.setSelectedAnchorState(0);
                }
            }
            int[] yuyueAnchorLocTopAndBottom = getYuyueAnchorLocTopAndBottom();
            if (yuyueAnchorLocTopAndBottom != null) {
                int bookLocTop = yuyueAnchorLocTopAndBottom[0];
                int bookLocBottom = yuyueAnchorLocTopAndBottom[1];
                if (bookLocTop <= scrollY && scrollY < bookLocBottom) {
                    anchorTabLayout.setSelectedAnchorState(1);
                }
            }
        }
    };

    @SingleClick
    void callLayout() {
        // Goes through call(1), which offers every available phone number of the shop.
        dielShopTel();
        MobclickAgent.onEvent(this, UMEvent.EVENT_SHOPDETAIL_TELEPHONE_CLICK.key, UMEvent.EVENT_SHOPDETAIL_TELEPHONE_CLICK.name);
    }

    @SingleClick
    void addressLayout() {
        // The map opens only after the model is loaded, but the analytics event is logged either
        // way.
        if (shopDetailBasicModel != null) {
            MapUtil.openMap(this, shopDetailBasicModel.getShopFullName()
                    , shopDetailBasicModel.getLatitude(), shopDetailBasicModel.getLongitude(),
                    shopDetailBasicModel.getAddress());
        }
        MobclickAgent.onEvent(this, UMEvent.EVENT_SHOPDETAIL_ADDRESS_CLICK.key, UMEvent.EVENT_SHOPDETAIL_ADDRESS_CLICK.name);
    }

    @SingleClick
    void branchShopListBtn() {
        if (shopDetailBasicModel != null) {
            // When ActivityManager reports ShopBranchListActivity at layer 2, this screen
            // finishes instead of launching another branch list.
            if (ActivityManager.isActivityInLayer(2, ShopBranchListActivity.class)) {
                finish();
            } else {
                // Opens the branch list keyed by the manage shop id, not by shopId.
                ShopBranchListActivity.launch(this, shopDetailBasicModel.getManageShopId());
            }
        }
    }

    @SingleClick
    void menuLayout() {
        if (shopDetailBasicModel != null) {
            HybridActivity.launch(this, shopDetailBasicModel.getMenuLink(), true);
            MobclickAgent.onEvent(this, UMEvent.EVENT_ORDER_DISH_CLICK.key, UMEvent.EVENT_ORDER_DISH_CLICK.name);
        }
    }

    /**
     * Offers camera or album; the chosen picture comes back through onActivityResult and is handed
     * to LiveActionAddActivity.
     */
    @SingleClick
    void uploadPhoto() {
        //上传实景
        TakePhotoPopuWindow takePhotoPopuWindow = new TakePhotoPopuWindow(this, "上传实景",
                new TakePhotoPopuWindow.OnClickBtnListener() {
                    @Override
                    public void onClickCamera() {
                        // Only the camera path needs the returned Uri, since the captured image is
                        // written there rather than delivered in the result intent.
                        inputUri = PicUtil.start(ShopDetailActivity.this, 1);
                    }

                    @Override
                    public void onClickAlbum() {
                        PicUtil.start(ShopDetailActivity.this, 2);
                    }
                });
        takePhotoPopuWindow.show(topBar);
        MobclickAgent.onEvent(this, UMEvent.EVENT_SHOPDETAIL_UPLOAD_PICTURE.key,
                UMEvent.EVENT_SHOPDETAIL_UPLOAD_PICTURE.name);
    }

    @SingleClick
    void writeComment() {
        // Logged before the login check, so it counts taps, not comments written.
        MobclickAgent.onEvent(this, UMEvent.EVENT_SHOPDETAIL_TUCAO_CLICK.key, UMEvent.EVENT_SHOPDETAIL_TUCAO_CLICK.name);
        if (UserUtil2.isLogin()) {
            DianpingNewActivity.launch(this, shopId, 1);
        } else {
            // The comment screen opens only if the login finishes with logined true; a cancelled
            // login does nothing.
            OnLoginCallback loginCallback = new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean logined) {
                    if (logined) {
                        DianpingNewActivity.launch(ShopDetailActivity.this, shopId, 1);
                    }
                }
            };
            UserLoginActivity.launch(this, loginCallback);
        }
    }

    @SingleClick
    void discountBtnLayout() {
        if (shopDetailBasicModel != null) {
            // The expand flag lives on the model and is reset to false by each showShopInfo pass,
            // so a reload collapses the list.
            shopDetailBasicModel.setExpandDiscount(!shopDetailBasicModel.isExpandDiscount());
            discountAdapter.notifyDataSetChanged();
            if (shopDetailBasicModel.isExpandDiscount()) {
                // -180 flips the arrow for the expanded state; 0 restores it.
                ViewHelper.setRotation(discountArrow, -180);
            } else {
                ViewHelper.setRotation(discountArrow, 0);
            }
        }
    }

    @SingleClick
    void shopMallLayout() {
        if (shopDetailBasicModel != null) {
            MobclickAgent.onEvent(this, UMEvent.EVENT_SHOPMAIL_CLICK.key, UMEvent.EVENT_SHOPMAIL_CLICK.name);
            ShangchangListActivity.launch(this, shopDetailBasicModel.getShopMallId());
        }
    }

    @SingleClick
    void dianpinLayout() {
        if (shopDetailBasicModel != null) {
            HybridActivity.launch(this, shopDetailBasicModel.getDianpinUrl(), true);
        }
        MobclickAgent.onEvent(this, UMEvent.EVENT_SHOPDETAIL_DIANPING_CLICK.key, UMEvent.EVENT_SHOPDETAIL_DIANPING_CLICK.name);
    }

    @SingleClick
    void sceneLayout() {
        // Uses shopId from the intent, so it works before the shop data has loaded.
        LiveActionActivity.launch(this, shopId);

    }

    @Click
    void cuofengLayout() {
        if (shopDetailBasicModel != null) {
            // The shop name fills the %s slot of the share title.
            String shareTitle = String.format("(%s)店错峰就餐免等位攻略来了！", shopDetailBasicModel.getShopFullName());
            String shareContent = "美味不用等app吃货必备神器，助你一秒吃上火爆餐厅！美味不用等，让每位不再等。";
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(shareTitle);
            shareBean.setDescription(shareContent);
            shareBean.setThumbResId(R.drawable.mw_share_logo);
            // The share URL is the same line-curve page that is opened, so sharing from that page
            // shares the page itself.
            shareBean.setUrl(shopDetailBasicModel.getLineCurveURL());
            MobclickAgent.onEvent(this, UMEvent.EVENT_PASSPEAK_CLICK.key, UMEvent.EVENT_PASSPEAK_CLICK.name);
            // Opened with the shop name as title and false for the flag that menuLayout and
            // dianpinLayout pass as true, plus the share bean.
            HybridActivity.launch(this,
                    shopDetailBasicModel.getShopFullName(), shopDetailBasicModel.getLineCurveURL(),
                    false, shareBean);
        }
    }

    @Click
    void payBillLayout() {
        if (UserUtil2.isLogin()) {
            startPayBillActivity();
        } else {
            // Same login gating as writeComment: the pay screen opens only after a successful
            // login.
            OnLoginCallback loginCallback = new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean logined) {
                    if (logined) {
                        startPayBillActivity();
                    }
                }
            };
            UserLoginActivity.launch(this, loginCallback);
        }
    }

    @SingleClick
    void yuyueShowyLayout() {
        FastBookingListActivity.launch(this, true);
        MobclickAgent.onEvent(this, UMEvent.EVENT_SHOPDETAIL_FASTBOOK_SHOY_LAYOUT.key, UMEvent.EVENT_SHOPDETAIL_FASTBOOK_SHOY_LAYOUT.name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved for startChildFragment, which runs after the views are bound.
        this.savedInstanceState = savedInstanceState;
    }

    @SingleClick
    void shopfeatureMoreBtn(){
        // Opens the description page URL held by the loaded model.
        HybridActivity.launch(this,shopDetailBasicModel.getDescH5Url(),true);
    }

    @AfterViews
    void afterViews() {
        // Runs first because shopId and service are needed by the fragments and the requests
        // below.
        parseIntent(getIntent());
        // The top bar stays opaque over the mask; hideOverview makes it transparent.
        topBar.setTransparency(1f);
        topBar.showFaveBtn(false);
        topBar.showShareBtn(false);
        // onTopRefresh is reached through TopRefreshHelper.startRefresh and bumps the counter once
        // per existing fragment. onTopRefreshFinished fires when the counter drops to zero. It
        // marks the queue and book data finished and calls showView, so the first completed
        // fragment load can be what reveals the page.
        topRefreshHelper = new TopRefreshHelper() {
            @Override
            public void onTopRefresh() {
                startRefresh();
            }

            @Override
            public void onTopRefreshFinished() {
                scrollview.finishRefresh();
                queueAndBookFinished = true;
                showLabel();
                showView();
            }
        };

        scrollview.setOnRefreshListener(new ShopDetailScrollView.OnRefreshListener() {
            @Override
            public void onStartRefresh() {
                // Pull-to-refresh does work only when the loaded shop has a queue or book;
                // otherwise no refresh is started and only onStopRefresh clears the loading
                // indicator.
                if (shopDetailBasicModel != null && shopDetailBasicModel.hasQueueOrBook()) {
                    topRefreshHelper.startRefresh();
                    topBar.showLoading(true);
                }
            }

            @Override
            public void onStopRefresh() {
                topBar.showLoading(false);
            }
        });
        scrollview.setOnOverHeaderListener(new ShopDetailScrollView.OnOverHeaderListener() {
            @Override
            public void onChangeTopBarTitleAlpha(float alpha) {
                topBar.setTitileTvAlpha(alpha);
            }

            @Override
            public void onChangeHeaderTextAlpha(float alpha) {
                ViewHelper.setAlpha(headerShopInfoLayout, alpha);
            }

            @Override
            public void onChangeAnchorTabTranslationY(int translationY) {
                ViewHelper.setTranslationY(anchorTabLayout, translationY);
            }
        });
        // Queue scrolls to the top and yuyue scrolls to the top of its range. Behind the mask the
        // jump is instant; after it, the scroll is animated.
        anchorTabLayout.setOnAnchorListener(new ShopDetailAnchorTab.OnAnchorListener() {

            @Override
            public void onAnchorQueue() {
                int[] queueAnchorLocTopAndBottom = getQueueAnchorLocTopAndBottom();
                //queue存在
                if (queueAnchorLocTopAndBottom != null) {
                    if (overview.getVisibility() == View.VISIBLE) {
                        scrollview.scrollTo(0, 0);
                    } else {
                        scrollview.smoothScrollTo(0, 0);
                    }
                }
                // Logged even when there is no queue range to scroll to.
                MobclickAgent.onEvent(ShopDetailActivity.this, UMEvent.EVENT_SHOPDETAIL_QUEUE_TAB_CLICK.key, UMEvent.EVENT_SHOPDETAIL_QUEUE_TAB_CLICK.name);
            }

            @Override
            public void onAnchorYuyue() {
                int[] yuyueAnchorLocTopAndBottom = getYuyueAnchorLocTopAndBottom();
                //book存在
                if (yuyueAnchorLocTopAndBottom != null) {
                    if (overview.getVisibility() == View.VISIBLE) {
                        scrollview.scrollTo(0, yuyueAnchorLocTopAndBottom[0]);
                    } else {
                        scrollview.smoothScrollTo(0, yuyueAnchorLocTopAndBottom[0]);
                    }
                }
            }
        });
        initLabelView();
        // Blanks the page before any request so the mask consumes taps until showView removes it.
        setBlank(true);
        // Must run before showView can be reached, since it sets queueAndBookFinished.
        startChildFragment();
        // Registered before the requests so a LoginStateEvent can trigger a reload; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        requestBookRecommend();
        requestShopInfo();
        MobclickAgent.onEvent(this, UMEvent.EVENT_FUNNEL_SHOP_DETAIL.key, UMEvent.EVENT_FUNNEL_SHOP_DETAIL.name);
    }

    private void initLabelView() {
        // The label view gets fixed styling once; showLabel only adds and clears labels.
        headerLabelView.setLabelRadius(3);
        headerLabelView.setLabelPadding(4, 2, 4, 2);
        headerLabelView.setLabelSpace(4);
        headerLabelView.setLabelTextSize(10);
    }

    /**
     * 解析intent
     *
     * @param intent
     */
    private void parseIntent(Intent intent) {
        // A null intent leaves shopId null, service 0 and anchorYuyue false, which are also the
        // values used when extras are missing.
        if (intent != null) {
            shopId = intent.getStringExtra("shopId");
            service = intent.getLongExtra("shopService", 0);
            anchorYuyue = intent.getBooleanExtra("anchorYuyue", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, UMEvent.EVENT_SHOP_DETAIL.key, UMEvent.EVENT_SHOP_DETAIL.name);
    }

    private void startChildFragment() {
        boolean displayQueue = false;
        boolean displayBook = false;
        // When the activity is recreated, the FragmentManager restores the fragments itself, so
        // they are not added again and both display flags stay false.
        if (savedInstanceState == null) {//为null表示activity是第一次被创建
            if (0 == service || Utils.isService(service, 1)) {
                ShopDetailQueueFragment.launch(this, R.id.shopQueueLayout, shopId);
                displayQueue = true;
            }
            if (0 == service || Utils.isService(service, 6)) {
                ShopDetailBookFragment.launch(this, R.id.shopBookingLayout, shopId);
                displayBook = true;
            }
        }
        // True when no fragment was added, so showView need not wait for fragment data. Example:
        // service 0 on first creation adds both fragments and leaves this false until the refresh
        // counter reaches zero.
        queueAndBookFinished = !(displayQueue || displayBook);
    }

    @Override
    public void onDestroy() {
        topBar.destroy();
        // Unregistered before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 点击排队电话打电话
     */
    public void scenceQueueCall() {
        // Type 0 uses the scene-queue phone list, not the full one.
        call(0);
    }

    /**
     * 点击底部导航电话按钮，此时打对应商家下的所有电话
     */
    private void dielShopTel() {
        call(1);
    }

    /**
     * @param fromType 入口 0：排队模块电话， 1：导航电话
     */
    private void call(int fromType) {
        // Type 0 reads the scene-queue phones and any other type reads all phones. An empty list
        // shows a toast; otherwise a popup lists the numbers and receives the type.
        List<String> phones;
        if (fromType == 0) {
            phones = shopDetailBasicModel.getAllAvaliablePhoneByScenceQueue();
        } else {
            phones = shopDetailBasicModel.getAllAvailablePhone();
        }
        if (ListUtils.listIsEmpty(phones)) {
            ToastMaster.show(this, "没有商家联系电话");
        } else {
            CallPopuwindow callPopuwindow = new CallPopuwindow(this, "联系我们", phones);
            callPopuwindow.setFromType(fromType);
            callPopuwindow.show(topBar);
        }
    }

    private void requestBookRecommend() {
        // The request is sent when either type 1 or type 2 is past its seven-day window; the type
        // in the response is checked again before showing. Example: type 2 shown three days ago
        // and type 1 never shown sends the request, but a type 2 response is then held back.
        if (BookRecommendHelper.canShowBookRecommend(2)
                || BookRecommendHelper.canShowBookRecommend(1)) {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setUrl("app.bookrecommend").setMethod(HttpMethod.POST);
            httpRequest.addParams("shopid", shopId);
            httpRequest.execute(new JXEntityCallback<BookRecommendBean>() {

                @Override
                public void onSuccess(BookRecommendBean data, String msg) {
                    // Kept so hideOverview can retry the dialog when the mask goes.
                    bookRecommend = data;
                    showBookRecommendDialog(ShopDetailActivity.this, bookRecommend);
                }

                // A failed request is ignored, so no dialog is shown.
                @Override
                public void onFailed(Response response) {

                }
            });
        }
    }

    private void showBookRecommendDialog(Context context, BookRecommendBean bookRecommendBean) {
        // Called both on the response and after the mask hides. The dialog needs a non-null bean,
        // an expired window for its type and the mask gone.
        if (bookRecommendBean != null && BookRecommendHelper.canShowBookRecommend(
                bookRecommendBean.getType())
                && overview.getVisibility() != View.VISIBLE) {
            // The time is saved before showing, so the later call fails the seven-day check and
            // the dialog appears at most once per window.
            BookRecommendHelper.saveShowBookRecommendTime(bookRecommendBean.getType());
            Dialog dialog = createBookRecommendDialog(context, bookRecommendBean);
            if (!isStop()) {
                dialog.show();
            }
        }
    }

    private Dialog createBookRecommendDialog(Context context, BookRecommendBean bookRecommendBean) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme_transparent_bg);
        // Only the close button or the action button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.book_remmend_dialog_layout, null);
        dialog.setContentView(view);
        ImageButton closeBtn = (ImageButton) view.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
        String title = bookRecommendBean.getTitle();
        SpannableStringBuilder sb = new SpannableStringBuilder(title);
        // Without a time string the title is shown as plain text; with one, StringUtils.formatPart
        // formats the time part using the given colour and size.
        if (!TextUtils.isEmpty(bookRecommendBean.getTime())) {
            sb = StringUtils.formatPart(title, bookRecommendBean.getTime(), 0xfff03c3c, 25);
        }
        titleTv.setText(sb);
        TextView subTitleTv = (TextView) view.findViewById(R.id.subTitleTv);
        Button button = (Button) view.findViewById(R.id.button);
        button.setText(bookRecommendBean.getButtonTip());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first; the redirect link then opens directly, or after a successful
                // login.
                dialog.dismiss();
                if (!UserUtil2.isLogin()) {
                    UserLoginActivity.launch(ShopDetailActivity.this, new OnLoginCallback() {
                        @Override
                        public void onLogined(Activity activity, boolean logined) {
                            if (logined) {
                                HybridActivity.launch(context, bookRecommendBean.getRedirectLink(), true);
                            }
                        }
                    });
                } else {
                    HybridActivity.launch(context, bookRecommendBean.getRedirectLink(), true);
                }
            }
        });
        return dialog;
    }

    private void requestFave(final String shopId, final boolean fave) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("user.fave").setMethod(HttpMethod.POST);
        httpRequest.addParams("shopid", shopId);
        // "1" sets the favourite and "0" clears it; the caller passes the negation of the current
        // state.
        httpRequest.addParams("set", fave ? "1" : "0");
        httpRequest.execute(new JXEntityCallback<FaveBean>() {

            @Override
            public void onStart() {
                // Disabled for the length of the request so repeated taps cannot send overlapping
                // toggles; onFinished re-enables it.
                topBar.setFaveClickable(false);
            }

            @Override
            public void onSuccess(FaveBean data, String msg) {
                // The model and the button are updated only after the server confirms, and other
                // screens learn of it through CollectChangedEvent.
                shopDetailBasicModel.setCollect(fave);
                topBar.setFave(fave);
                Toast toast = Toast.makeText(ShopDetailActivity.this, data.getMsg(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                EventBus.getDefault().post(new CollectChangedEvent(shopId, fave));
            }

            @Override
            public void onFinished() {
                topBar.setFaveClickable(true);
            }
        });
    }


    private void requestShopInfo() {
        HttpRequest request = new HttpRequest();
        request.setUrl("shop.shopbasic").setMethod(HttpMethod.POST);
        request.addParams("shopid", shopId);
        request.execute(new JXEntityCallback<ShopDetailBasicModel>() {

            @Override
            public void onStart() {
                // While the error view is visible, the general loading indicator is not shown on
                // retry.
                if (errorView.getVisibility() != View.VISIBLE) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(ShopDetailBasicModel data, String msg) {
                // A null payload keeps the previous model and leaves the page as it was.
                if (data != null) {
                    shopDetailBasicModel = data;
                    showShopInfo();
                }
            }

            @Override
            public void onError(RequestException exception) {
                errorView.setVisibility(View.VISIBLE);
                // The retry hook calls this method again, which starts the cycle from onStart.
                errorView.setOnStartReLoadingLisener(new ErrorView.OnStartReLoadingLisener() {
                    @Override
                    public void onStartReLoading() {
                        requestShopInfo();
                    }
                });
            }
            @Override
            public void onFinished() {
                // Runs after success or error, ending both the error view's loading and the page
                // loading.
                errorView.finishLoading();
                cancelLoading();
            }

        });
    }

    private void showLabel() {
        // Cleared first because this runs on every shop load and after every completed refresh,
        // and the fragments' states may have changed.
        headerLabelView.clearLabels();
        ShopDetailQueueFragment queueFragment = (ShopDetailQueueFragment) getSupportFragmentManager().findFragmentById(R.id.shopQueueLayout);
        if (queueFragment != null && queueFragment.isMiaoPai()) {
            headerLabelView.addLabel("秒排", Color.WHITE, 0xfff07373);
        }
        ShopDetailBookFragment bookFragment = (ShopDetailBookFragment) getSupportFragmentManager().findFragmentById(R.id.shopBookingLayout);
        if (bookFragment != null && bookFragment.isMiaoDing()) {
            headerLabelView.addLabel("秒订", Color.WHITE, 0xff52bbf7);
        }
        // The discount label appears only when getHasDiscount returns exactly 1.
        if (shopDetailBasicModel != null && shopDetailBasicModel.getHasDiscount() == 1) {
            headerLabelView.addLabel("惠", Color.WHITE, 0xfff27614);
        }
    }

    private void showShopInfo() {
        boolean availableShop = shopDetailBasicModel != null;
        if (availableShop) {
            // Recorded as a recent shop on every successful load, reloads included.
            ShopStorage.addToRecentShop(shopDetailBasicModel.getShopId(),
                    shopDetailBasicModel.getShopName(),
                    shopDetailBasicModel.getBranchName());
            PJImageLoader.loadImageDefault(shopDetailBasicModel.gettLogo(), shopLogoImg, new PJImageLoader.ImageLoadingListener() {
                @Override
                public void onLoadStarted(ImageView view, Drawable placeholderDrawable) {
                    shopLogoImg.setImageDrawable(placeholderDrawable);
                }

                @Override
                public void onLoadFailed(ImageView view, Exception e, Drawable errorDrawable) {
                    // A failed logo load falls back to the built-in header image for the blurred
                    // background.
                    shopLogoImg.setImageDrawable(errorDrawable);
                    //内置图片设置默认bg
                    setTopBarAndHeaderBgColor(null);
                }

                @Override
                public void onResourceReady(ImageView view, Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    shopLogoImg.setImageBitmap(resource);
                    setTopBarAndHeaderBgColor(resource);
                }
            });
            shopLogoImg.setCornerRadio(DM.dpToPx(2));
            // No scroll figures leaves no click listener, so tapping the logo does nothing.
            shopLogoImg.setOnClickListener(shopDetailBasicModel.hasScrollFigure() ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PJImageDialog.createDialog(ShopDetailActivity.this, shopDetailBasicModel.getScrollFigure(),
                            0, null).show();
                }
            } : null);
            if (shopDetailBasicModel.hasScrollFigure()) {
                imgCountTv.setText(shopDetailBasicModel.getImageCount());
                imgCountTv.setVisibility(View.VISIBLE);
            } else {
                imgCountTv.setVisibility(View.GONE);
            }
            topBar.showFaveBtn(true);
            // Reflects the server's collect state, which is why a login triggers a reload rather
            // than a toggle.
            topBar.setFave(shopDetailBasicModel.isCollect());
            topBar.getFaveBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickFave();
                }
            });
            topBar.showShareBtn(true);
            topBar.getShareBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickShare();
                }
            });
            topBar.setTitle(shopDetailBasicModel.getShopFullName());
            headerShopNameTv.setText(shopDetailBasicModel.getShopFullName());
            ratingStar.setGrade(shopDetailBasicModel.getAvgReview());
            dishStyleTv.setText(shopDetailBasicModel.getStyleCooking());
            // INVISIBLE rather than GONE keeps the price's space so the header row does not shift.
            avergPiceTv.setVisibility(shopDetailBasicModel.showPrice() ? View.VISIBLE : View.INVISIBLE);
            avergPiceTv.setText(shopDetailBasicModel.getPrice());
            showLabel();
            callLayout.setVisibility(shopDetailBasicModel.isEmptyTels() ? View.GONE : View.VISIBLE);//是否显示联系电话按钮
            phoneNumTv.setText(shopDetailBasicModel.getFirstTel());
            addressTv.setText(shopDetailBasicModel.getAddress());
            // Lets the address be selected and copied after a long press.
            setAllSelecteable(addressTv, true);
            openTimeTv.setText(shopDetailBasicModel.getOpenTime());
            branchShopListBtn.setVisibility(shopDetailBasicModel.isShowBranch() ? View.VISIBLE : View.GONE);

            if (TextUtils.isEmpty(shopDetailBasicModel.getDesc())) {
                shopFeatureLayout.setVisibility(View.GONE);
            } else {
                shopFeatureLayout.setVisibility(View.VISIBLE);
                String desc = shopDetailBasicModel.getDesc();
                shopFeatureTv.setText(desc);
                TextPaint paint = shopFeatureTv.getPaint();
                // Bounds of the whole description as one line give its total text width.
                Rect bounds = new Rect(); //获得TextView中文字文本长度和高度（包含值）
                paint.getTextBounds(desc, 0, desc.length(), bounds);
                // Estimates the line width if the text were split evenly into three lines and
                // compares it with the view's inner width. Example: 900 px of text gives 300 per
                // line; with 320 px inside the padding the button hides, with 280 px it shows.
                int widthPerLine = bounds.width() / 3;// 文本平均分成三行时每行的宽度
                if (widthPerLine <= shopFeatureTv.getMeasuredWidth() - shopFeatureTv.getPaddingLeft() - shopFeatureTv.getPaddingRight()) {
                    shopfeatureMoreBtn.setVisibility(View.GONE);
                } else {
                    shopfeatureMoreBtn.setVisibility(View.VISIBLE);
                }
            }

            if (shopDetailBasicModel.isShowDiscount()) {
                discountLayout.setVisibility(View.VISIBLE);
                // Each load starts collapsed, matching the arrow's unrotated state.
                shopDetailBasicModel.setExpandDiscount(false);
                // The adapter is rebuilt on every load so it shows the current model's discount
                // list.
                if (discountAdapter == null) {
                    discountAdapter = new ShopDetailDiscountAdapter(this, shopDetailBasicModel.getDiscountList());
                    discountListView.setAdapter(discountAdapter);
                } else {
                    discountAdapter = new ShopDetailDiscountAdapter(this, shopDetailBasicModel.getDiscountList());
                    discountListView.setAdapter(discountAdapter);
                }
                // The more button appears only when the model says there are extra discounts to
                // reveal.
                discountBtnLayout.setVisibility(shopDetailBasicModel.isShowDiscountMoreBtn() ? View.VISIBLE : View.GONE);
            } else {
                discountLayout.setVisibility(View.GONE);
            }
            shopMallLayout.setVisibility(shopDetailBasicModel.isShowShopMall() ? View.VISIBLE : View.GONE);
            shopMallNameTv.setText(shopDetailBasicModel.getShopMallName());
            shopMallCountTv.setText(shopDetailBasicModel.getShopMallDesc());

            dianpinLayout.setVisibility(View.GONE);

            if (shopDetailBasicModel.isShowDianpin()) {
                dianpinLayout.setVisibility(View.VISIBLE);
            } else {
                dianpinLayout.setVisibility(View.GONE);
            }
            sceneLayout.setVisibility(shopDetailBasicModel.isShowScene() ? View.VISIBLE : View.GONE);
            cuofengLayout.setVisibility(shopDetailBasicModel.isShowCuofeng() ? View.VISIBLE : View.GONE);
            payBillLayout.setVisibility(shopDetailBasicModel.isShowPayBill() ? View.VISIBLE : View.GONE);
            payBillTitleTv.setText(shopDetailBasicModel.getDealTitle());
            payBillTitleTv.setVisibility(TextUtils.isEmpty(shopDetailBasicModel.getDealTitle()) ? View.GONE : View.VISIBLE);
            menuLayout.setVisibility(shopDetailBasicModel.hasMenu() ? View.VISIBLE : View.GONE);
            menuTipTv.setText(shopDetailBasicModel.getMenuTips());
            // True when any of the three entries is visible; blockLayout shows only then.
            boolean dianying = cuofengLayout.getVisibility() == View.VISIBLE
                    || payBillLayout.getVisibility() == View.VISIBLE
                    || menuLayout.getVisibility() == View.VISIBLE;
            blockLayout.setVisibility(dianying ? View.VISIBLE : View.GONE);
            // Passes shop name, distance and limit to the queue fragment and full name and logo to
            // the book fragment.
            setBasicArgmentsForFragment();
            // Runs last so that showView sees a fully rendered page when basicInfoRenderFinished
            // becomes true.
            setBlank(false);
        }
    }

    /**
     * 设置锚点
     */
    private void setAnchorTabLayoutVisiable(boolean hasFastQueue) {
        // With queue and book the tab shows. With queue alone it shows only if there is fast
        // queue. Any other case hides the tab and its placeholder.
        if (shopDetailBasicModel != null) {
            boolean showAnchorTab = false;
            if (shopDetailBasicModel.hasQueue() && shopDetailBasicModel.hasBook()) {
                showAnchorTab = true;
            }
            if (shopDetailBasicModel.hasQueue() && !shopDetailBasicModel.hasBook() && hasFastQueue) {
                showAnchorTab = true;
            }
            if (showAnchorTab) {
                anchorTabLayout.setVisibility(View.VISIBLE);
                anchorPlaceholder.setVisibility(View.VISIBLE);
                // Starts shifted down by the header's initial visible height; the scroll view's
                // header listener then moves it as the user scrolls.
                ViewHelper.setTranslationY(anchorTabLayout, getResources().getDimension(R.dimen.shopdetail_header_init_visiable_height));
            } else {
                anchorTabLayout.setVisibility(View.GONE);
                anchorPlaceholder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 得到排队区域在滚动内容中的位置
     *
     * @return 返回[top, bottom]，没有排队模块时返回null
     */
    private int[] getQueueAnchorLocTopAndBottom() {
        // The fragment returns window coordinates. This converts them to scroll-content
        // coordinates by subtracting the content's window top, a 10 dp divider and the placeholder
        // height. Example: fragment top 900, content top 200, divider 30 px, placeholder 120 gives
        // 550. Returns null without the fragment or its range.
        int[] queueAnchorLocTopAndBottom = null;
        int[] scrollViewLoc = new int[2];
        scrollview.getChildAt(0).getLocationInWindow(scrollViewLoc);
        int dividerHeight = (int) DM.dpToPx(10);
        int anchorPlaceHolderHeight = anchorPlaceholder.getHeight();
        ShopDetailQueueFragment queueFragment = (ShopDetailQueueFragment) getSupportFragmentManager().findFragmentById(R.id.shopQueueLayout);
        if (queueFragment != null) {
            int[] queueLocTopAndBottom = queueFragment.getQueueAnchorLocTopAndBottom();
            if (queueLocTopAndBottom != null) {
                queueAnchorLocTopAndBottom = new int[]{
                        (queueLocTopAndBottom[0] - dividerHeight - scrollViewLoc[1] - anchorPlaceHolderHeight),
                        (queueLocTopAndBottom[1] - dividerHeight - scrollViewLoc[1] - anchorPlaceHolderHeight)
                };
            }
        }
        return queueAnchorLocTopAndBottom;
    }

    /**
     * 得到预约区域（快速排队及预订模块）在滚动内容中的位置
     *
     * @return 返回[top, bottom]，两个模块都没有时返回null
     */
    private int[] getYuyueAnchorLocTopAndBottom() {
        //快速排队模块
        int[] scrollViewLoc = new int[2];
        // Converts window positions to content coordinates like the queue locator, but subtracts
        // the placeholder height only while the placeholder is visible.
        scrollview.getChildAt(0).getLocationInWindow(scrollViewLoc);
        int dividerHeight = (int) DM.dpToPx(10);
        int anchorPlaceholder = this.anchorPlaceholder.getVisibility() == View.VISIBLE ?
                this.anchorPlaceholder.getHeight() : 0;
        int[] yuyueAnchorLocTopAndBottom = null;
        ShopDetailQueueFragment queueFragment = (ShopDetailQueueFragment) getSupportFragmentManager().findFragmentById(R.id.shopQueueLayout);
        // The fast-queue part of the queue fragment, when present, sets both ends first.
        if (queueFragment != null) {
            int[] fastQueueAnchorLocTopAndBottom = queueFragment.getFastQueueAnchorLocTopAndBottom();
            if (fastQueueAnchorLocTopAndBottom != null) {
                yuyueAnchorLocTopAndBottom = new int[]{
                        (fastQueueAnchorLocTopAndBottom[0] - dividerHeight - scrollViewLoc[1] - anchorPlaceholder),
                        (fastQueueAnchorLocTopAndBottom[1] - dividerHeight - scrollViewLoc[1] - anchorPlaceholder)
                };
            }
        }
        //预订模块
        int bookingLayoutHeight = shopBookingLayout.getHeight();
        // With a booking module, its top is used only when there was no fast queue, and the bottom
        // is always top plus the booking height. Example: fast queue top 550 and booking height
        // 600 give [550, 1150]. With no fast queue, booking at window y 1000, content top 200, a
        // 30 px divider and no placeholder give [770, 1370].
        if (bookingLayoutHeight > 0) {
            int[] yuyueLoc = new int[2];
            shopBookingLayout.getLocationInWindow(yuyueLoc);
            if (yuyueAnchorLocTopAndBottom == null) {
                yuyueAnchorLocTopAndBottom = new int[2];
                yuyueAnchorLocTopAndBottom[0] = yuyueLoc[1] - dividerHeight - scrollViewLoc[1] - anchorPlaceholder;
            }
            yuyueAnchorLocTopAndBottom[1] = yuyueAnchorLocTopAndBottom[0] + bookingLayoutHeight;
        }

        return yuyueAnchorLocTopAndBottom;
    }

    private void setTopBarAndHeaderBgColor(final Bitmap bitmap) {
        // Decoding, scaling and blurring run on a background thread; only the final view update is
        // posted to the UI thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap scaleBitmap = bitmap;
                if (bitmap == null) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Decodes the built-in image at one tenth of its width and height to cut the
                    // blur work.
                    opts.inSampleSize = 10;
                    opts.inJustDecodeBounds = false;
                    scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shopdetail_header_bg, opts);
                } else {
                    //缩小一下，计算范围小点
                    scaleBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                }
                //模糊设置header背景图片
                final Bitmap blurBitmap = BitmapUtil.doBlur(scaleBitmap, 12, false);
                if (blurBitmap != null) {
                    topHeaderBg.post(new Runnable() {
                        @Override
                        public void run() {
                            // Matches the background's height to the header's current height
                            // before setting the blurred image.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topHeaderBg.getLayoutParams();
                            layoutParams.height = headerLayout.getHeight();
                            topHeaderBg.setLayoutParams(layoutParams);
                            topHeaderBg.setImageBitmap(blurBitmap);
                        }
                    });
                }
            }
        });
    }


    public boolean hasBook() {
        // Reports false until the shop data has loaded.
        return shopDetailBasicModel == null ? false : shopDetailBasicModel.hasBook();
    }

    private void setBasicArgmentsForFragment() {
        ShopDetailQueueFragment queueFragment = (ShopDetailQueueFragment) getSupportFragmentManager().findFragmentById(R.id.shopQueueLayout);
        if (queueFragment != null) {
            // Each fragment is updated only if it exists.
            queueFragment.setBasicArgments(shopDetailBasicModel.getShopName(), shopDetailBasicModel.getDistance(), shopDetailBasicModel.getLimitDistance());
        }
        ShopDetailBookFragment bookFragment = (ShopDetailBookFragment) getSupportFragmentManager().findFragmentById(R.id.shopBookingLayout);
        if (bookFragment != null) {
            bookFragment.setBasicArgments(shopDetailBasicModel.getShopFullName(), shopDetailBasicModel.gettLogo());
        }
    }


    private void onClickFave() {
        if (UserUtil2.isLogin()) {
            MobclickAgent.onEvent(this, UMEvent.EVENT_SHOP_DETAIL_COLLECT.key, UMEvent.EVENT_SHOP_DETAIL_COLLECT.name);
            // Logged-in users toggle directly based on the model's collect flag.
            requestFave(shopDetailBasicModel.getShopId(), !shopDetailBasicModel.isCollect());
        } else {
            OnLoginCallback loginCallback = new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean logined) {
                    if (logined) {
                        // After login, the shop info is reloaded rather than toggled, so the
                        // button shows the new user's real collect state.
                        requestShopInfo();
                    }
                }
            };
            UserLoginActivity.launch(this, loginCallback);
        }
    }


    private void onClickShare() {
        String url = shopDetailBasicModel.getShareUrl();
        String title = shopDetailBasicModel.getShopName() + "-“美味不用等”火爆餐厅";
        String content = "手机取号、在线预约。排队进度实时查看，时间安排更自由。";

        ShareBean shareBean = new ShareBean();
        shareBean.setUrl(url);
        shareBean.setTitle(title);
        shareBean.setDescription(content);
        shareBean.setThumbResId(R.drawable.mw_share_logo);

        SharePanel sharePanel = new SharePanel(this, topBar);
        // Analytics use WX_FRIEND for one event family and every other platform for the other, for
        // the attempt, success and cancel alike.
        sharePanel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
            @Override
            public void onSelected(final Platform platform) {
                WeiXin weixin = new WeiXin(ShopDetailActivity.this);
                weixin.setOnWeiXinShareListener(new WeiXin.OnWeiXinShareListener() {
                    @Override
                    public void onShareResult(Platform platform, ShareBean shareBean) {
                        if (platform == Platform.WX_FRIEND) {
                            MobclickAgent.onEvent(ShopDetailActivity.this, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_SUCCESS.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_SUCCESS.name);
                        } else {
                            MobclickAgent.onEvent(ShopDetailActivity.this, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_SUCCESS.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_SUCCESS.name);
                        }
                    }
                });
                weixin.setOnWeiXinShareFailedListener(new WeiXin.OnWeiXinShareFailedListener() {

                    @Override
                    public void onShareFailed() {
                        if (platform == Platform.WX_FRIEND) {
                            MobclickAgent.onEvent(ShopDetailActivity.this, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_CANCEL.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_CANCEL.name);
                        } else {
                            MobclickAgent.onEvent(ShopDetailActivity.this, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_CANCEL.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_CANCEL.name);
                        }
                    }
                });
                weixin.share(platform, shareBean);
                // The attempt is logged after share is called; the listeners above log the
                // outcome.
                if (platform == Platform.WX_FRIEND) {
                    MobclickAgent.onEvent(ShopDetailActivity.this, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND.name);
                } else {
                    MobclickAgent.onEvent(ShopDetailActivity.this, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE.name);
                }
            }
        });
        sharePanel.show(topBar);
        // Logs the opening of the panel, whether or not any platform is chosen.
        MobclickAgent.onEvent(this, UMEvent.EVENT_SHARE_SHOP_DETAIL.key, UMEvent.EVENT_SHARE_SHOP_DETAIL.name);
    }


    private void setBlank(boolean blank) {
        setOverviewClickEnable(blank);
        // Blanking clears the render flag, so showView cannot hide the mask until the next
        // showShopInfo completes.
        if (blank) {
            basicInfoRenderFinished = false;
        } else {
            basicInfoRenderFinished = true;
            //view有效，且基本信息render finished, 隐藏操作需要保证guide数据请求完毕
            showView();
        }
    }

    private void setOverviewClickEnable(boolean clickEnable) {
        // An empty listener makes the mask clickable so it consumes taps meant for the views
        // beneath it while the page is blank.
        overview.setOnClickListener(clickEnable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        } : null);
    }

    /**
     * 显示商家详情页面信息
     */
    private void showView() {
        synchronized (scrollview) {
            //保证基本详情信息render finished, 并且guide数据请求完毕
            boolean overviewShown = basicInfoRenderFinished && queueAndBookFinished && overview.getVisibility() == View.VISIBLE;
            if (overviewShown) {
                boolean hasFastQueue = hasFastQueue();
                setAnchorTabLayoutVisiable(hasFastQueue);
            }
            // The one-shot listeners below remove themselves with removeOnGlobalLayoutListener,
            // which needs API 16.
            if (Build.VERSION.SDK_INT >= 16) {
                final boolean isOverviewShown = overviewShown;
                scrollview.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // Waits for the content's next layout so the heights and positions read by
                        // computerBottomSpaceViewHeight are current.
                        scrollview.getChildAt(0).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int bottomSpaceViewHeight = computerBottomSpaceViewHeight();
                        // A positive spacer height must be laid out before hiding, so hiding waits
                        // for the spacer's own layout pass. Otherwise the mask hides at once. A
                        // call that does not hide the mask still resizes the spacer.
                        if (bottomSpaceViewHeight > 0 || !isOverviewShown) {
                            bottomSpaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                @Override
                                public void onGlobalLayout() {
                                    bottomSpaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    if (isOverviewShown) {
                                        hideOverview();
                                    }
                                }
                            });
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomSpaceView.getLayoutParams();
                            // -1 from computerBottomSpaceViewHeight, meaning no booking module,
                            // clamps to a zero-height spacer.
                            params.height = Math.max(0, computerBottomSpaceViewHeight());
                            bottomSpaceView.setLayoutParams(params);
                        } else {
                            hideOverview();
                        }
                    }
                });
            }
        }
    }

    /**
     * 隐藏遮罩并定位到初始位置
     */
    private void hideOverview() {
        // Starts at the yuyue tab only when the intent asked for it and the shop has a queue;
        // otherwise the page starts at the top.
        if (anchorYuyue && shopDetailBasicModel.hasQueue()) {//定位到预约区域
            anchorTabLayout.setSelectedAnchor(1);
        } else {//回到顶部
            scrollview.scrollTo(0, 0);
        }
        // The mask, top bar transparency and recommend dialog change after 150 ms, with the scroll
        // position already set.
        overview.postDelayed(new Runnable() {
            @Override
            public void run() {
                topBar.setTransparency(0f);
                overview.setVisibility(View.GONE);
                showBookRecommendDialog(ShopDetailActivity.this, bookRecommend);
            }
        }, 150);
        // Anchor highlighting is enabled only now, so scrolls done behind the mask do not change
        // the selected tab.
        scrollview.setScrollViewCallbacks(mObservableSimpleCallbacks);
    }


    /**
     * 计算底部留白高度，使预约区域能滚动到锚点栏下方
     *
     * @return 底部留白高度，没有预订模块时返回-1
     */
    private int computerBottomSpaceViewHeight() {
        //获取预约列表View高度, 0==该View不存在或不显示
        int bookingLayoutHeight = shopBookingLayout.getHeight();
        // A height of 0 means the booking module is absent or hidden, and the method returns -1.
        if (bookingLayoutHeight != 0) {
            int[] yuyueAnchorLocTopAndBottom = getYuyueAnchorLocTopAndBottom();
            if (yuyueAnchorLocTopAndBottom != null) {
                int yuyueAnchorTop = yuyueAnchorLocTopAndBottom[0];
                //以scrollview内容布局作为参考,获取屏幕下部空余高度
                int bottomSpaceHeight = scrollview.getChildAt(0).getHeight() - yuyueAnchorTop - anchorTabLayout.getHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomSpaceView.getLayoutParams();
                // If that is less than the viewport minus the tab, the shortfall is returned.
                // Example: viewport 1000 gives 900, so 900 - 700 = 200; 900 or more below gives 0.
                return bottomSpaceHeight < (scrollview.getHeight() - anchorTabLayout.getHeight()) ? (scrollview.getHeight() - anchorTabLayout.getHeight() - bottomSpaceHeight) : 0;
            }
        }
        return -1;
    }

    /**
     * 排队模块是否有快速排队
     */
    private boolean hasFastQueue() {
        ShopDetailQueueFragment queueFragment = (ShopDetailQueueFragment) getSupportFragmentManager().findFragmentById(R.id.shopQueueLayout);
        // False when the queue fragment is absent.
        return queueFragment != null && queueFragment.hasFastQueue();
    }

    /**
     * 是否需要显示查看预约列表
     * @param yuyueShowy
     */
    public void setYuyueShowyLayoutVisiable(boolean yuyueShowy) {
        boolean isDisplay=false;
        // Without loaded shop data the layout stays hidden.
        if (shopDetailBasicModel != null) {
            if (!shopDetailBasicModel.hasBook() &&
                    !shopDetailBasicModel.hasFastQueue() && yuyueShowy) {
                isDisplay=true;
            }else{
                isDisplay=false;
            }
        }
        yuyueShowyLayout.setVisibility(isDisplay?View.VISIBLE:View.GONE);
    }

    private void startPayBillActivity() {
        // Opens the pay screen with the shop's id, full name and a null last argument.
        FlashBenefitsPayActivity.launch(this, shopDetailBasicModel.getShopId(), shopDetailBasicModel.getShopFullName(), null);
    }

    private void setAllSelecteable(final TextView textView, final boolean selectale) {
        // Selection is enabled on the first long press; returning false leaves the long press to
        // the view's default handling, which can then start selection.
        textView.setOnLongClickListener(selectale ? new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                textView.setTextIsSelectable(selectale);
                textView.setSelectAllOnFocus(selectale);
                return false;
            }
        } : null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PicUtil turns the result into a Uri, using inputUri for camera shots. A resolvable file
        // path opens the upload screen; a missing Uri or empty path shows the retry toast.
        PicUtil.onReuslt(this, new PicUtil.PicCallBack() {
            @Override
            public void onCallBack(Uri uri) {
                if (uri != null) {
                    String path = UriToPath.getPath(ShopDetailActivity.this, uri);
                    if (!TextUtils.isEmpty(path)) {
                        LiveActionAddActivity.launch(ShopDetailActivity.this, shopId, path);
                        return;
                    }
                }
                ToastMaster.show(ShopDetailActivity.this, "照片获取失败，请重试");
            }
        }, inputUri, requestCode, resultCode, data);
    }

    /**
     * EventBus delivers onEventMainThread on the main thread; a login reloads the shop info so
     * user-specific fields such as the collect state update.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (event.isLogin()) {
            requestShopInfo();
        }
    }

    private void startRefresh() {
        ShopDetailQueueFragment queueFragment = (ShopDetailQueueFragment) getSupportFragmentManager().findFragmentById(R.id.shopQueueLayout);
        if (queueFragment != null) {
            // The counter goes up before each fragment is told to refresh, so it equals the number
            // of onLoadFinished calls to wait for. Example: both fragments give 2, and the second
            // completion brings it to 0.
            topRefreshHelper.changeRefreshState();
            queueFragment.onTopRefresh();
        }
        ShopDetailBookFragment bookFragment = (ShopDetailBookFragment) getSupportFragmentManager().findFragmentById(R.id.shopBookingLayout);
        if (bookFragment != null) {
            topRefreshHelper.changeRefreshState();
            bookFragment.onTopRefresh();
        }
    }

    public void onLoadFinished() {
        // Each call takes one off the refresh counter; the call that brings it to zero runs
        // onTopRefreshFinished.
        topRefreshHelper.refreshFinished();
    }

    /**
     * Counts outstanding child refreshes; refreshing is cleared only when the count returns to
     * zero.
     */
    abstract class TopRefreshHelper {
        private boolean refreshing;
        private int refreshState;

        private void startRefresh() {
            // A pull while a refresh is running is ignored, so the counter is not inflated.
            if (!refreshing) {
                refreshing = true;
                onTopRefresh();
            }
        }

        private void changeRefreshState() {
            refreshState++;
        }

        /**
         * Synchronized because the children report in independently. The count is floored at zero,
         * so it never goes negative. Once the count reaches zero the finished callback fires, which
         * clears `refreshing` and stops the scroll view's refresh indicator.
         */
        private synchronized void refreshFinished() {
            if (refreshState > 0) {
                refreshState--;
            }
            if (refreshState == 0) {
                refreshing = false;
                onTopRefreshFinished();
            }
        }

        public abstract void onTopRefresh();

        public abstract void onTopRefreshFinished();
    }

    /**
     * Keeps a last-shown time per recommend type in Cache, under "book_recommend_<type>.cache".
     */
    static class BookRecommendHelper {

        public static boolean canShowBookRecommend(int type) {
            // A missing time counts as 0, so a never-shown type always passes. Example: shown at
            // time T, the check fails at T plus six days and passes from T plus seven days.
            return getCurTime() - getLasDialogShowTime(type) >= 7 * DateUtils.DAY_IN_MILLIS;
        }

        public static void saveShowBookRecommendTime(int type) {
            saveDialogShowTime(type);
        }

        private static String getCacheKey(int type) {
            return "book_recommend_" + type + ".cache";
        }

        private static long getCurTime() {
            return System.currentTimeMillis();
        }

        private static void saveDialogShowTime(int type) {
            Cache.put(getCacheKey(type), Long.valueOf(getCurTime()));
        }

        private static long getLasDialogShowTime(int type) {
            // The stored Long is read back as an object; a missing entry maps to 0L.
            Long lastTime = (Long) Cache.getAsObject(getCacheKey(type));
            return lastTime != null ? lastTime.longValue() : 0L;
        }
    }
}
