package com.fenterel.client.lists;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.activity.AccountDetailActivity;
import com.fenterel.client.activity.RecommendDinnerRoomActivity;
import com.fenterel.client.pages.branddetail.BrandDetailActivity;
import com.fenterel.client.pages.branddetail.BrandPickDishActivity;
import com.fenterel.client.pages.brandlist.BrandListActivity;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.pages.shopdetail.ShopDetailActivity;
import com.fenterel.client.start.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.fenterel.client.lists.ListSteps.args;
import static com.fenterel.client.lists.ListSteps.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A brand's detail page with its shops and dishes, and recommending a restaurant, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class BrandTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = ListSteps.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aBrandInTheBrandListOpensItsDetailWithItsShops() throws Exception {
        runner.openLink(null, "mweeclient://brandList");
        BrandListActivity list = runner.startedOf(BrandListActivity.class);
        assertNotNull(list);
        assertTrue(shows(runner, list, "老街火锅"));
        // A row's loaded logo keeps its own small place beside the row's words.
        assertTrue(list.findViewById(R.id.brandLogoImg).getHeight() < list.getWindow().getDecorView().getHeight() / 4);
        // Brand 201's row spans the list: its whole description, and its one banner 660 px wide in view.
        RecyclerView brands = list.findViewById(R.id.recyclerView);
        View row = brands.getChildAt(0);
        assertEquals(brands.getWidth(), row.getWidth());
        assertTrue(shows(runner, list, "“川味老火锅连锁”"));
        TextView desc = row.findViewById(R.id.descTv);
        assertTrue(desc.getWidth() >= desc.getPaint().measureText(desc.getText().toString()));
        Rect banner = new Rect();
        ((RecyclerView) row.findViewById(R.id.imageRecyclerView)).getChildAt(0).getGlobalVisibleRect(banner);
        assertEquals(660, banner.width());
        runner.tap(list.getWindow().getDecorView(), "老街火锅");
        runner.follow(list);

        BrandDetailActivity detail = runner.startedOf(BrandDetailActivity.class);
        assertNotNull(detail);
        assertTrue(AppRunner.texts(detail).toString(), shows(runner, detail, "品牌门店(3)"));
        assertTrue(AppRunner.texts(detail).contains("川味老火锅连锁"));
        // The brand's comments follow its rows (basic, story, dishes), each naming its shop.
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        assertTrue(runner.waitFor(() -> rows.getAdapter().getItemCount() > 3));
        rows.scrollToPosition(3);
        assertTrue(AppRunner.texts(detail).toString(), shows(runner, detail, "来自 老街火锅 人民广场店"));

        // Back on the list, a finger on the top bar's back button closes it.
        detail.finish();
        runner.tapAt(list, list.findViewById(R.id.backBtn));
        assertTrue(list.isFinishing());
    }

    @Test
    public void moreDishesOpensAllTheBrandsDishes() throws Exception {
        BrandDetailActivity detail = openBrand201();

        // The dish row follows the brand's basic row and its story; its own 更多 (the story has one too).
        ((RecyclerView) detail.findViewById(R.id.recyclerView)).scrollToPosition(2);
        runner.idle();
        runner.tapAt(detail, ((View) detail.findViewById(R.id.dishRecyclerView).getParent()).findViewById(R.id.moreTv));
        runner.follow(detail);

        BrandPickDishActivity dishes = runner.startedOf(BrandPickDishActivity.class);
        assertNotNull(dishes);
        // All six of the brand's dishes (its row shows four), in the shops' order.
        assertEquals(6, ((RecyclerView) dishes.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(AppRunner.texts(dishes).contains("手切鲜毛肚"));
        // The list lies under the page's top bar, whose back arrow closes the page.
        View bar = dishes.findViewById(R.id.topBar);
        int[] barAt = new int[2], listAt = new int[2];
        bar.getLocationInWindow(barAt);
        dishes.findViewById(R.id.recyclerView).getLocationInWindow(listAt);
        assertTrue(bar.getHeight() > 0 && barAt[1] + bar.getHeight() == listAt[1]);
        runner.tapAt(dishes, dishes.findViewById(R.id.backBtn));
        assertTrue(dishes.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBrandsDishPicturesLieInTwoColumnsAndAFingerOnOneOpensTheViewer() throws Exception {
        BrandDetailActivity detail = openBrand201();

        // The dish row (after the basic row and the story) brought to the list's top.
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        rows.scrollToPosition(2);
        runner.idle();
        RecyclerView pictures = detail.findViewById(R.id.dishRecyclerView);
        int[] at = new int[2], list = new int[2];
        pictures.getLocationInWindow(at);
        rows.getLocationInWindow(list);
        rows.scrollBy(0, at[1] - list[1]);
        runner.idle();

        // Four pictures, two to a line, across the list's width.
        assertEquals(rows.getWidth(), pictures.getWidth());
        assertEquals(4, pictures.getChildCount());
        View first = pictures.findViewHolderForAdapterPosition(0).itemView, second = pictures.findViewHolderForAdapterPosition(1).itemView,
                third = pictures.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(first.getWidth() > 0 && first.getTop() == second.getTop() && second.getLeft() >= first.getRight());
        assertTrue(third.getTop() >= first.getBottom() && second.getRight() <= pictures.getWidth());

        runner.tapAt(detail, second);
        assertTrue(AppRunner.texts(detail).contains("2/4"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBrandsStoryShowsItsArticleAndOpensItAndItsAuthor() throws Exception {
        BrandDetailActivity detail = openBrand201();

        // The story, article 401 about 老街火锅, follows the basic row: its title at the list's top.
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        View title = textAtTop(detail, "毛肚为什么要手切？"), story = title;
        while (story.getParent() != rows) {
            story = (View) story.getParent();
        }
        assertTrue(AppRunner.texts(story).containsAll(Arrays.asList("2024-04-18", "3400", "120", "更多")));

        // A finger on the card opens the article; one on 更多 its author's page.
        runner.tapAt(detail, title);
        Activity article = runner.follow(detail);
        assertTrue(article instanceof HybridActivity);
        assertTrue(String.valueOf(shadowOf(AppRunner.webView(article)).getLastLoadedUrl()).contains("c_webapp/share_article?articleid=401"));
        article.finish();
        runner.tapAt(detail, story.findViewById(R.id.moreTv));
        assertEquals(301, ((AccountDetailActivity) runner.follow(detail)).accountid);
    }

    @Test
    public void theNearestShopOnTheBrandPageOpensItsDetail() throws Exception {
        BrandDetailActivity detail = openBrand201();

        // The nearest shop's name, as a finger taps it.
        runner.tap(detail.findViewById(R.id.brandInclude), "老街火锅");
        Activity shop = runner.follow(detail);
        assertEquals(ShopDetailActivity.class, shop.getClass());
    }

    @Test
    public void aFingerOnABrandCommentOpensItsPage() throws Exception {
        BrandDetailActivity detail = openBrand201();

        runner.tapAt(detail, textAtTop(detail, "毛肚很新鲜，排队半小时值得。"));
        Activity page = runner.follow(detail);
        assertTrue(String.valueOf(shadowOf(AppRunner.webView(page)).getLastLoadedUrl()).contains("c_webapp/comment?id=100101"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCommentShowsItsPicturesAndAFingerOnOneOpensTheViewerAtIt() throws Exception {
        BrandDetailActivity detail = openBrand201();

        View row = textAtTop(detail, "毛肚很新鲜，排队半小时值得。");
        while (row.getId() != R.id.commentItemLayout) {
            row = (View) row.getParent();
        }
        // Three of its four pictures, 共4张 over them.
        RecyclerView pictures = row.findViewById(R.id.commentImageRecyclerView);
        assertEquals(3, pictures.getChildCount());
        assertTrue(row.findViewById(R.id.countTv).isShown() && AppRunner.texts(row).contains("共4张"));

        runner.tapAt(detail, pictures.getChildAt(1));
        assertTrue(AppRunner.texts(detail).contains("2/4"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBrandPageShowsTheBrandsNameInItsHeader() throws Exception {
        BrandDetailActivity detail = openBrand201();
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        TextView name = detail.findViewById(R.id.brandNameTv);
        View place = detail.findViewById(R.id.brandNameLayout), basic = (View) place.getParent();
        int height = basic.getHeight();

        // A finger moves the page a little: the name follows it toward the top bar and still shows; its row keeps its height.
        rows.scrollBy(0, 10);
        runner.idle();
        assertEquals("老街火锅", name.getText().toString());
        assertTrue(name.isShown() && name.getHeight() > 0);
        assertEquals(height, basic.getHeight());

        // On its way it passes over its own empty place: none of the list's words lie in its band across the list.
        rows.scrollBy(0, 498);
        runner.idle();
        Rect at = new Rect(), words = new Rect();
        assertTrue(name.getGlobalVisibleRect(at));
        at.set(0, at.top, rows.getWidth(), at.bottom);
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (String text : AppRunner.texts(rows.getChildAt(i))) {
                assertFalse(text, AppRunner.withText(rows.getChildAt(i), text).getGlobalVisibleRect(words) && Rect.intersects(at, words));
            }
        }

        // Scrolled on, it docks over the top bar's title; back at the top, it is in its place again.
        rows.scrollBy(0, 400);
        runner.idle();
        name.getGlobalVisibleRect(at);
        detail.findViewById(R.id.topTitleTv).getGlobalVisibleRect(words);
        assertEquals(words.left + "," + words.top, at.left + "," + at.top);
        rows.scrollBy(0, -908);
        runner.idle();
        assertTrue(name.getParent() == place && name.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBrandPagesListStartsRightUnderItsTopBar() throws Exception {
        BrandDetailActivity detail = openBrand201();

        // Nothing loads once the page is up: no loading view shows or takes room above the list.
        assertFalse(detail.findViewById(R.id.loading).isShown());
        View bar = detail.findViewById(R.id.topBar);
        int[] barAt = new int[2], listAt = new int[2];
        bar.getLocationInWindow(barAt);
        detail.findViewById(R.id.recyclerView).getLocationInWindow(listAt);
        assertEquals(barAt[1] + bar.getHeight(), listAt[1]);
    }

    @Test
    public void theFaveButtonInTheTopBarMarksTheBrandAsAFavourite() throws Exception {
        runner.logInByApi("13800002222");
        BrandDetailActivity detail = openBrand201();

        // The fave button lies in the top bar, at its right half.
        View fave = detail.findViewById(R.id.faveBtn), bar = detail.findViewById(R.id.topBar);
        int[] at = new int[2], top = new int[2];
        fave.getLocationInWindow(at);
        bar.getLocationInWindow(top);
        assertTrue(fave.getHeight() > 0 && at[1] >= top[1] && at[1] + fave.getHeight() <= top[1] + bar.getHeight());
        assertTrue(at[0] > top[0] + bar.getWidth() / 2 && at[0] + fave.getWidth() <= top[0] + bar.getWidth());

        // A finger on it marks the brand once the server has stored it.
        runner.tapAt(detail, fave);
        assertTrue(runner.waitFor(fave::isSelected));

        // Once that loading has faded out, the page's next loading (取消收藏中...) shows opaque again.
        View loading = detail.findViewById(R.id.loading);
        assertTrue(runner.waitFor(() -> !loading.isShown()));
        detail.showLoading("取消收藏中...");
        runner.idle();
        assertTrue(loading.isShown() && loading.getAlpha() == 1f);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBackToTopButtonShowsPastOneScreenAndTakesTheListBackUp() throws Exception {
        BrandDetailActivity detail = openBrand201();
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        View top = detail.findViewById(R.id.backTopBtn);
        assertTrue(runner.waitFor(() -> rows.getAdapter().getItemCount() > 3));
        assertFalse(top.isShown());

        // Half a screen down it stays hidden; past one screen as the list counts it (its offset reckons every row as high
        // as the average, so the tall first row makes it lag) it shows at the window's bottom right, over the list.
        rows.scrollBy(0, rows.getHeight() / 2);
        runner.idle();
        assertFalse(top.isShown());
        rows.scrollBy(0, rows.getHeight() * 3 / 2);
        runner.idle();
        assertTrue(top.isShown());
        int[] at = new int[2], list = new int[2];
        top.getLocationInWindow(at);
        rows.getLocationInWindow(list);
        View window = detail.getWindow().getDecorView();
        assertTrue(at[0] > window.getWidth() / 2 && at[0] + top.getWidth() <= window.getWidth());
        assertTrue(at[1] > window.getHeight() / 2 && at[1] + top.getHeight() <= Math.min(window.getHeight(), list[1] + rows.getHeight()));

        runner.tapAt(detail, top);
        assertTrue(runner.waitFor(() -> rows.computeVerticalScrollOffset() == 0));
    }

    @Test
    public void aSignedInUserRecommendsARestaurant() throws Exception {
        runner.logInByApi("13800002222");
        runner.flutterRoute(null, "openRecommendRestaurant", args());
        RecommendDinnerRoomActivity form = runner.startedOf(RecommendDinnerRoomActivity.class);
        assertNotNull(form);

        ((EditText) form.findViewById(R.id.etDinnerRoomName)).setText("新开小馆");
        ((EditText) form.findViewById(R.id.etDinnerRoomAddress)).setText("南京西路1号");
        form.findViewById(R.id.checkbox_queue_dinnerroom).performClick();
        runner.tap(form.getWindow().getDecorView(), "提交");

        // The alert closes itself and the form with it.
        assertTrue(runner.waitFor(form::isFinishing));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("推荐餐厅成功", ((TextView) alert.findViewById(R.id.msgTv)).getText().toString());
    }

    /** A brand the server answers with a failure shows the list's load error with its retry, not a blank page. */
    @Test
    public void aBrandTheServerRefusesShowsTheLoadError() throws Exception {
        runner.openLink(null, "mweeclient://brandDetail?id=299&name=" + android.net.Uri.encode("老街火锅"));
        BrandDetailActivity detail = runner.startedOf(BrandDetailActivity.class);
        assertNotNull(detail);
        assertTrue(AppRunner.texts(detail).toString(), shows(runner, detail, "加载失败，点击重试"));
    }

    /** The list lays out only the rows on screen: scrolled until a row shows this text, then the text to the list's top. */
    private View textAtTop(BrandDetailActivity detail, String text) {
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        for (int i = 0; AppRunner.withText(rows, text) == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            runner.idle();
        }
        int[] at = new int[2], list = new int[2];
        AppRunner.withText(rows, text).getLocationInWindow(at);
        rows.getLocationInWindow(list);
        rows.scrollBy(0, at[1] - list[1]);
        runner.idle();
        return AppRunner.withText(rows, text);
    }

    /** Opens brand 201's page by its deep link, as the app does, once its shops have loaded. */
    private BrandDetailActivity openBrand201() throws Exception {
        runner.openLink(null, "mweeclient://brandDetail?id=201&name=" + android.net.Uri.encode("老街火锅"));
        BrandDetailActivity detail = runner.startedOf(BrandDetailActivity.class);
        assertNotNull(detail);
        assertTrue(AppRunner.texts(detail).toString(), shows(runner, detail, "品牌门店(3)"));
        return detail;
    }
}
