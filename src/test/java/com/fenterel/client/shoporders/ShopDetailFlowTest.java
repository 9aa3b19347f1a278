package com.fenterel.client.shoporders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.activity.AccountDetailActivity;
import com.fenterel.client.activity.DianpingNewActivity;
import com.fenterel.client.activity.ShopAlbumActivity;
import com.fenterel.client.activity.ShopInfoActivity;
import com.fenterel.client.bean2.BaseBookInfoVo;
import com.fenterel.client.bean2.QueueMarketingActivityBean;
import com.fenterel.client.bean2.ShopDetailEvaluateBean;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.pages.branddetail.BrandDetailActivity;
import com.fenterel.client.pages.shopdetail.ParkDialogFragment;
import com.fenterel.client.pages.shopdetail.ShopDetailActivity;
import com.fenterel.client.pages.shopdetail.ShopDetailOtherDiscountModel;
import com.fenterel.client.pages.shopdetail.ShopDetailOtherDiscountView;
import com.fenterel.client.pages.shopdetail.ShopDetaillShareFragment;
import com.fenterel.client.pages.shopdetail.ShopSpecialDishListActivity;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.widget.ShopDetailImgBanner;
import com.fenterel.client.widget.shopdetail.CustomEvaluateItemLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop detail and the pages it opens (info, album, dishes, booking and its reminder, comments, share). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ShopDetailFlowTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private ShopDetailActivity openDetail() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("shopId", 1001);
        runner.flutterRoute(null, "openShopDetailPage", args);
        ShopDetailActivity detail = runner.startedOf(ShopDetailActivity.class);
        assertNotNull(detail);
        assertTrue(runner.waitFor(() -> AppRunner.texts(detail).contains("老街火锅(人民广场店)")));
        return detail;
    }

    private Activity tap(Activity on, int id) {
        return tap(on.getWindow().getDecorView(), id, on);
    }

    /** The texts of every section: the page's list lays out only the sections on screen, so it is scrolled through. */
    private List<String> sectionTexts(ShopDetailActivity detail) {
        RecyclerView sections = detail.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>(AppRunner.texts(detail));
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            runner.idle();
            texts.addAll(AppRunner.texts(detail));
        }
        return texts;
    }

    /** Scrolls the page's sections until the view with this id is laid out. */
    private View sectionView(ShopDetailActivity detail, int id) {
        RecyclerView sections = detail.findViewById(R.id.recyclerView);
        for (int i = 0; detail.findViewById(id) == null && i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            runner.idle();
        }
        return detail.findViewById(id);
    }

    /** Scrolls the page's sections until the view with this id is laid out, then it to just under the pinned tab bar. */
    private View sectionViewAtTop(ShopDetailActivity detail, int id) {
        RecyclerView sections = detail.findViewById(R.id.recyclerView);
        View view = sectionView(detail, id);
        assertNotNull(view);
        int[] at = new int[2], bar = new int[2];
        view.getLocationInWindow(at);
        detail.findViewById(R.id.stickyLayout).getLocationInWindow(bar);
        sections.scrollBy(0, at[1] - bar[1] - detail.findViewById(R.id.stickyLayout).getHeight());
        runner.idle();
        return view;
    }

    private Activity tap(View in, int id, Activity on) {
        View view = in.findViewById(id);
        assertNotNull(view);
        view.performClick();
        return runner.follow(on);
    }

    @Test
    public void flutterOpensTheShopDetailWithItsSections() throws Exception {
        ShopDetailActivity detail = openDetail();
        List<String> texts = sectionTexts(detail);

        // Tabs, then basic info with booking and dish ordering, queue, queue notes, story, comments, brand, mall.
        assertTrue(texts.containsAll(Arrays.asList("排队", "评论", "商家信息")));
        assertTrue(texts.containsAll(Arrays.asList("西藏中路268号来福士广场5楼", "预约", "包房", "点菜", "招牌菜")));
        assertTrue(texts.containsAll(Arrays.asList("立即取号", "小桌", "1~2人", "大桌", "5人以上", "无需等待")));
        assertTrue(texts.contains("过号请重新取号 到店请留意叫号"));
        assertTrue(texts.contains("二十年老店，手切鲜毛肚。"));
        assertTrue(texts.containsAll(Arrays.asList("锅底偏辣，服务不错。", "评价(2)")));
        assertTrue(texts.containsAll(Arrays.asList("共3家", "来福士广场")));
        // Every section loaded: the old page's retry view stays hidden.
        assertFalse(texts.contains("点击重新加载"));

        // The mall's loaded logo keeps a small place beside its name, and a tap at the mall row opens the mall.
        ImageView logo = (ImageView) sectionView(detail, R.id.mallImg);
        assertTrue(runner.waitFor(() -> logo.getDrawable() != null));
        View name = detail.findViewById(R.id.mallNameTv);
        int[] logoAt = new int[2], nameAt = new int[2];
        logo.getLocationInWindow(logoAt);
        name.getLocationInWindow(nameAt);
        assertTrue(logo.getHeight() < detail.getWindow().getDecorView().getHeight() / 8);
        assertTrue(nameAt[0] >= logoAt[0] + logo.getWidth() && nameAt[1] < logoAt[1] + logo.getHeight());
        runner.tapAt(detail, detail.findViewById(R.id.shopMallLayout));
        FlutterBoostActivity mall = (FlutterBoostActivity) runner.follow(detail);
        assertEquals("/mall/detail", mall.getUrl());
        assertEquals(501, mall.getUrlParams().get("mallId"));
    }

    @Test
    public void youMayAlsoLikeShowsTheRelatedShopsAndAFingerOnACardOpensThatShop() throws Exception {
        ShopDetailActivity detail = openDetail();

        // The brand's other shop leads the cards: scrolled until its card is laid out, then to the list's top.
        RecyclerView sections = detail.findViewById(R.id.recyclerView);
        String name = "老街火锅 徐家汇店";
        for (int i = 0; AppRunner.withText(sections, name) == null && i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            runner.idle();
        }
        View card = (View) AppRunner.withText(sections, name).getParent();
        int[] at = new int[2], list = new int[2];
        card.getLocationInWindow(at);
        sections.getLocationInWindow(list);
        sections.scrollBy(0, at[1] - list[1]);
        runner.idle();
        assertTrue(AppRunner.texts((View) card.getParent().getParent()).contains("你可能还喜欢"));
        assertTrue(AppRunner.texts(card).containsAll(Arrays.asList(name, "火锅", "￥118/人")));

        runner.tapAt(detail, card);
        ShopDetailActivity shop = (ShopDetailActivity) runner.follow(detail);
        assertTrue(runner.waitFor(() -> AppRunner.texts(shop).contains("老街火锅(徐家汇店)")));
    }

    @Test
    public void theCommentsSectionShowsBothCommentsAndOpensTheTappedOne() throws Exception {
        ShopDetailActivity detail = openDetail();
        View comments = (View) sectionView(detail, R.id.item_1).getParent();
        assertTrue(AppRunner.texts(comments).containsAll(Arrays.asList("毛肚很新鲜，排队半小时值得。", "锅底偏辣，服务不错。")));

        runner.tap(comments, "毛肚很新鲜，排队半小时值得。");
        Activity page = runner.follow(detail);
        assertTrue(String.valueOf(shadowOf(AppRunner.webView(page)).getLastLoadedUrl()).contains("comment?id=100101"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theShopsStoryShowsItsArticleAndOpensItAndItsAuthor() throws Exception {
        ShopDetailActivity detail = openDetail();

        // The story, article 401 about 老街火锅: scrolled to a third down the list, below the pinned tab bar.
        RecyclerView sections = detail.findViewById(R.id.recyclerView);
        String title = "毛肚为什么要手切？";
        for (int i = 0; AppRunner.withText(sections, title) == null && i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            runner.idle();
        }
        View story = AppRunner.withText(sections, title);
        assertNotNull(story);
        while (story.getParent() != sections) {
            story = (View) story.getParent();
        }
        int[] at = new int[2], list = new int[2];
        story.getLocationInWindow(at);
        sections.getLocationInWindow(list);
        sections.scrollBy(0, at[1] - list[1] - sections.getHeight() / 3);
        runner.idle();
        assertTrue(AppRunner.texts(story).containsAll(Arrays.asList(title, "2024-04-18", "3400", "120", "更多")));

        // A finger on the card opens the article; one on 更多 its author's page.
        runner.tapAt(detail, AppRunner.withText(story, title));
        Activity article = runner.follow(detail);
        assertTrue(article instanceof HybridActivity);
        assertTrue(String.valueOf(shadowOf(AppRunner.webView(article)).getLastLoadedUrl()).contains("c_webapp/share_article?articleid=401"));
        article.finish();
        runner.tapAt(detail, story.findViewById(R.id.moreTv));
        assertEquals(301, ((AccountDetailActivity) runner.follow(detail)).accountid);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theCommentsShowTheirDishesPicturesAndTagsAndAFingerOnAPictureOpensTheViewerAtIt() throws Exception {
        runner.openLink(null, "mweeclient://shopDetail?id=1001");
        ShopDetailActivity detail = runner.startedOf(ShopDetailActivity.class);
        assertTrue(runner.waitFor(() -> AppRunner.texts(detail).contains("商家信息")));
        View first = sectionViewAtTop(detail, R.id.item_1), comments = (View) first.getParent();
        // Each comment's dishes; the tag row: 全部, then each tag with how many comments carry it.
        assertTrue(AppRunner.texts(comments).containsAll(Arrays.asList("推荐菜: 手切鲜毛肚，虾滑", "推荐菜: 红油锅底",
                "全部(2)", "食材新鲜(2)", "值得排队(1)", "服务热情(1)")));
        // Three of the first comment's four pictures, 共4张 on the third.
        ViewGroup pictures = first.findViewById(R.id.rv_dishes_picture_list);
        assertEquals(3, pictures.getChildCount());
        assertTrue(AppRunner.texts(pictures.getChildAt(2)).contains("共4张"));

        runner.tapAt(detail, pictures.getChildAt(1));
        assertTrue(AppRunner.texts(detail).contains("2/4"));

        // A tag opens its own comment list.
        runner.tap(comments, "值得排队(1)");
        Activity page = runner.follow(detail);
        assertTrue(String.valueOf(shadowOf(AppRunner.webView(page)).getLastLoadedUrl()).contains("shopid=1001&tag=" + Uri.encode("值得排队")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBrandCardShowsTheShopsBrandAndAFingerOnItOpensTheBrand() throws Exception {
        runner.openLink(null, "mweeclient://shopDetail?id=1001");
        ShopDetailActivity detail = runner.startedOf(ShopDetailActivity.class);
        assertTrue(runner.waitFor(() -> AppRunner.texts(detail).contains("商家信息")));
        View card = sectionViewAtTop(detail, R.id.brandInfoLayout);
        assertTrue(AppRunner.texts((View) card.getParent()).containsAll(Arrays.asList("川味老火锅连锁", "共3家")));
        ImageView logo = card.findViewById(R.id.brandImage);
        assertTrue(runner.waitFor(() -> logo.getDrawable() != null));

        runner.tapAt(detail, card);
        BrandDetailActivity brand = (BrandDetailActivity) runner.follow(detail);
        assertTrue(runner.waitFor(() -> AppRunner.texts(brand).containsAll(Arrays.asList("川味老火锅连锁", "品牌门店(3)"))));
    }

    @Test
    public void theBasicSectionOpensShopInfoAndAlbum() throws Exception {
        ShopDetailActivity detail = openDetail();

        Activity info = tap(detail, R.id.openTimeLayout);
        assertEquals(ShopInfoActivity.class, info.getClass());
        assertTrue(AppRunner.texts(info).contains("00:00-24:00"));
        runner.tapAt(info, info.findViewById(R.id.addressInfoLayout));
        assertEquals("/map/shop/nav", ((FlutterBoostActivity) runner.follow(info)).getUrl());

        Activity album = tap(detail.findViewById(R.id.shopImgBanner), R.id.imgCountLayout, detail);
        assertEquals(ShopAlbumActivity.class, album.getClass());
    }

    @Test
    public void theShopsCouponsShowAndARowOpensItsGoodsPage() throws Exception {
        ShopDetailActivity detail = openDetail();
        assertTrue(sectionTexts(detail).contains("限时抢购"));
        View row = (View) sectionView(detail, R.id.mBtBuyNow).getParent();
        // The brand's goods, usable at its three shops, 168 of 236 (7.1折).
        assertTrue(AppRunner.texts((View) row.getParent().getParent()).containsAll(Arrays.asList("商家优惠", "抢购", "7.1折老街火锅双人套餐",
                "￥", "168", "￥236", "2人餐｜随时退", "已售1200", "多店通用")));
        TextView oldPrice = row.findViewById(R.id.mTvOriginalPrice);
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        row.performClick();
        Activity page = runner.follow(detail);
        assertTrue(String.valueOf(shadowOf(AppRunner.webView(page)).getLastLoadedUrl()).contains("c_webapp/goods?id=9001&"));
    }

    @Test
    public void aTapOnTheNoticeOpensItsSheetAtTheBottomThatATapBesideCloses() throws Exception {
        ShopDetailActivity detail = openDetail();
        runner.tapAt(detail, AppRunner.withText(sectionView(detail, R.id.mRvNotice), "过号请重新取号 到店请留意叫号"));
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ShopNoticeBottomSheetDialogFragment");
        View decor = sheet.getDialog().getWindow().getDecorView(), panel = sheet.requireView().findViewById(R.id.layoutSheet);
        assertTrue(AppRunner.texts(panel).contains("过号请重新取号\n\n到店请留意叫号"));
        int[] xy = new int[2];
        panel.getLocationInWindow(xy);
        assertEquals(decor.getHeight(), xy[1] + panel.getHeight());

        runner.tapWindow(decor, panel.getWidth() / 2f, xy[1] + panel.getHeight() / 2f);
        assertTrue(sheet.isAdded());
        runner.tapWindow(decor, panel.getWidth() / 2f, xy[1] / 2f);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void theQueueRewardsShowUnderDiscountsAndARuleWithCouponsOpensThem() throws Exception {
        ShopDetailActivity detail = openDetail();
        RecyclerView rules = (RecyclerView) sectionView(detail, R.id.mRvDiscount);
        assertTrue(AppRunner.texts((View) rules.getParent()).containsAll(Arrays.asList("优惠", "等位有礼",
                "等位≥30分钟，送满100减10券", "等位≥60分钟，送满100减20券2张和鸭血代金券", "等位≥90分钟，赠水果拼盘一份")));
        // Only the rules with coupons show their arrow.
        assertEquals(View.VISIBLE, rules.getChildAt(1).findViewById(R.id.ivDiscountArrow).getVisibility());
        assertEquals(View.GONE, rules.getChildAt(2).findViewById(R.id.ivDiscountArrow).getVisibility());

        runner.tapAt(detail, rules.getChildAt(1));
        DialogFragment coupons = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("QueueCouponDialogFragment");
        assertTrue(AppRunner.texts(coupons.requireView()).containsAll(Arrays.asList("等位≥60分钟", "满减券", "老街火锅满100减20", "x2张",
                "满100元可用", "领取后15天内有效", "代金券", "鲜鸭血代金券", "无门槛")));
    }

    @Test
    public void theParkButtonShowsTheShopsParkingAndShopInfoToo() throws Exception {
        String park = "来福士广场地下停车场B2-B3层，消费满200元可免费停车2小时";
        ShopDetailActivity detail = openDetail();
        sectionView(detail, R.id.parkBtn).performClick();
        runner.idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(ParkDialogFragment.class.getName());
        assertTrue(AppRunner.texts(dialog.requireView()).containsAll(Arrays.asList(park, "取消")));
        dialog.requireView().findViewById(R.id.cancelBtn).performClick();
        runner.idle();
        assertFalse(dialog.isAdded());

        Activity info = tap(detail, R.id.openTimeLayout);
        assertTrue(AppRunner.texts(info).contains(park));
    }

    @Test
    public void theFirstNumberOfThePhonePopupDialsIt() throws Exception {
        runner.openLink(null, "mweeclient://shopDetail?id=1001");
        ShopDetailActivity detail = runner.startedOf(ShopDetailActivity.class);
        assertTrue(runner.waitFor(() -> AppRunner.texts(detail).contains("老街火锅(人民广场店)")));

        sectionView(detail, R.id.shopPhoneBtn).performClick();
        runner.idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Button first = (Button) ((ViewGroup) popup.findViewById(R.id.btnContainer)).getChildAt(0);
        first.performClick();
        runner.idle();

        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + first.getText(), dial.getDataString());
    }

    @Test
    public void moreDishesOpensTheSignatureDishList() throws Exception {
        ShopDetailActivity detail = openDetail();

        sectionView(detail, R.id.moreDishTv);
        Activity dishes = tap(detail, R.id.moreDishTv);
        assertEquals(ShopSpecialDishListActivity.class, dishes.getClass());
        assertTrue(AppRunner.texts(dishes).containsAll(Arrays.asList("招牌菜(6)", "手切鲜毛肚", "冰粉")));
        // The top bar lies at the top with the list below it, and a finger on its back button closes the page.
        View bar = dishes.findViewById(R.id.topBar), list = dishes.findViewById(R.id.recyclerView);
        assertTrue(bar.getTop() == 0 && bar.getHeight() > 0 && bar.getBottom() <= list.getTop());
        runner.tapAt(dishes, dishes.findViewById(R.id.backBtn));
        assertTrue(dishes.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void thePinnedTabBarCoversTheRowsScrolledBeneathIt() throws Exception {
        runner.openLink(null, "mweeclient://shopDetail?id=1003");
        ShopDetailActivity detail = runner.startedOf(ShopDetailActivity.class);
        assertTrue(runner.waitFor(() -> AppRunner.texts(detail).contains("商家信息")));
        ((RecyclerView) detail.findViewById(R.id.recyclerView)).scrollBy(0, 1500);
        runner.idle();

        // The rows, not the window, lie behind the pinned bar: a view as big as the bar holds its words on an opaque ground.
        View bar = detail.findViewById(R.id.stickyLayout);
        assertTrue(AppRunner.texts(bar).containsAll(Arrays.asList("排队", "商家信息")));
        boolean onGround = false;
        for (View v = AppRunner.withText(bar, "排队"); v != bar.getParent(); v = (View) v.getParent()) {
            onGround |= v.getBackground() != null && v.getBackground().getOpacity() == PixelFormat.OPAQUE
                    && v.getWidth() == bar.getWidth() && v.getHeight() == bar.getHeight();
        }
        assertTrue(onGround);
    }

    private BaseBookInfoVo bookInfo(int shopId) {
        Map<String, Object> args = new HashMap<>();
        args.put("shopid", shopId);
        return Rest.api().loadBaseBookInfo(args).blockingFirst().getData();
    }

    @Test
    public void aFullyBookedShopSetsAndCancelsTheBookingReminder() throws Exception {
        runner.logInByApi("13800004444");
        runner.openLink(null, "mweeclient://shopDetail?id=1002");
        ShopDetailActivity detail = runner.startedOf(ShopDetailActivity.class);
        assertTrue(runner.waitFor(() -> AppRunner.texts(detail).contains("近期已订满,有空位时提醒我")));

        runner.tap(detail.getWindow().getDecorView(), "设置提醒");
        assertTrue(runner.waitFor(() -> AppRunner.texts(detail).contains("取消提醒")));
        assertTrue(runner.waitFor(() -> bookInfo(1002).isRemindSeted()));

        runner.tap(detail.getWindow().getDecorView(), "取消提醒");
        assertTrue(runner.waitFor(() -> AppRunner.texts(detail).contains("设置提醒")));
        // The button flips before the server answers: wait for the server's state.
        assertTrue(runner.waitFor(() -> !bookInfo(1002).isRemindSeted()));
    }

    @Test
    public void aPausedQueueSetsItsReminderFromTheQueueSection() throws Exception {
        runner.logInByApi("13800004444");
        runner.openLink(null, "mweeclient://shopDetail?id=1005");
        ShopDetailActivity detail = runner.startedOf(ShopDetailActivity.class);
        assertTrue(runner.waitFor(() -> AppRunner.texts(detail).contains("设置提醒")));

        runner.tap(sectionView(detail, R.id.tv_set_remind_word), "设置提醒");
        assertTrue(runner.waitFor(() -> AppRunner.texts(detail).contains("取消提醒")));
        assertEquals("已设置提醒", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownShopShowsTheServersMessage() throws Exception {
        runner.openLink(null, "mweeclient://shopDetail?id=9999");
        ShopDetailActivity detail = runner.startedOf(ShopDetailActivity.class);
        assertNotNull(detail);
        assertTrue(runner.waitFor(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void shopDetailLinkHandsTheBookingFilterToThePage() throws Exception {
        String filter = "{\"date\":\"20261218\",\"time\":\"18:00\",\"peopleCount\":2}";
        runner.openLink(null, "mweeclient://shopDetail?id=1001&bookfiltrate=" + Uri.encode(filter));
        ShopDetailActivity detail = runner.startedOf(ShopDetailActivity.class);
        assertNotNull(detail);
        assertEquals(filter, detail.mBookfiltrate);
    }

    @Test
    public void bookATableAtTheFirstFreeTimeOpensTheBookingForm() throws Exception {
        ShopDetailActivity detail = openDetail();

        detail.findViewById(R.id.bookView).performClick();
        assertTrue(runner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));

        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String sent = form.getExtras().toString();
        assertTrue(sent.contains("c_webapp/book/pay?shopid=1001"));
        assertTrue(sent.contains("bookfiltrate="));
    }

    @Test
    public void commentsShopLinkOpensTheCommentPage() throws Exception {
        runner.logInByApi("13800003333");
        runner.openLink(null, "mweeclient://commentsShop?id=1001");
        DianpingNewActivity comments = runner.startedOf(DianpingNewActivity.class);
        assertNotNull(comments);
        assertTrue(AppRunner.texts(comments).contains("我要吐槽"));

        runner.tapAt(comments, comments.findViewById(R.id.hert_3));
        assertTrue(comments.findViewById(R.id.hert_3).isSelected() && comments.findViewById(R.id.hert_1).isSelected());
        assertFalse(comments.findViewById(R.id.hert_4).isSelected());
    }

    @Test
    public void shareWithoutWeChatOpensItsStorePage() throws Exception {
        ShopDetailActivity detail = openDetail();
        detail.findViewById(R.id.shareBtn).performClick();
        runner.idle();
        Fragment panel = detail.getSupportFragmentManager().findFragmentByTag(ShopDetaillShareFragment.Companion.getClass().getName());
        assertNotNull(panel);

        panel.requireView().findViewById(R.id.weixin).performClick();
        runner.idle();

        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("pkgname=com.tencent.mm"));
        assertTrue(panel.isRemoving() || !panel.isAdded());
    }

    @Test
    public void aRuleAfterOneWithoutTextOpensItsOwnCoupons() throws Exception {
        ShopDetailActivity detail = openDetail();
        RecyclerView rules = (RecyclerView) sectionView(detail, R.id.mRvDiscount);
        View section = rules;
        while (!(section instanceof ShopDetailOtherDiscountView)) {
            section = (View) section.getParent();
        }
        QueueMarketingActivityBean v2 = new Gson().fromJson("{\"title\":\"等位有礼\",\"details\":["
                + "{\"wait\":30,\"description\":\"\",\"coupons\":[{\"type\":\"满减券\",\"name\":\"满100减10\",\"total\":1}]},"
                + "{\"wait\":60,\"description\":\"等位≥60分钟，送满100减20券\",\"coupons\":[{\"type\":\"满减券\",\"name\":\"满100减20\",\"total\":1}]}]}",
                QueueMarketingActivityBean.class);
        ((ShopDetailOtherDiscountView) section).setData(new ShopDetailOtherDiscountModel(null, null, v2, false));
        runner.idle();

        runner.tapAt(detail, rules.getChildAt(0));
        DialogFragment coupons = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("QueueCouponDialogFragment");
        assertTrue(AppRunner.texts(coupons.requireView()).containsAll(Arrays.asList("等位≥60分钟", "满100减20")));
    }

    @Test
    public void aCommentWithoutACreationTimeStillShows() throws Exception {
        CustomEvaluateItemLayout comment = (CustomEvaluateItemLayout) sectionView(openDetail(), R.id.item_1);
        comment.setData(new Gson().fromJson("{\"messages\":\"味道不错\"}", ShopDetailEvaluateBean.class));
        assertTrue(AppRunner.texts(comment).contains("味道不错"));
    }

    @Test
    public void aBannerGivenMoreThanFiveImagesAfterThreeLetsASlideOpenTheAlbum() throws Exception {
        ShopDetailActivity detail = openDetail();
        ShopDetailImgBanner banner = detail.findViewById(R.id.shopImgBanner);
        banner.setData(Arrays.asList("a", "b", "c"));
        banner.setData(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h"));
        assertTrue(banner.findViewById(R.id.scrollSlideLayout).isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theListSettlingOnTheQueueSelectsTheQueueTab() throws Exception {
        ShopDetailActivity detail = openDetail();
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        runner.idle();
        ((RecyclerView) detail.findViewById(R.id.recyclerView)).smoothScrollToPosition(2);
        runner.idle();
        assertEquals("排队", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
    }
}
