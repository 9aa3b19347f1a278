package com.fenterel.client.accflutter;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.activity.AboutActivity;
import com.fenterel.client.activity.AccountDetailActivity;
import com.fenterel.client.activity.AccountSafetyActivity;
import com.fenterel.client.activity.ConfigActivity;
import com.fenterel.client.activity.EditNickNameActivity;
import com.fenterel.client.activity.EditeProfileActivity;
import com.fenterel.client.activity.MyAttentionActivity;
import com.fenterel.client.activity.PrivacyActivity;
import com.fenterel.client.activity.ProtocolActivity;
import com.fenterel.client.activity.SetActivity;
import com.fenterel.client.activity.ShopFavoriteActivity;
import com.fenterel.client.activity.TuCaoActivity;
import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.activity.mine.UserAuthVerifyActivity;
import com.fenterel.client.activity.mine.UserInfoListActivity;
import com.fenterel.client.app.PJConfig;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.pages.branddetail.BrandDetailActivity;
import com.fenterel.client.pages.logout.UserLogoutActivity;
import com.fenterel.client.pages.logout.UserLogoutVerifyMobileActivity;
import com.fenterel.client.pages.shopdetail.ShopDetailActivity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.widget.OptionItemLayout;
import com.fenterel.modelview.wheel.WheelView;
import com.fenterel.client.widget.recyclerview.footer.AutoLoadMoreViewHolder;
import com.fenterel.client.widget.recyclerview.footer.LoadMoreState;
import com.fenterel.client.widget.recyclerview.footer.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account's profile, mobile, cancellation, settings pages and feedback, each from the started app. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String NEW_MOBILE = "13900002222";

    private Steps app;

    @Before
    public void setUp() throws Exception {
        app = new Steps();
    }

    @After
    public void tearDown() {
        app.runner.stop();
    }

    @Test
    public void changeMobileFromProfile() throws Exception {
        app.logIn();
        EditeProfileActivity profile = app.open(EditeProfileActivity.class, "openEditProfilePage");
        assertEquals("1380****111", profile.getBinding().mobileLayout.getDescText());

        profile.getBinding().mobileLayout.performClick();
        UserBindOrChangeMobileActivity change = (UserBindOrChangeMobileActivity) app.runner.follow(profile);
        app.runner.requestCode(change, R.id.phoneEt, R.id.getCodeBtn, NEW_MOBILE);
        AppRunner.type(change, R.id.codeEt, app.runner.server.smsCode(NEW_MOBILE));
        change.findViewById(R.id.bindBtn).performClick();
        assertTrue(app.runner.waitFor(change::isFinishing));
        app.runner.returnResult(profile, change);

        assertEquals(NEW_MOBILE, UserUtil2.getMobile());
        assertEquals("139****2222", profile.getBinding().mobileLayout.getDescText());
    }

    @Test
    public void editNickname() throws Exception {
        app.logIn();
        EditeProfileActivity profile = app.open(EditeProfileActivity.class, "openEditProfilePage");

        profile.getBinding().nickNameLayout.performClick();
        EditNickNameActivity edit = (EditNickNameActivity) app.runner.follow(profile);
        EditText input = edit.findViewById(R.id.nickNameInput);
        assertEquals("食客1111", input.getText().toString());
        input.setText("川菜控");
        edit.findViewById(R.id.textBtn).performClick();
        app.runner.returnResult(profile, edit);
        assertTrue(app.runner.waitFor(() -> "川菜控".equals(UserUtil2.getUser().getNickName())));

        assertEquals("川菜控", profile.getBinding().nickNameLayout.getDescText());
    }

    @Test
    public void infoListOpensAfterSmsReverification() throws Exception {
        app.logIn();
        SetActivity set = app.open(SetActivity.class, "openSetting");
        set.findViewById(R.id.mOlInfoCollection).performClick();
        UserAuthVerifyActivity verify = (UserAuthVerifyActivity) app.runner.follow(set);

        verify.findViewById(R.id.mTvCode).performClick();
        app.runner.passCaptcha(verify);
        assertTrue(app.runner.waitFor(() -> app.runner.server.smsCode(Steps.MOBILE) != null));
        AppRunner.type(verify, R.id.mEtCode, "x" + app.runner.server.smsCode(Steps.MOBILE));
        verify.findViewById(R.id.mTvSure).performClick();
        assertTrue(app.runner.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        AppRunner.type(verify, R.id.mEtCode, app.runner.server.smsCode(Steps.MOBILE));
        verify.findViewById(R.id.mTvSure).performClick();
        assertTrue(app.runner.waitFor(verify::isFinishing));
        UserInfoListActivity infoList = app.awaitTop(UserInfoListActivity.class);

        infoList.findViewById(R.id.mOlUserInfo).performClick();
        app.awaitTop(EditeProfileActivity.class);
    }

    /** On a phone's screen (the start command's), by a finger: 申请注销, then the code page filled in from the top. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void cancelAccountWithSmsCode() throws Exception {
        app.logIn();
        SetActivity set = app.open(SetActivity.class, "openSetting");
        set.findViewById(R.id.logoff).performClick();
        AccountSafetyActivity safety = (AccountSafetyActivity) app.runner.follow(set);
        safety.findViewById(R.id.logoff).performClick();
        UserLogoutActivity notice = (UserLogoutActivity) app.runner.follow(safety);

        // The notice's button asks the server whether the account can go; with a bound mobile the code check opens,
        // which first passes the captcha and sends an SMS code.
        app.runner.tapAt(notice, AppRunner.withText(notice.getWindow().getDecorView(), "申请注销"));
        UserLogoutVerifyMobileActivity verify = app.startNext(UserLogoutVerifyMobileActivity.class);
        app.runner.passCaptcha(verify);
        assertTrue(app.runner.waitFor(() -> app.runner.server.smsCode(Steps.MOBILE) != null));
        // The top bar at the top, then the phone, the code and 下一步; no image-code part until the server asks for one;
        // the countdown's white digits on a ground.
        int[] y = new int[4];
        int[] ids = {R.id.topBar, R.id.phoneEt, R.id.codeEt, R.id.nextStepBtn};
        for (int i = 0; i < ids.length; i++) {
            int[] xy = new int[2];
            verify.findViewById(ids[i]).getLocationInWindow(xy);
            y[i] = xy[1];
        }
        assertEquals(0, verify.findViewById(R.id.topBar).getTop());
        assertTrue(Arrays.toString(y), y[0] < y[1] && y[1] < y[2] && y[2] < y[3]);
        assertFalse(verify.findViewById(R.id.imgCodeEt).isShown());
        assertTrue(verify.findViewById(R.id.sendCodeBtn).getBackground() != null);
        AppRunner.type(verify, R.id.codeEt, app.runner.server.smsCode(Steps.MOBILE));
        app.runner.tapAt(verify, AppRunner.withText(verify.getWindow().getDecorView(), "下一步"));
        assertTrue(app.runner.waitFor(verify::isFinishing));
        UserLogoutActivity done = app.awaitTop(UserLogoutActivity.class);

        assertFalse(UserUtil2.isLogin());
        assertTrue(notice.isFinishing());
        assertTrue(AppRunner.texts(done).contains("账号已注销"));
    }

    @Test
    public void favouritesListTheSavedGoods() throws Exception {
        // The favourites route needs a bound mobile (BindMobileInterceptor): logged out, the login screen comes first.
        UserLoginActivity login = app.open(UserLoginActivity.class, "openCollectPage");
        app.runner.logInOn(login, Steps.MOBILE);
        app.runner.returnResult(app.top(), login);
        Activity favourites = app.awaitTop(ShopFavoriteActivity.class);

        assertTrue(app.runner.waitFor(() -> AppRunner.texts(favourites).contains("江南小馆100元代金券")));
        // a tap on the goods row (its content layout takes the tap) opens the goods page
        app.runner.tap(favourites.getWindow().getDecorView(), "江南小馆100元代金券");
        Activity goods = app.awaitTop(HybridActivity.class);
        assertTrue(app.runner.waitFor(() -> String.valueOf(shadowOf(AppRunner.webView(goods)).getLastLoadedUrl())
                .contains("goods?id=9002")));
    }

    /** Goods un-faved from the list shorten the server's pages: the later page comes back empty and the goods shown stay. */
    @Test
    @SuppressWarnings("unchecked")
    public void anEmptyLaterPageOfFavouriteGoodsKeepsTheGoodsShown() throws Exception {
        app.logIn();
        Field backend = app.runner.server.getClass().getDeclaredField("backend");
        backend.setAccessible(true);
        Object server = backend.get(app.runner.server);
        Field byMobile = server.getClass().getDeclaredField("byMobile");
        byMobile.setAccessible(true);
        Object user = ((Map<String, Object>) byMobile.get(server)).get(Steps.MOBILE);
        Field favGoods = user.getClass().getDeclaredField("favGoods");
        favGoods.setAccessible(true);
        List<Map<String, Object>> goods = (List<Map<String, Object>>) favGoods.get(user);
        // 21 goods saved: two pages of 20.
        for (int i = 1; i <= 20; i++) {
            Map<String, Object> more = new HashMap<>(goods.get(0));
            more.put("goodId", 9100 + i);
            more.put("title", "收藏商品" + i);
            goods.add(more);
        }
        Activity favourites = app.open(ShopFavoriteActivity.class, "openCollectPage");
        assertTrue(app.runner.waitFor(() -> AppRunner.texts(favourites).contains("江南小馆100元代金券")));

        // One is un-faved from its row, then the list is scrolled to its end: page 2 of the 20 left is empty.
        favourites.findViewById(R.id.mBtDelete).performClick();
        assertTrue(app.runner.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView list = favourites.findViewById(R.id.mRvGoods);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        String end = favourites.getString(R.string.loadmore_end_text);
        assertTrue(app.runner.waitFor(() -> AppRunner.texts(favourites).contains(end)
                || !AppRunner.texts(favourites).contains("收藏商品19")));
        assertTrue(AppRunner.texts(favourites).contains("收藏商品19"));
    }

    /** Un-faving goods while the server can't be reached says so and takes the loading cover away again. */
    @Test
    public void aFailedUnfaveTakesTheLoadingAway() throws Exception {
        app.logIn();
        Activity favourites = app.open(ShopFavoriteActivity.class, "openCollectPage");
        assertTrue(app.runner.waitFor(() -> AppRunner.texts(favourites).contains("江南小馆100元代金券")));
        app.runner.server.stop();

        favourites.findViewById(R.id.mBtDelete).performClick();
        assertTrue(app.runner.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
        View loading = favourites.findViewById(R.id.mLoadingView);
        assertTrue(app.runner.waitFor(() -> !loading.isShown()));
    }

    @Test
    public void favouritesListTheSavedShop() throws Exception {
        app.logIn();
        ShopDetailActivity detail = app.openLink(ShopDetailActivity.class, "mweeclient://shopDetail?id=1001");
        assertTrue(app.runner.waitFor(() -> detail.findViewById(R.id.faveBtn).isShown()));
        detail.findViewById(R.id.faveBtn).performClick();
        assertTrue(app.runner.waitFor(() -> detail.findViewById(R.id.faveBtn).isSelected()));
        Activity favourites = app.open(ShopFavoriteActivity.class, "openCollectPage");
        // The top bar, then the tabs, then the pages down to the screen's bottom.
        View bar = favourites.findViewById(R.id.topBar), tabs = favourites.findViewById(R.id.tab);
        View pages = favourites.findViewById(R.id.viewPager);
        assertTrue(bar.getTop() == 0 && bar.getBottom() <= tabs.getTop() && tabs.getBottom() <= pages.getTop());
        assertEquals(((View) pages.getParent()).getHeight(), pages.getBottom());

        app.runner.tap(favourites.getWindow().getDecorView(), "餐厅");
        assertTrue(app.runner.waitFor(() -> AppRunner.texts(favourites).contains("老街火锅(人民广场店)")));
        app.runner.tapAt(favourites, favourites.findViewById(R.id.backBtn));
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void aFavouriteBrandOpensItsPage() throws Exception {
        app.logIn();
        BrandDetailActivity brand = app.openLink(BrandDetailActivity.class,
                "mweeclient://brandDetail?id=201&name=" + android.net.Uri.encode("老街火锅"));
        assertTrue(app.runner.waitFor(() -> AppRunner.texts(brand).contains("品牌门店(3)")));
        app.runner.tapAt(brand, brand.findViewById(R.id.faveBtn));
        assertTrue(app.runner.waitFor(() -> brand.findViewById(R.id.faveBtn).isSelected()));
        Activity favourites = app.open(ShopFavoriteActivity.class, "openCollectPage");

        app.runner.tap(favourites.getWindow().getDecorView(), "品牌");
        assertTrue(app.runner.waitFor(() -> AppRunner.texts(favourites).contains("老街火锅")));
        app.runner.tap(favourites.getWindow().getDecorView(), "老街火锅");
        BrandDetailActivity page = app.awaitTop(BrandDetailActivity.class);
        assertTrue(page != brand);
        assertEquals(201, page.mBrandId);

        // Back on the list, the row's delete button un-faves the brand.
        page.finish();
        app.runner.idle();
        favourites.findViewById(R.id.btn_delete_item).performClick();
        assertTrue(app.runner.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void followAnAuthorThenListFollowed() throws Exception {
        app.logIn();
        Activity author = app.openLink(AccountDetailActivity.class, "mweeclient://authorPage?authorId=301");
        assertTrue(app.runner.waitFor(() -> AppRunner.texts(author).contains("老街火锅官方")));

        author.findViewById(R.id.attationBtn).performClick();
        assertTrue(app.runner.waitFor(() -> AppRunner.texts(author).contains("已关注")));
        Activity followed = app.openLink(MyAttentionActivity.class, "mweeclient://myFollowed");

        assertTrue(app.runner.waitFor(() -> AppRunner.texts(followed).contains("老街火锅官方")));
    }

    @Test
    public void anUnknownAuthorShowsTheServersMessage() throws Exception {
        Activity author = app.openLink(AccountDetailActivity.class, "mweeclient://authorPage?authorId=9999");
        assertTrue(app.runner.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppRunner.texts(author).contains(author.getString(R.string.loadmore_failed_text)));
    }

    /** On a phone's screen (the start command's) the three rows fit, each whole. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void followedListShowsEveryFollowedAuthor() throws Exception {
        app.logIn();
        // Following no one, the page offers the local server's three authors: each is followed from its row.
        Activity offered = app.openLink(MyAttentionActivity.class, "mweeclient://myFollowed");
        for (String author : AUTHORS) {
            assertTrue(author, app.runner.waitFor(() -> row(offered, author) != null));
            View row = row(offered, author);
            app.runner.tap(row, "+ 关注");
            assertTrue(author, app.runner.waitFor(() -> AppRunner.withText(row, "已关注") != null));
        }
        offered.onBackPressed();
        Activity followed = app.openLink(MyAttentionActivity.class, "mweeclient://myFollowed");

        for (String author : AUTHORS) {
            assertTrue(author, app.runner.waitFor(() -> row(followed, author) != null
                    && AppRunner.withText(row(followed, author), "已关注") != null));
        }
    }

    private static final String[] AUTHORS = {"老街火锅官方", "上海吃货日记", "城市美食指南"};

    /** The list's row showing this author, laid out with a height and whole inside the list's visible part, or null. */
    private static View row(Activity page, String author) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        View name = AppRunner.withText(list, author);
        View row = name == null ? null : list.findContainingItemView(name);
        return row != null && row.getHeight() > 0 && row.getTop() >= 0 && row.getBottom() <= list.getHeight() ? row : null;
    }

    @Test
    public void aboutOpensEnvironmentConfigWithHourCode() throws Exception {
        SetActivity set = app.open(SetActivity.class, "openSetting");
        set.findViewById(R.id.about).performClick();
        AboutActivity about = (AboutActivity) app.runner.follow(set);

        // Four quick taps on the version, then a long press asks for the code of this hour.
        for (int i = 0; i < 4; i++) {
            about.findViewById(R.id.versionTv).performClick();
        }
        about.findViewById(R.id.versionTv).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.numberEt)).setText(DateFormat.format("yyyyMMddHH", System.currentTimeMillis()));
        dialog.findViewById(R.id.rightBtn).performClick();
        Activity config = app.runner.follow(about);

        assertEquals(ConfigActivity.class, config.getClass());
        // The environment part shows the one the run selected: the local server.
        String env = AppRunner.texts(config).toString();
        assertTrue(env, env.contains("127.0.0.1:" + app.runner.server.getPort()));
    }

    /** The settings page's clear cache popup and logout confirmation: their windows are transparent, so their words lie on their own ground. */
    @Test
    public void settingsPopupAndConfirmationShowTheirWordsOnTheirGround() throws Exception {
        app.logIn();
        SetActivity set = app.open(SetActivity.class, "openSetting");
        // Something in the cache, so the popup offers to clear it (an empty cache only gets a toast).
        File cached = new File(PJConfig.getRootDirFiles(set), "cached.json");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        set.findViewById(R.id.clearCacheLayout).performClick();
        app.runner.idle();
        View popup = AppRunner.dialogAndPopupWindows().get(0);
        assertTrue(AppRunner.texts(popup).containsAll(Arrays.asList("清除缓存", "取消")));
        assertEquals(Collections.emptyList(), AppRunner.wordsOnNoGround(popup));
        AppRunner.withText(popup, "取消").performClick();
        app.runner.idle();

        set.findViewById(R.id.logoutBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(Collections.emptyList(), AppRunner.wordsOnNoGround(confirm.getWindow().getDecorView()));
    }

    @Test
    public void privacyOpensProtocolPage() throws Exception {
        SetActivity set = app.open(SetActivity.class, "openSetting");
        set.findViewById(R.id.privacyLayout).performClick();
        PrivacyActivity privacy = (PrivacyActivity) app.runner.follow(set);

        privacy.findViewById(R.id.protocolLayout).performClick();
        Activity protocol = app.runner.follow(privacy);

        assertEquals(ProtocolActivity.class, protocol.getClass());
        assertTrue(shadowOf(AppRunner.webView(protocol)).getLastLoadedUrl().startsWith("http"));
    }

    @Test
    public void feedbackNeedsTenCharactersThenReachesServer() throws Exception {
        app.logIn();
        TuCaoActivity tuCao = app.open(TuCaoActivity.class, "openTuCaoPage");
        EditText text = tuCao.findViewById(R.id.editText);

        text.setText("太慢了");
        tuCao.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入至少10个字符再提交", ShadowToast.getTextOfLatestToast());

        text.setText("排队叫号的提醒来得太晚了，希望提前一些");
        tuCao.findViewById(R.id.submitBtn).performClick();
        assertTrue(app.runner.waitFor(tuCao::isFinishing));
    }

    @Test
    public void weChatLoginNeverSignsInByItself() throws Exception {
        UserLoginActivity login = app.openLogin();
        ((android.widget.CheckBox) login.findViewById(R.id.protocolCheckBox)).setChecked(true);

        login.findViewById(R.id.wxLoginBtn).performClick();
        app.runner.idle();

        assertEquals("您的设备未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil2.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logInFirstForRouteThatNeedsLogin() throws Exception {
        // "My followed" needs login: the link's handler opens the login screen first, then the route goes on.
        UserLoginActivity login = app.openLink(UserLoginActivity.class, "mweeclient://myFollowed");

        app.runner.logInOn(login, Steps.MOBILE);
        app.runner.returnResult(app.top(), login);

        app.awaitTop(MyAttentionActivity.class);
    }

    /** A January birthday fills the day wheel; moving February 29 of 2000 on to 2001 confirms the 28th. */
    @Test
    public void birthdayWheelsOfferOnlyRealDates() throws Exception {
        app.logIn();
        UserBean born = new UserBean();
        born.setBirthday("2000-1-15");
        UserUtil2.setUser(born);
        EditeProfileActivity profile = app.open(EditeProfileActivity.class, "openEditProfilePage");
        profile.getBinding().birthdayLayout.performClick();
        app.runner.idle();
        View sheet = ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("selectBirthdayBottomFragment")).requireView();
        WheelView year = sheet.findViewById(R.id.yearWv), month = sheet.findViewById(R.id.monthWv), day = sheet.findViewById(R.id.dayWv);
        assertEquals(31, day.getViewAdapter().getItemsCount());

        month.setCurrentItem(1);
        day.setCurrentItem(28);
        year.setCurrentItem(year.getCurrentItem() + 1);
        sheet.findViewById(R.id.confirmBtn).performClick();
        assertEquals("2001-2-28", profile.getBinding().birthdayLayout.getDescText());
    }

    /** An author page's footer that failed, was retried and reached the end loads nothing more when tapped. */
    @Test
    public void aTapOnTheEndFooterLoadsNoMore() {
        RecyclerView list = new RecyclerView(app.main);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(app.main));
        AutoLoadMoreViewHolder footer = AutoLoadMoreViewHolder.create(list);
        int[] loads = {0};
        OnLoadMoreListener listener = () -> loads[0]++;
        footer.setCallback(holder -> holder.onBindViewHolder(LoadMoreState.STATE_LOADING, listener));
        footer.onBindViewHolder(LoadMoreState.STATE_FAILED, listener);
        footer.itemView.performClick();
        footer.onBindViewHolder(LoadMoreState.STATE_END, listener);
        footer.itemView.performClick();
        assertEquals(1, loads[0]);
    }
}
