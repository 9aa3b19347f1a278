/*
 * Renders the "Mine" tab: the user header (photo, nickname, city or a profile-completion tip), the
 * phone-binding row, the coupon count, the invite text and the order red dot, and sends taps to
 * other activities while logging analytics events. Data comes from the user cached in UserUtil2
 * and from HTTP calls for user info, bind info, coupons and the invite message. EventBus events
 * for login state, user-info updates, message counts and queue messages re-run the same render
 * paths. onFragmentShow is the central refresh, run on resume and when the fragment is unhidden;
 * getUserInfoFlag decides whether it refetches user info or re-renders from the cache.
 */
package com.fenterel.client.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.V30.api.impl.WebUrl;
import com.fenterel.client.activity.ContactActivity;
import com.fenterel.client.activity.CouponsActivity;
import com.fenterel.client.activity.InterestShopsActivity;
import com.fenterel.client.activity.MessageActivity;
import com.fenterel.client.activity.OrdersActivity;
import com.fenterel.client.activity.ProfileActivity;
import com.fenterel.client.activity.RecommendDinnerRoomActivity;
import com.fenterel.client.activity.SetActivity;
import com.fenterel.client.activity.TuCaoActivity;
import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.base.TabFragment;
import com.fenterel.client.bean.CouponListBean;
import com.fenterel.client.bean2.InviteWordResponse;
import com.fenterel.client.bean2.MsgNumBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.bean2.UserBindInfoBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.evnet.JNUserInfoUpdateEvent;
import com.fenterel.client.evnet.LoginStateEvent;
import com.fenterel.client.evnet.MsgNumEvent;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.LoginUtil;
import com.fenterel.client.util.OrderTipsUtil;
import com.fenterel.client.util.UserMsgUtil;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.MineHeaderView;
import com.fenterel.client.widget.MineTopBar;
import com.fenterel.client.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.fenterel.client.widget.observablescrollview.PullRefreshObservableScrollView;
import com.fenterel.client.widget.observablescrollview.ScrollState;
import com.fenterel.client.xmpp.msg.XFastQueueMsg;
import com.fenterel.client.xmpp.msg.XQueueStateMsg;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SingleClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.mine_fragment_new)
public class MineFragment extends TabFragment {
    @ViewById
    Button loginBtn;
    @ViewById
    ImageView orderRedHint;
    @ViewById
    ImageView userPhoto;
    @ViewById
    TextView useCouponTextView;
    @ViewById
    TextView userNameTv;
    @ViewById
    TextView userCityTv;
    @ViewById
    TextView userCityLabelTv;
    @ViewById
    RelativeLayout bindPhone;
    @ViewById
    TextView bindPhoneText;
    @ViewById
    RelativeLayout userInfoLayout;
    @ViewById
    TextView inviteFriendContent;
    @ViewById
    RelativeLayout userInfo;
    @ViewById
    RelativeLayout loginLayout;
    @ViewById
    LinearLayout myOrderCreditLayout;
    @ViewById
    ImageView bindPhoneArrow;
    @ViewById
    View bindLine;
    @ViewById
    TextView changePhoneText;
    @ViewById
    RelativeLayout memberCenter;
    @ViewById
    TextView memberCenterDesc;
    @ViewById
    MineTopBar topBar;
    @ViewById
    MineHeaderView mineHeaderView;
    @ViewById
    PullRefreshObservableScrollView scrollView;

    /**
     * Written only inside isLogin; in the not-logged-in branch it becomes true later, inside the
     * login callback, after isLogin has already returned.
     */
    private boolean tempLogin;   //标记登录用于界面跳转。
    /**
     * Null until getInviteAwardTask succeeds with data; inviteFriend passes it to ContactActivity
     * as it stands.
     */
    private InviteWordResponse inviteAwardResult;
    /**
     * Null until requestUserBindInfo succeeds; isInfoFull treats null as "profile complete", so
     * the completion tip needs this loaded first.
     */
    private UserBindInfoBean userBindInfoBean;
    /**
     * True once a user-info fetch succeeded with data; login-state and user-info-update events
     * reset it so the next show or the event itself fetches again.
     */
    private boolean getUserInfoFlag;
    /**
     * Last scroll offset capped at the header's visible height; the pull listener uses it as the
     * base for the top bar's transparency.
     */
    private int scrollY_1;


