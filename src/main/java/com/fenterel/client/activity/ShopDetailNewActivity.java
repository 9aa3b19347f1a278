/*
 * Shows one shop's detail page. It fetches basic, queue and booking data for a single shop id from
 * three POST endpoints, collects the results in one ShopDetailBean, and hands that bean to every
 * ShopDetailBaseFragment hosted in the layout. ReqStateManager records which requests a round sent
 * and which have finished, and only when all sent ones are done does onReqFinished stop the
 * loading indicators and choose between content and error. A scroll listener fades the top-bar
 * title and an anchor tab strip whose two anchors scroll to the queue section or to the
 * fast-queue/booking section. The top bar offers favouriting and WeChat sharing, and a
 * booking-recommendation dialog is shown at most once per seven days for each type.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.BookRecommendBean;
import com.fenterel.client.bean2.FaveBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.ShopDetailBasicBean;
import com.fenterel.client.bean2.ShopDetailBasicModel;
import com.fenterel.client.bean2.ShopDetailBean;
import com.fenterel.client.bean2.ShopDetailBookBean;
import com.fenterel.client.bean2.ShopDetailFastQueueBean;
import com.fenterel.client.bean2.ShopDetailQueueBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.constant.ShopService;
import com.fenterel.client.evnet.CollectChangedEvent;
import com.fenterel.client.evnet.ShopdetailMoreEvent;
import com.fenterel.client.fragment.shopdetail.ShopDetailBaseFragment;
import com.fenterel.client.fragment.shopdetail.ShopDetailBaseInfoFragment;
import com.fenterel.client.fragment.shopdetail.ShopDetailBookFragment;
import com.fenterel.client.fragment.shopdetail.ShopDetailFastQueueFragment;
import com.fenterel.client.fragment.shopdetail.ShopDetailQueueFragment;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnBindMobileCallback;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.share.Platform;
import com.fenterel.client.share.ShareBean;
import com.fenterel.client.share.SharePanel;
import com.fenterel.client.share.WeiXin;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.CallPopuwindow;
import com.fenterel.client.widget.ErrorView;
import com.fenterel.client.widget.MScrollView;
import com.fenterel.client.widget.RefreshLayout;
import com.fenterel.client.widget.ShopDetailAnchorTab;
import com.fenterel.client.widget.ShopDetailTopBar;
import com.fenterel.client.widget.StateLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.shopdetail_activity_layout)
public class ShopDetailNewActivity extends BaseActivity {
    @ViewById
    RefreshLayout shop_new_detail_refreshlayout;

    @ViewById
    StateLayout stateLayout;

    @ViewById
    ShopDetailAnchorTab anchorTabLayout;

    @ViewById
    MScrollView shopdetail_scrollview;

    @ViewById
    ErrorView errorView;

    @ViewById
    ShopDetailTopBar topBar;

    @ViewById
    CoordinatorLayout coordinatorLayout;

    /**
     * Read from the "shopId" extra and sent as the "shopid" parameter of every request on this
     * page. A null here is passed through unchanged.
     */
    private String mShopId;
    private String mShopName;

    /**
     * A value of 0 means no service filter, so both queue and booking are requested. Any other
     * value is tested with ShopService.isService to decide which of the two requests requestData
     * may send.
     */
    private long mService;
    /**
     * One-shot flag. When set, the first successful render that enables the anchor tab scrolls to
     * the fast-queue/booking section and then clears the flag.
     */
    private boolean mAnchorYuyue = false;

    /**
     * Created once and never replaced. The request callbacks overwrite its fields, the fragments
     * read it in onBindData, and a failed request leaves the previous round's value in place.
     */
    private ShopDetailBean mShopDetailBean = new ShopDetailBean();

    private ReqStateManager mReqStateManager = new ReqStateManager();

    /**
     * True when Android is restoring the activity from saved state. In that case the fragment
     * manager restores the fragments itself, so initFragment must not add them a second time.
     */
    private boolean onReCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs after super.onCreate and before the @AfterViews callback, so initFragment
        // already sees the correct value.
        onReCreate = savedInstanceState != null;
    }

    /**
     * Height of the anchor tab strip. Together with dividerHeight it sets how far above a section
     * the scroll stops, so the section lands just under the tab strip.
     */
    int tabHeight = (int) DM.dpToPx(49);
    int dividerHeight = (int) DM.dpToPx(10);

    /**
     * Order matters here. The extras must be read before any request uses mShopId. initFragment
     * must attach the fragments synchronously before the findFragmentById lookups, or those fields
     * stay null and the anchor and scroll logic does nothing.
     */
    @AfterViews
    void afterViews() {
        initExtra(getIntent());
        initView();
        initFragment();
        requestBookRecommend();

        // Each lookup finds the fragment added to that container either by initFragment or by
        // state restoration.
        infoFragment = (ShopDetailBaseInfoFragment) getSupportFragmentManager().findFragmentById(R.id.addressLayout);
        queueFragment = (ShopDetailQueueFragment) getSupportFragmentManager().findFragmentById(R.id.queueLayout);
        fastQueueFragment = (ShopDetailFastQueueFragment) getSupportFragmentManager().findFragmentById(R.id.fastQueueLayout);
        bookFragment = (ShopDetailBookFragment) getSupportFragmentManager().findFragmentById(R.id.bookLayout);

        MobclickAgent.onEvent(this, UMEvent.EVENT_FUNNEL_SHOP_DETAIL.key, UMEvent.EVENT_FUNNEL_SHOP_DETAIL.name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private boolean isFristLoad = true;

    /**
     * Every resume refetches all three sections, for example after returning from login or booking
     * screens. The loading overlay is shown only on the first resume, and later refreshes update
     * the page in place.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData(true, true, true, isFristLoad);
        isFristLoad = false;
        MobclickAgent.onEvent(this, UMEvent.EVENT_SHOP_DETAIL.key, UMEvent.EVENT_SHOP_DETAIL.name);

    }

    private void initExtra(Intent intent) {
        mShopId = intent.getStringExtra("shopId");
        mShopName = intent.getStringExtra("shopName");

        mService = intent.getLongExtra("service", 0);
        mAnchorYuyue = intent.getBooleanExtra("anchorYuyue", false);
    }

    public String getShopId() {
        return mShopId;
    }

    /**
     * The favourite and share buttons stay hidden until renderView has a basic bean to bind them
     * to. Registering with EventBus here pairs with the unregister call in onDestroy.
     */
    private void initView() {
        topBar.setTransparency(1f);
        topBar.showFaveBtn(false);
        topBar.showShareBtn(false);

        EventBus.getDefault().register(this);
        shop_new_detail_refreshlayout.setEnabled(true);

        shop_new_detail_refreshlayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });

        // The anchor tab starts hidden. onScrollChangeMethod reveals it only after
        // isShowAnchorTabLayout has enabled it.
        anchorTabLayout.setVisibility(View.GONE);
        anchorTabLayout.setSelectedAnchor(0);
        anchorTabLayout.setOnAnchorListener(new ShopDetailAnchorTab.OnAnchorListener() {
            @Override
            public void onAnchorQueue() {
                scrollToQueue();
                MobclickAgent.onEvent(ShopDetailNewActivity.this, UMEvent.EVENT_SHOPDETAIL_QUEUE_TAB_CLICK.key, UMEvent.EVENT_SHOPDETAIL_QUEUE_TAB_CLICK.name);
            }

            @Override
            public void onAnchorYuyue() {
                scrollerToYuyue();
            }
        });

        shopdetail_scrollview.setOnScrollChangeLister(new MScrollView.OnScrollChangeLister() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                onScrollChangeMethod(t);
            }
        });

        // A retry from the error view refetches all three sections without the full loading
        // overlay. The error view's own loading state ends in onReqFinished.
        errorView.setOnStartReLoadingLisener(new ErrorView.OnStartReLoadingLisener() {
            @Override
            public void onStartReLoading() {
                requestData(true, true, true, false);
            }
        });
    }

    /**
     * Uses window coordinates only as differences from the scroll content's origin. A section's
     * window y minus the content's window y is its fixed offset inside the content, so it can be
     * compared directly with scrollY.
     */
    private void onScrollChangeMethod(int scrollY) {
        int[] scrollLocation = getScrollLocationInWindow();
        int[] infoLocation = getShopBaseInfoLocationInWindow();
        float alpha;
        // Once scrollY passes the info block's offset plus 25dp, alpha is pinned at 1. Before
        // that, alpha grows with scrollY over 25dp: at a density where 25dp is 75px, a scrollY of
        // 30 gives 0.4.
        if (scrollY >= infoLocation[1] - scrollLocation[1] + DM.dpToPx(25)) {
            alpha = 1;
        } else {
            alpha = scrollY / DM.dpToPx(25);
        }
        topBar.setTitileTvAlpha(alpha);

        // isShowAnchorTab is computed only after a successful request round. Until then the tab
        // strip stays in whatever state initView left it.
        if (isShowAnchorTab) {
            if (anchorTabLayout != null) {
                int[] queueLocation = getQueueLayoutLocationInWindow();

                if (queueLocation != null && scrollLocation != null) {
                    // The strip fades in across the one tab height that ends where scrollToQueue
                    // stops. At density 1 with the queue section 500px into the content, top =
                    // 500-10-98 = 392 and bottom = 441. A scrollY of 416 gives alpha (416-392)/49
                    // ≈ 0.49.
                    int top = queueLocation[1] - dividerHeight - tabHeight * 2 - scrollLocation[1];
                    int bottom = queueLocation[1] - dividerHeight - tabHeight - scrollLocation[1];

                    if (scrollY <= top) {
                        // Setting alpha to zero as well as hiding the view means that when the
                        // view next becomes visible, it starts from transparent instead of
                        // flashing at its previous alpha.
                        ViewHelper.setAlpha(anchorTabLayout, 0);
                        anchorTabLayout.setVisibility(View.GONE);
                    } else {
                        anchorTabLayout.setVisibility(View.VISIBLE);

                        float tempAlpha;
                        if (scrollY < bottom) {
                            tempAlpha = (scrollY - top) / (tabHeight * 1f);
                        } else {
                            tempAlpha = 1;
                        }

                        ViewHelper.setAlpha(anchorTabLayout, tempAlpha);

                        int[] yuyueLocation = getYuyueLocationInWindow();

                        if (yuyueLocation != null) {
                            // Selects anchor 1 once the fast-queue/booking section reaches the
                            // same position that scrollerToYuyue scrolls to, and anchor 0 before
                            // that. Nothing is changed when neither section is visible.
                            if (scrollY >= (yuyueLocation[1] - dividerHeight - tabHeight - scrollLocation[1])) {
                                anchorTabLayout.setSelectedAnchorState(1);
                            } else {
                                anchorTabLayout.setSelectedAnchorState(0);
                            }
                        }
                    }
                }
            }
        }
    }

    private void scrollToQueue() {
        int[] queueLocation = getQueueLayoutLocationInWindow();
        int[] scrollLocation = getScrollLocationInWindow();

        if (queueLocation != null && scrollLocation != null) {
            // Scrolls so that the queue section sits just below the tab strip and divider. For
            // example, a 500px offset at density 1 gives 500-10-49 = 441.
            int scrollY = queueLocation[1] - dividerHeight - tabHeight - scrollLocation[1];
            shopdetail_scrollview.smoothScrollTo(0, scrollY);
        }
    }

    private void scrollerToYuyue() {
        int[] scrollLocation = getScrollLocationInWindow();
        int[] yuyueLocation = getYuyueLocationInWindow();

        if (yuyueLocation != null && scrollLocation != null) {
            int scrollY = yuyueLocation[1] - dividerHeight - tabHeight - scrollLocation[1];
            shopdetail_scrollview.smoothScrollTo(0, scrollY);
        }
    }

    ShopDetailBaseInfoFragment infoFragment;

    /**
     * Returns null while the queue fragment has not been found, and every caller skips its work on
     * null. The raw window y moves as the page scrolls, so callers subtract the scroll content's
     * window position.
     */
    private int[] getQueueLayoutLocationInWindow() {
        int[] location = null;
        if (queueFragment != null) {
            location = new int[2];
            queueFragment.getView().getLocationInWindow(location);
        }
        return location;
    }

    private int[] getShopBaseInfoLocationInWindow() {
        int[] location = null;
        if (infoFragment != null) {

            location = new int[2];
            infoFragment.getView().getLocationInWindow(location);
        }
        return location;
    }

    /**
     * Child 0 of the scroll view is its scrolling content. Its window y decreases as the page
     * scrolls, which is what turns a section's window y into a constant offset.
     */
    private int[] getScrollLocationInWindow() {
        int[] scrollLocation = new int[2];
        shopdetail_scrollview.getChildAt(0).getLocationInWindow(scrollLocation);
        return scrollLocation;
    }

    /**
     * Prefers the fast-queue view when it is visible, falls back to the booking view, and returns
     * null when neither is visible. A null result disables both the second anchor's highlight and
     * its scroll target.
     */
    private int[] getYuyueLocationInWindow() {
        int[] yuyueLocation = new int[2];
        if (fastQueueFragment != null && fastQueueFragment.getView().getVisibility() == View.VISIBLE) {
            fastQueueFragment.getView().getLocationInWindow(yuyueLocation);
        } else if (bookFragment != null && bookFragment.getView().getVisibility() == View.VISIBLE) {
            bookFragment.getView().getLocationInWindow(yuyueLocation);
        } else {
            yuyueLocation = null;
        }
        return yuyueLocation;
    }

    /**
     * EventBus delivers methods with this name on the main thread. Receiving the event closes this
     * page.
     */
    public void onEventMainThread(ShopdetailMoreEvent event) {
        finish();
    }

    ShopDetailQueueFragment queueFragment;
    ShopDetailFastQueueFragment fastQueueFragment;
    ShopDetailBookFragment bookFragment;

    /**
     * Adds one fragment of each class that ShopDetailBaseFragment.configFragment lists, into the
     * container each fragment reports. This is skipped on recreation because the fragment manager
     * brings back the existing instances.
     */
    private void initFragment() {
        if (!onReCreate) {
            List<Class<? extends ShopDetailBaseFragment>> fragmentClassList = new ArrayList<>();
            ShopDetailBaseFragment.configFragment(fragmentClassList);

            for (Class<? extends ShopDetailBaseFragment> clazz : fragmentClassList) {
                // Requires each listed class to be the AndroidAnnotations subclass, whose simple
                // name ends in an underscore. A plain class would be instantiated without its
                // injected views, so the code fails fast.
                if (!clazz.getSimpleName().endsWith("_")) {
                    throw new RuntimeException(clazz.getSimpleName() + "必须添加@EFragment注解");
                }

                try {
                    ShopDetailBaseFragment fragment = clazz.newInstance();
                    int containerId = fragment.getContainerId();
                    // executePendingTransactions commits each add right away, so the
                    // findFragmentById calls in afterViews see the fragments in the same frame.
                    // commitAllowingStateLoss avoids an exception if state has already been saved.
                    getSupportFragmentManager().beginTransaction().add(containerId, fragment, null).commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();

                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isShowAnchorTab;

    /**
     * Enables the anchor tab in two cases. In the first, the shop has both queue and booking and
     * both beans loaded. In the second, the shop has queue without booking and the queue bean
     * shows fast queue with quick info present. Otherwise the flag resets to false.
     */
    private void isShowAnchorTabLayout() {
        isShowAnchorTab = false;
        if (mShopDetailBean != null && mShopDetailBean.basicBean != null) {
            if (mShopDetailBean.basicBean.hasQueue() && mShopDetailBean.basicBean.hasBook()
                    && mShopDetailBean.queueBean != null && mShopDetailBean.bookeBean != null) {
                isShowAnchorTab = true;
            }

            //快速餐厅
            if (mShopDetailBean.basicBean.hasQueue() && !mShopDetailBean.basicBean.hasBook()
                    && mShopDetailBean.queueBean != null && mShopDetailBean.queueBean.isShowFastQueue() && mShopDetailBean.queueBean.getQuickinfo() != null) {
                isShowAnchorTab = true;
            }

            if (isShowAnchorTab) {
                if (mAnchorYuyue) {
                    // The scroll waits for the next layout pass, so the fragments bound in
                    // dispatchRender have their final positions. Scrolling right away would use
                    // stale offsets.
                    shopdetail_scrollview.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // API 16 renamed the removal method, and older devices only have
                            // removeGlobalOnLayoutListener. The listener removes itself first, so
                            // the scroll and the clearing of the flag happen only once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                shopdetail_scrollview.getChildAt(0).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                shopdetail_scrollview.getChildAt(0).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            scrollerToYuyue();
                            mAnchorYuyue = false;
                        }
                    });
                }
            }
        }
    }

    private BookRecommendBean bookRecommend;

    ///////////////////////////////////////////////////////////////////////////
    // 预订抢到位
    ///////////////////////////////////////////////////////////////////////////
    private void requestBookRecommend() {
        // Skips the network call when neither recommendation type 1 nor type 2 is outside its
        // seven-day window. The type that comes back is checked again in showBookRecommendDialog.
        if (BookRecommendHelper.canShowBookRecommend(2) || BookRecommendHelper.canShowBookRecommend(1)) {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest
                    .setUrl("app.bookrecommend")
                    .setMethod(HttpMethod.POST);
            httpRequest.addParams("shopid", mShopId);
            httpRequest.execute(new JXEntityCallback<BookRecommendBean>() {

                @Override
                public void onSuccess(BookRecommendBean data, String msg) {
                    bookRecommend = data;
                    showBookRecommendDialog(ShopDetailNewActivity.this, bookRecommend);
                }

                @Override
                public void onFailed(Response response) {

                }

                @Override
                public void onError(RequestException e) {

                }
            });
        }
    }

    /**
     * Called from the request callback and again from onReqFinished, because either may come
     * first. The dialog appears only once the content state is shown, and recording the time first
     * makes the other call fail the seven-day check, so one response shows at most one dialog.
     */
    private void showBookRecommendDialog(Context context, final BookRecommendBean bookRecommendBean) {
        if (bookRecommendBean != null && BookRecommendHelper.canShowBookRecommend(bookRecommendBean.getType())) {
            if (stateLayout.isContentShown()) {
                BookRecommendHelper.saveShowBookRecommendTime(bookRecommendBean.getType());
                final Dialog dialog = createBookRecommendDialog(context, bookRecommendBean);
                if (!isStop())
                    dialog.show();
            }
        }
    }

    private Dialog createBookRecommendDialog(Context context, final BookRecommendBean bookRecommendBean) {
        // Touching outside does not dismiss the dialog. Only the close button or the action button
        // closes it.
        final Dialog dialog = new Dialog(context, R.style.DialogTheme_transparent_bg);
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
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(title);
        // When the bean carries a time string, the title is rebuilt by StringUtils.formatPart so
        // that the time text inside it gets its own colour and size. Otherwise the plain title is
        // used.
        if (!TextUtils.isEmpty(bookRecommendBean.getTime())) {
            titleBuilder = StringUtils.formatPart(title,
                    bookRecommendBean.getTime(), 0xFFF04C44, 25);
        }
        titleTv.setText(titleBuilder);
        TextView subTitleTv = (TextView) view.findViewById(R.id.subTitleTv);

        Button button = (Button) view.findViewById(R.id.button);
        button.setText(bookRecommendBean.getButtonTip());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startBookRecommend(ShopDetailNewActivity.this, bookRecommendBean);
            }
        });
        return dialog;
    }

    /**
     * Each gate re-enters this method after a successful login or mobile binding, so a user who
     * passes both steps still reaches the redirect link. A cancelled login or a failed binding
     * ends the flow silently.
     */
    private void startBookRecommend(final Context context, final BookRecommendBean bookRecommendBean) {
        if (!UserUtil2.isLogin()) {
            UserLoginActivity.launch(ShopDetailNewActivity.this, new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean logined) {
                    if (logined) {
                        startBookRecommend(context, bookRecommendBean);
                    }
                }
            });
        } else if (!UserUtil2.isBindMobile()) {
            UserBindOrChangeMobileActivity.launch(ShopDetailNewActivity.this, 3, new OnBindMobileCallback() {
                @Override
                public void onBindMobile(boolean bindSuccess) {
                    if (bindSuccess) {
                        startBookRecommend(context, bookRecommendBean);
                    }
                }
            });
        } else {
            HybridActivity.launch(context, bookRecommendBean.getRedirectLink(), true);
        }
    }

    /**
     * A pull to refresh refetches every section without the overlay. The refresh spinner is
     * stopped in onReqFinished.
     */
    private void pullRefresh() {
        requestData(true, true, true, false);
    }

    /**
     * The public single-section refreshes let fragments, and the login callback in performFave,
     * reload one part while showing the loading overlay.
     */
    public void refreshBasic() {
        requestData(true, false, false, true);
    }


    public void refreshQueue() {
        requestData(false, true, false, true);
    }

    public void refreshBook() {
        requestData(false, false, true, true);
    }

    /**
     * Per-section flags for one request round. sendReq says whether the section was requested, and
     * finished says whether its callback has completed.
     */
    class ReqState {
        public boolean sendReq;
        public boolean finished;
    }

    class ReqStateManager {
        public ReqState basic = new ReqState();
        public ReqState queue = new ReqState();
        public ReqState book = new ReqState();

        /**
         * A section that was not requested counts as finished. After refreshQueue, for example,
         * only the queue callback is awaited. Once all sections are done, the finished flags are
         * cleared so the next round starts clean, and sendReq is left for requestData to
         * overwrite.
         */
        public boolean reqFinished() {
            boolean allFinished = false;

            boolean basicFinished = basic.sendReq ? basic.finished : true;
            boolean queueFinished = queue.sendReq ? queue.finished : true;
            boolean bookFinished = book.sendReq ? book.finished : true;

            if (basicFinished && queueFinished && bookFinished) {
                allFinished = true;
                basic.finished = false;
                queue.finished = false;
                book.finished = false;
            }

            return allFinished;
        }
    }

    /**
     * Sets the sendReq flags before any request starts, so even a quick callback sees the full set
     * for this round. Queue and booking are dropped when a non-zero mService lacks service 1 or
     * service 6 respectively.
     */
    private void requestData(boolean basic, boolean queue, boolean book, boolean showLoading) {
        mReqStateManager.basic.sendReq = basic;
        mReqStateManager.queue.sendReq = (mService == 0 || ShopService.isService(mService, 1)) && queue;
        mReqStateManager.book.sendReq = (mService == 0 || ShopService.isService(mService, 6)) && book;

        request(showLoading);
    }

    /**
     * Sends each selected request. The overlay is shown only when at least one was sent and
     * showLoading is true. With no request sent, no callback arrives, so onReqFinished is not
     * reached for that round.
     */
    private void request(boolean showLoading) {
        if (mReqStateManager.basic.sendReq) {
            requestShopBasic(mShopId);
        }

        if (mReqStateManager.queue.sendReq) {
            requestQueue(mShopId);
        }

        if (mReqStateManager.book.sendReq) {
            requestYuDing(mShopId);
        }


        if (mReqStateManager.basic.sendReq || mReqStateManager.queue.sendReq
                || mReqStateManager.book.sendReq) {
            if (showLoading) {
                showLoading();
            }
        }
    }

    private void requestShopBasic(String shopId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest
                .setUrl("shop.shopbasic")
                .setMethod(HttpMethod.POST);
        httpRequest.addParams("shopid", shopId);
        httpRequest.execute(new JXEntityCallback<ShopDetailBasicModel>() {
            @Override
            public void onSuccess(ShopDetailBasicModel data, String msg) {
                // Only a successful response replaces the basic bean. The failure callbacks just
                // log.
                mShopDetailBean.basicBean = data;
            }

            @Override
            public void onFailed(Response response) {
                Log.e("msg", "onFailed");
            }

            @Override
            public void onError(RequestException e) {
                Log.e("msg", "onError");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mReqStateManager.basic.finished = true;
                onReqFinished();
            }
        });
    }

    private void requestQueue(String shopId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest
                .setUrl("shop.shopqueue")
                .setMethod(HttpMethod.POST);
        httpRequest.addParams("shopid", shopId);
        httpRequest.execute(new JXEntityCallback<ShopDetailQueueBean<ShopDetailFastQueueBean>>() {

            @Override
            public void onSuccess(ShopDetailQueueBean<ShopDetailFastQueueBean> data, String msg) {
                // The queue bean carries the fast-queue details used by isShowAnchorTabLayout and
                // by the fragments.
                mShopDetailBean.queueBean = data;
            }

            @Override
            public void onFailed(Response response) {
            }

            @Override
            public void onError(RequestException e) {
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mReqStateManager.queue.finished = true;
                onReqFinished();
            }
        });
    }

    private void requestYuDing(String shopId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest
                .setUrl("shop.shopbook")
                .setMethod(HttpMethod.POST);
        httpRequest.addParams("shopid", shopId);
        httpRequest.execute(new JXEntityCallback<ShopDetailBookBean>() {

            @Override
            public void onSuccess(ShopDetailBookBean data, String msg) {
                // The booking response is stored in the field spelled bookeBean, which
                // isShowAnchorTabLayout reads.
                mShopDetailBean.bookeBean = data;
            }

            @Override
            public void onFailed(Response response) {
            }

            @Override
            public void onError(RequestException e) {
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mReqStateManager.book.finished = true;
                onReqFinished();
            }
        });
    }

    /**
     * Runs only when every requested section is done. It stops the overlay, the pull spinner and
     * the error view's loading, then renders. The dialog check comes after showContent so that
     * showBookRecommendDialog sees the content state.
     */
    private void onReqFinished() {
        if (mReqStateManager.reqFinished()) {
            cancelLoading();
            if (shop_new_detail_refreshlayout.isRefreshing()) {
                shop_new_detail_refreshlayout.refreshFinished();
            }

            if (errorView != null) {
                errorView.finishLoading();
            }
            // Content needs only the basic bean. A failed queue or booking request still shows the
            // page, and those fragments receive whatever the shared bean holds.
            if (isSuccessAllReq()) {
                stateLayout.showContent();
                dispatchRender();
                isShowAnchorTabLayout();
                showBookRecommendDialog(this, bookRecommend);
            } else {
                stateLayout.showError();
            }
        }
    }

    /**
     * Binds the top bar first, then passes the shared bean to every ShopDetailBaseFragment the
     * manager holds, including fragments restored after recreation.
     */
    private void dispatchRender() {
        renderView();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (!ListUtils.listIsEmpty(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ShopDetailBaseFragment) {
                    ShopDetailBaseFragment baseFragment = (ShopDetailBaseFragment) fragment;
                    baseFragment.onBindData(mShopDetailBean);
                }
            }
        }
    }

    /**
     * The favourite button is shown even without a basic bean, but its state and listener are set
     * only when the bean exists.
     */
    private void renderView() {
        topBar.showFaveBtn(true);
        if (mShopDetailBean.basicBean != null) {
            topBar.setFave(mShopDetailBean.basicBean.isCollect());
            topBar.getFaveBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performFave();
                }
            });

            topBar.setTitle(mShopDetailBean.basicBean.getShopName() + "(" + mShopDetailBean.basicBean.getBranchName() + ")");
            // An empty share URL leaves the share button without a click listener, even though it
            // is shown.
            topBar.getShareBtn().setOnClickListener(TextUtils.isEmpty(mShopDetailBean.basicBean.getShareUrl())
                    ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performShare();
                }
            });
        }
        topBar.showShareBtn(true);
    }

    /**
     * A logged-in user toggles the current state. A user who is not logged in goes to login first,
     * and on success refreshBasic refetches the collect state instead of toggling it.
     */
    private void performFave() {
        if (mShopDetailBean.basicBean != null) {
            if (UserUtil2.isLogin()) {
                MobclickAgent.onEvent(ShopDetailNewActivity.this, UMEvent.EVENT_SHOP_DETAIL_COLLECT.key, UMEvent.EVENT_SHOP_DETAIL_COLLECT.name);
                requestFave(mShopId, !mShopDetailBean.basicBean.isCollect());
            } else {
                OnLoginCallback loginCallback = new OnLoginCallback() {

                    @Override
                    public void onLogined(Activity activity, boolean logined) {
                        if (logined) {
                            refreshBasic();
                        }

                    }
                };
                UserLoginActivity.launch(this, loginCallback);
            }
        }
    }

    private void performShare() {
        ShopDetailBasicBean basicBean = mShopDetailBean.basicBean;
        if (basicBean != null) {
            String url = basicBean.getShareUrl();
            // Title and description are fixed text combined with the shop name. The thumbnail is a
            // bundled drawable.
            String title = basicBean.getShopName() + "-“美味不用等”火爆餐厅";
            String content = "手机取号、在线预约。排队进度实时查看，时间安排更自由。";

            final ShareBean shareBean = new ShareBean();
            shareBean.setUrl(url);
            shareBean.setTitle(title);
            shareBean.setDescription(content);
            shareBean.setThumbResId(R.drawable.mw_share_logo);

            final ShopDetailNewActivity shareActivity = ShopDetailNewActivity.this;
            SharePanel sharePanel = new SharePanel(ShopDetailNewActivity.this, topBar);
            // Each platform choice logs a share-started event after calling WeiXin.share. Success
            // and cancel are logged by the listeners. WX_FRIEND is tested explicitly, and every
            // other platform is logged as the circle variant.
            sharePanel.setOnSelectedListener(new SharePanel.OnSelectedListener() {
                @Override
                public void onSelected(final Platform platform) {
                    WeiXin weiXin = new WeiXin(shareActivity);
                    weiXin.setOnWeiXinShareListener(new WeiXin.OnWeiXinShareListener() {

                        @Override
                        public void onShareResult(Platform platform, ShareBean shareBean) {
                            if (platform == Platform.WX_FRIEND) {
                                MobclickAgent.onEvent(shareActivity, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_SUCCESS.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_SUCCESS.name);
                            } else {
                                MobclickAgent.onEvent(shareActivity, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_SUCCESS.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_SUCCESS.name);

                            }
                        }
                    });

                    weiXin.setOnWeiXinShareFailedListener(new WeiXin.OnWeiXinShareFailedListener() {

                        @Override
                        public void onShareFailed() {
                            if (platform == Platform.WX_FRIEND) {
                                MobclickAgent.onEvent(shareActivity, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_CANCEL.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND_CANCEL.name);
                            } else {
                                MobclickAgent.onEvent(shareActivity, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_CANCEL.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE_CANCEL.name);
                            }
                        }
                    });
                    weiXin.share(platform, shareBean);
                    if (platform == Platform.WX_FRIEND) {
                        MobclickAgent.onEvent(shareActivity, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_FRIEND.name);
                    } else {
                        MobclickAgent.onEvent(shareActivity, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE.key, UMEvent.EVNET_SHARE_SHOP_DETAIL_CIRCLE.name);
                    }
                }
            });
            sharePanel.show(topBar);
            MobclickAgent.onEvent(ShopDetailNewActivity.this, UMEvent.EVENT_SHARE_SHOP_DETAIL.key, UMEvent.EVENT_SHARE_SHOP_DETAIL.name);
        }
    }

    /**
     * Sends "1" to set and "0" to clear. The favourite button is disabled from onStart until
     * onFinished, so repeated taps cannot start overlapping requests.
     */
    private void requestFave(final String shopId, final boolean fave) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest
                .setUrl("user.fave")
                .setMethod(HttpMethod.POST);
        httpRequest.addParams("shopid", shopId);
        httpRequest.addParams("set", fave ? "1" : "0");
        httpRequest.execute(new JXEntityCallback<FaveBean>() {
            @Override
            public void onStart() {
                topBar.setFaveClickable(false);
            }

            @Override
            public void onSuccess(FaveBean data, String msg) {
                // The bean, the button, a centred toast with the server message, and a
                // CollectChangedEvent for other listeners are all updated only on success. A
                // failure leaves the old state.
                if (mShopDetailBean.basicBean != null) {
                    mShopDetailBean.basicBean.setCollect(fave);
                }
                topBar.setFave(fave);

                Toast toast = Toast.makeText(ShopDetailNewActivity.this, data.getMsg(), Toast.LENGTH_SHORT);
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

    /**
     * Decides between content and error using only the basic bean.
     */
    private boolean isSuccessAllReq() {
        return mShopDetailBean.basicBean != null;
    }

    public void dielShopTel() {
        call(1);
    }

    public void scenceQueueCall() {
        call(0);
    }

    /**
     * A fromType of 0 lists only the shop's own numbers. Any other value also adds the VIP number
     * entry. The popup receives the same type and is not shown when the list is empty.
     */
    private void call(int fromType) {
        List<String> phones;
        if (fromType == 0) {
            phones = getAvailablePhone();
        } else {
            phones = getAllAvailablePhone();
        }

        if (!ListUtils.listIsEmpty(phones)) {
            CallPopuwindow callPopuwindow = new CallPopuwindow(this, "联系我们", phones);
            callPopuwindow.setFromType(fromType);
            callPopuwindow.show(topBar);
        }
    }

    /**
     * Reads basicBean without a null check, so it expects a successful render first.
     */
    private List<String> getAvailablePhone() {
        List<String> phoneNumbers = new ArrayList<>();

        if (!TextUtils.isEmpty(mShopDetailBean.basicBean.getTel())) {
            // Each separator is turned into ";" and the string is then split, with empty pieces
            // dropped. For example, "123 456，789" becomes [123, 456, 789], and a doubled separator
            // yields no empty entry.
            String[] separators = new String[]{" ", " ", ",", "，", "/"};
            String tel = mShopDetailBean.basicBean.getTel();
            if (!TextUtils.isEmpty(tel)) {
                tel = tel.trim();
                for (int index = 0; index < separators.length; index++) {
                    if (tel.contains(separators[index])) {
                        tel = tel.replace(separators[index], ";");
                    }
                }

                String[] tels = tel.split(";");
                for (String s : tels) {
                    if (!StringUtils.isEmpty(s)) {
                        phoneNumbers.add(s);
                    }
                }
            }
        }

        return phoneNumbers;
    }

    /**
     * Builds on a fresh list from getAvailablePhone. When the user centre has a VIP number, a
     * labelled entry is inserted at index 0, so it appears above the shop numbers.
     */
    public List<String> getAllAvailablePhone() {
        List<String> phoneNumbers = getAvailablePhone();

        UserCenterBean userCenterBean = UserCenterBean.get();
        if (userCenterBean != null) {
            String vipNumber = userCenterBean.getVipNumber();
            if (!TextUtils.isEmpty(vipNumber)) {
                phoneNumbers.add(0, "人工帮你订  " + vipNumber);
            }
        }

        return phoneNumbers;
    }

    /**
     * Starts ShopDetailNewActivity_, the generated subclass, so that the annotation-driven
     * injection runs. The service extra is always written, with 0 by default.
     */
    public static void launch(Context context, String shopName, String shopId) {
        launch(context, shopName, shopId, 0);
    }

    public static void launch(Context context,
                              String shopName, String shopId, long service) {
        Intent intent = new Intent(context, ShopDetailNewActivity_.class);
        if (!TextUtils.isEmpty(shopId)) {
            intent.putExtra("shopId", shopId);
        }

        if (!TextUtils.isEmpty(shopName)) {
            intent.putExtra("shopName", shopName);
        }

        intent.putExtra("service", service);
        context.startActivity(intent);
    }

    /**
     * Unlike the other overload, service is written only when it is positive. Otherwise initExtra
     * reads the default of 0. anchorYuyue is always written, and flags are added only when
     * non-zero.
     */
    public static void launch(Context context, String shopName, String shopID, long service, boolean anchorYuyue, int flags) {
        Intent intent = new Intent(context, ShopDetailNewActivity_.class);
        if (!TextUtils.isEmpty(shopName)) {
            intent.putExtra("shopName", shopName);
        }

        if (!TextUtils.isEmpty(shopID)) {
            intent.putExtra("shopId", shopID);
        }

        if (flags != 0) {
            intent.addFlags(flags);
        }

        if (service > 0) {
            intent.putExtra("service", service);
        }

        intent.putExtra("anchorYuyue", anchorYuyue);
        context.startActivity(intent);
    }

    /**
     * Throttles the recommendation dialog per type, keeping the time of the last showing in Cache
     * under the key "book_recommend_<type>.cache".
     */
    static class BookRecommendHelper {

        public static boolean canShowBookRecommend(int type) {
            // 7*24*60*60*1000 = 604,800,000 ms, which is seven days and still fits in an int. With
            // nothing stored, the last time is 0, so the difference is the current epoch time and
            // the check passes.
            return getCurTime() - getLasDialogShowTime(type) >= 7 * 24 * 60 * 60 * 1000;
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
            // Returns 0 when nothing has been cached yet for the type.
            Long lastTime = (Long) Cache.getAsObject(getCacheKey(type));
            return lastTime != null ? lastTime.longValue() : 0;
        }
    }
}