    @Click
    void userPhoto() {
        ProfileActivity.launch(getActivity());
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_EDIT_PERSONAL_INFO_SHOW.key, UMEvent.EVENT_EDIT_PERSONAL_INFO_SHOW.name);
    }

    @SingleClick
    void loginBtn() {
        UserLoginActivity.launch(getActivity());
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_MINE_LOGIN_CLICK.key, UMEvent.EVENT_MINE_LOGIN_CLICK.name);
    }

    @SingleClick
    void memberCenter() {
        UserCenterBean userCenterBean = UserCenterBean.get();
        HybridActivity.launch(getActivity(), userCenterBean.getMemberCenterUrl(), true);
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_MINE_USER_CENTER.key, UMEvent.EVENT_MINE_USER_CENTER.name);
    }

    @SingleClick
    void couponLayout() {
        CouponsActivity.startCouponsIfLoggedIn(getActivity(), 0, 1, 0);
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_MINE_COUPON_CLICK.key, UMEvent.EVENT_MINE_COUPON_CLICK.name);
    }

    @SingleClick
    void recommendLayout() {
        RecommendDinnerRoomActivity.launch(getActivity(),"");
    }

    @SingleClick
    void tralvelLayout() {
        final String travel = WebUrl.getMwTravelUrl();
        // Analytics are logged only when the user was already logged in, because isLogin returns
        // false when it has to show the login screen first.
        if (isLogin(travel, true)) {
            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_MEIWEI_TRIP_CLICK.key, UMEvent.EVENT_MEIWEI_TRIP_CLICK.name);
        }
    }

    /**
     * Opens url in HybridActivity at once if logged in; otherwise starts the login screen with a
     * callback that opens the url only on successful login. The return value tells whether the
     * page was opened before returning.
     */
    private boolean isLogin(final String url, final boolean isShowLoading) {
        // Reset first so a true left over from an earlier call cannot leak into this result.
        tempLogin = false;
        if (UserUtil2.isLogin()) {
            HybridActivity.launch(getActivity(), url, isShowLoading);
            tempLogin = true;
        } else {
            UserLoginActivity.launch(getActivity(), new OnLoginCallback() {
                @Override
                public void onLogined(Activity activity, boolean logined) {
                    if (logined) {
                        HybridActivity.launch(getActivity(), url, isShowLoading);
                        tempLogin = true;
                    }
                }
            });
        }
        return tempLogin;
    }

    @SingleClick
    void creditLayout() {
        UserCenterBean userCenterBean = UserCenterBean.get();
        String url = userCenterBean.getCreditDetailUrl();
        // With no credit URL the tap does nothing, not even a login prompt.
        if (!TextUtils.isEmpty(url)) {
            if (isLogin(url, false)) {
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_ME_CREDIT.key, UMEvent.EVENT_ME_CREDIT.name);
            }
        }
    }

    @SingleClick
    void bindPhone() {
        // Passes 2 when a mobile is already bound and 3 when not; only the bound case logs the
        // change-mobile event.
        if (UserUtil2.isBindMobile()) {
            UserBindOrChangeMobileActivity.launch(getActivity(), 2);
            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_MINE_CHANGE_MOBILE_CLICK.key, UMEvent.EVENT_MINE_CHANGE_MOBILE_CLICK.name);
        } else {
            UserBindOrChangeMobileActivity.launch(getActivity(), 3);
        }
    }

    @SingleClick
    void inviteFriend() {
        ContactActivity.launch(getActivity(), inviteAwardResult);
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_ME_INVITE_FRIENDS.key, UMEvent.EVENT_ME_INVITE_FRIENDS.name);
    }

    @SingleClick
    void interestShop() {
        InterestShopsActivity.launch(getActivity());
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_MINE_FAVOUR_SHOP_CLICK.key, UMEvent.EVENT_MINE_FAVOUR_SHOP_CLICK.name);
    }

    @SingleClick
    void tuCao() {
        TuCaoActivity.launch(getActivity(), 0);
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_ME_TUCAO.key, UMEvent.EVENT_ME_TUCAO.name);
    }

    @SingleClick
    void myOrderLayout() {
        // Tips are cleared before the order list opens, so setOrderRedHintVisible hides the dot on
        // the next show.
        OrderTipsUtil.clearTips();
        OrdersActivity.launch(getActivity());
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_MINE_ORDER_CLICK.key, UMEvent.EVENT_MINE_ORDER_CLICK.name);
    }

    @SingleClick
    void setting() {
        SetActivity.launch(getActivity());
        MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_MINE_SETTING_CLICK.key, UMEvent.EVENT_MINE_SETTING_CLICK.name);
    }

    private LoginUtil loginUtil;

    @AfterViews
    void afterViews() {
        // getUserInfo depends on loginUtil, so user info can only be fetched after this runs.
        loginUtil = new LoginUtil(getActivity());

        topBar.setOnClickMineTopBarListener(new MineTopBar.OnClickMineTopBarListener() {
            @Override
            public void onMsgClick() {
                MessageActivity.launch(getActivity());
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_MESSAGE_CLICK.key, UMEvent.EVENT_MESSAGE_CLICK.name);
            }

            @Override
            public void onEditClick() {
                ProfileActivity.launch(getActivity());
                MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_EDIT_PERSONAL_INFO_SHOW.key, UMEvent.EVENT_EDIT_PERSONAL_INFO_SHOW.name);
            }
        });

        // Must run before the scroll callbacks fire, because they divide by the header's visible
        // height, which this sets.
        setBackgroundImgHeight();
        scrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // With visible height 180: scrollY 90 gives scrollY_1 90 and alpha 0.5; scrollY
                // 300 gives scrollY_1 180 and alpha 1. The float cast keeps the division from
                // truncating to 0.
                scrollY_1 = Math.min(scrollY, mineHeaderView.getVisibleHeight());
                float alpha = Math.min(1, (float) scrollY / mineHeaderView.getVisibleHeight());
                topBar.setTransparency(alpha);
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
        scrollView.setOnPullListener(new PullRefreshObservableScrollView.OnPullListener() {
            @Override
            public void onPullScroll(View firstView, float scrollY, boolean pullDown, boolean touching) {
                // Header scale grows with the pull: height 400 and scrollY 100 give 500/400 =
                // 1.25. Math.max keeps it at 1 or more, and any pull past 200 pins it at 1.31.
                float scale = Math.max(1.00f, (firstView.getHeight() + scrollY) / firstView.getHeight());
                if (scrollY > 200) {
                    scale = 1.31f;
                }
                mineHeaderView.setScale(scale, scrollY);

                if (!pullDown) {
                    // While not pulling down, alpha comes from the remembered offset minus the
                    // pull, e.g. scrollY_1 180 and scrollY -30 give 210/180, capped at 1.
                    float alpha = Math.min(1, (-scrollY + scrollY_1) / mineHeaderView.getVisibleHeight());
                    topBar.setTransparency(alpha);
                }
            }
        });
        // A pull-to-refresh only requests the message count; the MsgNumEvent handler below ends
        // the refresh, and this listener then hides the top-bar spinner.
        mineHeaderView.setOnRefreshListener(new MineHeaderView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UserMsgUtil.requestMsgNum();
            }

            @Override
            public void onRefreshFinishedUpdateUI() {
                topBar.showLoading(false);
            }
        });

        // Initial state only; onFragmentShow recomputes the dot through setOrderRedHintVisible,
        // which also requires a login.
        if (OrderTipsUtil.hasTips()) {
            orderRedHint.setVisibility(View.VISIBLE);
        } else {
            orderRedHint.setVisibility(View.GONE);
        }
        setLoginLayout(UserUtil2.isLogin());
    }

    /**
     * One event type carries three phases. Success updates the message dot; start shows the
     * spinner only during a pull refresh; finished ends a pull refresh in progress. Events that
     * arrive with no refresh running change nothing but the dot.
     */
    public void onEventMainThread(MsgNumEvent event) {
        if (event.isSuccess()) {
            MsgNumBean bean = event.getMsgNumBean();
            topBar.setDot(bean, (RelativeLayout) topBar.getParent());
        } else if (event.isStart()) {
            if (mineHeaderView.isRefreshing())
                topBar.showLoading(true);
        } else if (event.isFinished()) {
            if (mineHeaderView.isRefreshing()) {
                mineHeaderView.setDataLoadFinished();
            }
        }
    }

    /**
     * Only the topMargin of these layout params is read: 180 becomes the header's visible height,
     * which the scroll and pull alpha math divides by.
     */
    private void setBackgroundImgHeight() {
        //设置一个默认的背景高度
        RelativeLayout.LayoutParams userInfoLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        userInfoLayoutParams.topMargin = 180;
        mineHeaderView.setVisibleHeight(userInfoLayoutParams.topMargin);
    }

    /**
     * Clearing the flag makes the next onFragmentShow refetch user info for the new login state,
     * after the layout is switched right away here.
     */
    public void onEventMainThread(LoginStateEvent event) {
        getUserInfoFlag = false;
        changeLoginState(event.isLogin());
    }

    /**
     * Fetches at once instead of waiting for the next show; the flag is cleared so a failed fetch
     * is retried on the next show.
     */
    public void onEventMainThread(JNUserInfoUpdateEvent event) {
        getUserInfoFlag = false;
        getUserInfo();
    }

    /**
     * Member center, login layout and bind row are refreshed in both states; header details render
     * only when logged in, and logout clears order tips and resets the coupon label.
     */
    private void changeLoginState(boolean isLogin) {
        setMemberCenter();
        setLoginLayout(isLogin);
        setBindLayout(isLogin);
        if (isLogin) {
            setUserInfo(isLogin);
        }

        if (!isLogin) {
            OrderTipsUtil.clearTips();
            scrollView.invalidate();
            useCouponTextView.setText("兑换优惠券");
        }
    }

    /**
     * The order/credit section stays visible in both states; the photo is clickable only when
     * logged in, and logout puts back the default image.
     */
    private void setLoginLayout(boolean isLogin) {
        if (isLogin) {
            userPhoto.setBackgroundResource(R.drawable.mine_userphoto_background);
            userInfo.setVisibility(View.VISIBLE);
            myOrderCreditLayout.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
            topBar.onLoginShow();
            userPhoto.setClickable(true);
        } else {
            userInfo.setVisibility(View.GONE);
            myOrderCreditLayout.setVisibility(View.VISIBLE);
            userPhoto.setImageResource(R.drawable.mine_userphoto_default);
            userPhoto.setBackgroundResource(R.drawable.mine_userphoto_background);
            loginBtn.setVisibility(View.VISIBLE);
            topBar.unLoginHidden();
            userPhoto.setClickable(false);
        }
    }

    private void setMemberCenter() {
        boolean canShow = UserCenterBean.canShow();
        memberCenter.setVisibility(canShow ? View.VISIBLE : View.GONE);
        memberCenterDesc.setText("积分兑好礼");
    }

    /**
     * A single Glide target kept as a field; each loaded avatar is wrapped in a circular
     * RoundedBitmapDrawable before it is set on userPhoto.
     */
    private SimpleTarget<Bitmap> mImageLoadingListener = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
            if (bitmap != null) {
                RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                roundedDrawable.setCircular(true);
                userPhoto.setImageDrawable(roundedDrawable);
            }
        }
    };

    public void setUserInfo(boolean userIsLogin) {
        if (userIsLogin) {
            UserBean userBean = UserUtil2.getUser();
            if (userBean != null) {
                // Glide.with(this) ties the load to this fragment's lifecycle;
                // DiskCacheStrategy.ALL caches the source and the decoded result.
                Glide.with(this).asBitmap().load(userBean.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageLoadingListener);
                userNameTv.setText(userBean.getNickName());

                String cityName = userBean.getCityName();
                // Falls back to the current city from CityStateUtil when the profile has none.
                if (TextUtils.isEmpty(cityName)) {
                    cityName = CityStateUtil.getCurrentCityName();
                }

                // Complete profiles show the city with no click action. Otherwise the tip, from
                // bind info or the default text, links to the completion page. The else branch
                // runs only with non-null bind info, since isInfoFull returns true for null.
                if (isInfoFull()) {
                    userCityTv.setText(cityName);
                    userCityTv.setOnClickListener(null);
                    userCityLabelTv.setVisibility(View.VISIBLE);
                } else {
                    //完善信息 获得积分 bindTip完善信息，获得x积分
                    String tipText = "完善资料，获得x积分 >";
                    if (!TextUtils.isEmpty(userBindInfoBean.getBindTip())) {
                        tipText = userBindInfoBean.getBindTip();
                    }
                    userCityTv.setText(tipText);
                    userCityTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the field when clicked, so a newer bind-info response changes
                            // the link target without re-registering.
                            HybridActivity.launch(getActivity(), userBindInfoBean.getBindLink(), true);
                            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_MINE_COMPLETE_INFO.key, UMEvent.EVENT_MINE_COMPLETE_INFO.name);
                        }
                    });
                    userCityLabelTv.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isInfoFull() {
        // A needBand value of 0 means complete; any other value means the completion tip is shown.
        return userBindInfoBean == null || userBindInfoBean.getNeedBand() == 0;
    }

    private void showBindLayout(int visibility) {
        bindPhone.setVisibility(visibility);
        bindLine.setVisibility(visibility);
    }

    /**
     * Sina or WeChat logins show either the bound number or a "bind phone" prompt; mobile logins
     * always show the number. Any other login type shows the row with its texts unchanged, and a
     * null cached user leaves the row as it was.
     */
    private void setBindLayout(boolean userIsLogin) {
        if (!userIsLogin) {
            // Clears the invite text on logout; getInviteAwardTask fills it again after the next
            // logged-in user-info fetch.
            inviteFriendContent.setText("");
            showBindLayout(View.GONE);
        } else {
            // 绑定手机
            UserBean userBean = UserUtil2.getUser();
            if (userBean != null) {
                showBindLayout(View.VISIBLE);
                if (UserUtil2.isLoginBySina() || UserUtil2.isLoginByWeCha()) {
                    if (UserUtil2.isBindMobile()) {
                        bindPhoneText.setText(userBean.getMobileBind());
                        bindPhone.setClickable(true);
                        bindPhoneArrow.setVisibility(View.VISIBLE);
                        changePhoneText.setVisibility(View.VISIBLE);
                    } else {
                        bindPhoneText.setText("绑定手机");
                        bindPhone.setClickable(true);
                        bindPhoneArrow.setVisibility(View.VISIBLE);
                        changePhoneText.setVisibility(View.INVISIBLE);
                    }
                } else if (UserUtil2.isLoginByMobile()) {
                    bindPhoneText.setText(userBean.getMobileBind());
                    bindPhone.setClickable(true);
                    bindPhoneArrow.setVisibility(View.VISIBLE);
                    changePhoneText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches the invite-friends text and keeps the response for the invite screen. Failures and
     * errors are ignored, so the previous text and inviteAwardResult stay.
     */
    private void getInviteAwardTask() {
        //拉新信息
        final HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(HttpMethod.POST).setUrl("user.getinvitemsg").setTag(this);
        httpRequest.execute(new JXEntityCallback<InviteWordResponse>() {
            @Override
            public void onSuccess(InviteWordResponse data, String msg) {
                if (data != null) {
                    inviteFriendContent.setText(data.getContent());
                    inviteAwardResult = data;
                }
            }

            @Override
            public void onFailed(Response response) {

            }

            @Override
            public void onError(RequestException e) {

            }
        });
    }

    /**
     * On success it stores the bind info, which may be null and then counts as complete, and
     * re-renders the header so the completion tip appears or goes away.
     */
    private void requestUserBindInfo() {
        final HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl("user.bindinfo").setMethod(HttpMethod.POST).setTag(this);

        httpRequest.execute(new JXEntityCallback<UserBindInfoBean>() {
            @Override
            public void onSuccess(UserBindInfoBean data, String msg) {
                userBindInfoBean = data;
                setUserInfo(true);
            }

            @Override
            public void onFailed(Response response) {

            }

            @Override
            public void onError(RequestException e) {

            }
        });
    }

    /**
     * The refresh run on every show: the order dot, the message count, then bind info and coupons
     * for a logged-in user. User info is refetched only while getUserInfoFlag is false; otherwise
     * the bind row and header are redrawn from the cached user.
     */
    private void onFragmentShow(boolean isAlive) {
        setOrderRedHintVisible();

        //请求消息接口
        UserMsgUtil.requestMsgNum();
        if (UserUtil2.isLogin()) {
            requestUserBindInfo();
            getCoupons();
        }
        if (!getUserInfoFlag) {
            getUserInfo();
        } else {
            setBindLayout(UserUtil2.isLogin());
            setUserInfo(UserUtil2.isLogin());
        }
    }

    private void setOrderRedHintVisible() {
        // The dot needs both a logged-in user and pending order tips.
        if (UserUtil2.isLogin() && OrderTipsUtil.hasTips()) {
            orderRedHint.setVisibility(View.VISIBLE);
        } else {
            orderRedHint.setVisibility(View.GONE);
        }
    }


    /**
     * A queue message refreshes the dot only when getIsGetNumber is 1; other values and missing
     * data are ignored.
     */
    public void onEventMainThread(final XFastQueueMsg event) {
        if (event == null || event.getData() == null) return;
        if (event.getData().getIsGetNumber() == 1) {
            setOrderRedHintVisible();
        }
    }

    public void onEventMainThread(final XQueueStateMsg event) {
        if (event == null || event.getData() == null) return;
        if (event.getData().getIsGetNumber() == 1) {
            setOrderRedHintVisible();
        }
    }

    /**
     * Requests page 1 of coupons with status "0" and puts the total into the label, e.g. total 3
     * gives "3张可用". A zero total, null data or a failure leaves the label as it was; logout sets
     * it back to the exchange text.
     */
    public void getCoupons() {
        HttpRequest request = new HttpRequest();
        RequestParams params = new RequestParams();
        request.setTag(this).setUrl("user.getcouponlist").setMethod(HttpMethod.GET).setParams(params);
        params.put("status", "0");
        params.put("page", String.valueOf(1));
        request.execute(new JXEntityCallback<CouponListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CouponListBean data, String msg) {
                if (data != null && data.getTotal() > 0) {
                    useCouponTextView.setText(data.getTotal() + "张可用");
                }
            }

            @Override
            public void onFailed(Response response) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * When logged in, onStart draws the logged-in state from the cache at once. onSuccess stores
     * the fetched user and, when it is non-null, sets the flag and redraws. onFinished requests
     * the invite text if the user is still logged in. When logged out, it draws the logged-out
     * state.
     */
    private void getUserInfo() {
        boolean isLogin = UserUtil2.isLogin();
        if (isLogin) {
            loginUtil.requestGetUserInfoApi(new JXEntityCallback<UserBean>() {
                @Override
                public void onSuccess(UserBean data, String msg) {
                    // Once the fragment is detached, the response is dropped entirely: the user is
                    // not stored and the views are not touched.
                    if (!MineFragment.this.isDetached()) {
                        // The response is stored before the null check, so a null result replaces
                        // the cached user but does not set the flag or redraw.
                        UserUtil2.setUser(data);
                        if (data != null) {
                            getUserInfoFlag = true;
                            boolean userIsLogin = UserUtil2.isLogin();
                            changeLoginState(userIsLogin);
                        }
                    }
                }

                @Override
                public void onStart() {
                    changeLoginState(true);
                }

                @Override
                public void onFinished() {
                    boolean userIsLogin = UserUtil2.isLogin();
                    if (userIsLogin) {
                        getInviteAwardTask();
                    }
                }
            }, this);
        } else {
            changeLoginState(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers run
        // only while the views they touch exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the same refresh as onHiddenChanged, so tab switches and returns from other activities
     * both redraw the screen.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        topBar.recoverBefore();
        onFragmentShow(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a refresh; hiding does nothing.
        if (!hidden) {
            topBar.recoverBefore();
            onFragmentShow(!hidden);
        }
    }
}
