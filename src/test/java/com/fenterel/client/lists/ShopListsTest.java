package com.fenterel.client.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenterel.client.R;
import com.fenterel.client.activity.ChooseCityActivity;
import com.fenterel.client.activity.FastBookingListActivity;
import com.fenterel.client.activity.FastBookingListActivity_;
import com.fenterel.client.activity.QueueListActivity;
import com.fenterel.client.activity.ShangchangListActivity;
import com.fenterel.client.activity.ShopFavoriteActivity;
import com.fenterel.client.activity.ShopSearchResultActivity;
import com.fenterel.client.activity.search.BrandListActivity;
import com.fenterel.client.activity.search.ShopListActivity;
import com.fenterel.client.fragment.discovery.recommend.RecommendFragment;
import com.fenterel.client.fragment.favorite.FavoriteGoodsFragment;
import com.fenterel.client.fragment.favorite.FavoriteShopListFragment;
import com.fenterel.client.pages.branddetail.BrandDetailActivity;
import com.fenterel.client.pages.malldetail.MallShopListActivity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.bean2.BookSearchFilterBean;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.bean2.discovery.ArticleItemBean;
import com.fenterel.client.widget.AttentionArticleItemView;
import com.fenterel.client.widget.SearchNearbyListFilterView;
import com.fenterel.client.widget.ShopListItemBaseView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.fenterel.client.lists.ListSteps.args;
import static com.fenterel.client.lists.ListSteps.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop lists the app opens from deep links and Flutter pages, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ShopListsTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = ListSteps.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Waits until a text on the activity starts with this prefix (a shop's name and branch). */
    private void waitForShop(Activity activity, String prefix) throws InterruptedException {
        if (!runner.waitFor(() -> anyStartsWith(AppRunner.texts(activity), prefix))) {
            throw new AssertionError("no " + prefix + " in " + AppRunner.texts(activity));
        }
    }

    private static boolean anyStartsWith(List<String> texts, String prefix) {
        for (String t : texts) {
            if (t.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theQueueListShowsTheCitysShopsAndFiltersByCuisine() throws Exception {
        runner.openLink(null, "mweeclient://indexQueueList");
        QueueListActivity list = runner.startedOf(QueueListActivity.class);
        assertNotNull(list);
        waitForShop(list, "老街火锅");
        // The queue list's banner (app/listbanners, position 2) shows above the shops.
        assertTrue(runner.waitFor(() -> list.findViewById(R.id.banner).getVisibility() == View.VISIBLE));

        runner.tap(list.getWindow().getDecorView(), "全部菜系");
        runner.tap(list.getWindow().getDecorView(), "本帮菜");

        waitForShop(list, "江南小馆");
        assertFalse(anyStartsWith(AppRunner.texts(list), "老街火锅"));

        // Every sort option the server sends says whether it is checked: the rows read it.
        runner.tap(list.getWindow().getDecorView(), "智能排序");
        runner.tap(list.getWindow().getDecorView(), "人均最低");
        waitForShop(list, "江南小馆");
    }

    @Test
    public void aSearchResultLinkListsTheShopsOfItsCuisine() throws Exception {
        runner.openLink(null, "mweeclient://searchResult?cookingstyleid=2");
        ShopSearchResultActivity list = runner.startedOf(ShopSearchResultActivity.class);
        assertNotNull(list);
        waitForShop(list, "江南小馆");
        assertFalse(anyStartsWith(AppRunner.texts(list), "老街火锅"));
    }

    @Test
    public void aBrandsShopListShowsOnlyItsShops() throws Exception {
        runner.flutterRoute(null, "openBrandListPage", args("manageShopId", 201, "brandName", "老街火锅"));
        ShopListActivity list = runner.startedOf(ShopListActivity.class);
        assertNotNull(list);
        waitForShop(list, "老街火锅");
        assertFalse(anyStartsWith(AppRunner.texts(list), "江南小馆"));
    }

    @Test
    public void moreBrandsListsTheBrandsMatchingTheKeyword() throws Exception {
        runner.openLink(null, "mweeclient://moreBrand?kw=" + android.net.Uri.encode("江南"));
        BrandListActivity list = runner.startedOf(BrandListActivity.class);
        assertNotNull(list);
        waitForShop(list, "江南小馆");
        assertFalse(AppRunner.texts(list).contains("老街火锅"));
    }

    @Test
    public void aMallsShopListShowsTheShopsInTheMallAndFiltersByCuisine() throws Exception {
        runner.flutterRoute(null, "openBusinessArea", args("title", "来福士广场", "mallId", 501, "type", 1, "styleCookingId", 0));
        MallShopListActivity list = runner.startedOf(MallShopListActivity.class);
        assertNotNull(list);
        waitForShop(list, "老街火锅(人民广场店)");
        assertFalse(anyStartsWith(AppRunner.texts(list), "海港茶餐厅"));

        // The filter bar holds its drop-down menu (shoplist_filterbar_layout).
        runner.tap(list.getWindow().getDecorView(), "全部菜系");
        runner.tap(list.getWindow().getDecorView(), "本帮菜");

        waitForShop(list, "江南小馆");
        assertFalse(anyStartsWith(AppRunner.texts(list), "老街火锅"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aBusinessAreasShopListShowsItsBannerAndATapOpensItsPage() throws Exception {
        // The business-area page's list of all its shops (fromWay 7) asks for the list banners of position 6.
        runner.flutterRoute(null, "openBusinessArea", args("title", "来福士广场", "mallId", 501, "type", 7, "styleCookingId", 0));
        MallShopListActivity list = runner.startedOf(MallShopListActivity.class);
        assertNotNull(list);
        waitForShop(list, "老街火锅(人民广场店)");
        View banner = list.findViewById(R.id.bannerView);
        assertTrue(runner.waitFor(() -> banner.isShown() && banner.getHeight() > 0));

        runner.tapAt(list, banner);
        Activity page = runner.follow(list);
        assertTrue(String.valueOf(shadowOf(AppRunner.webView(page)).getLastLoadedUrl()).contains("c_webapp/topic/4"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aBrandsBranchListShowsAShopsBookingTimesAndCouponTag() throws Exception {
        runner.openLink(null, "mweeclient://brandDetail?id=201&name=" + android.net.Uri.encode("老街火锅"));
        BrandDetailActivity detail = runner.startedOf(BrandDetailActivity.class);
        assertNotNull(detail);
        assertTrue(shows(runner, detail, "品牌门店(3)"));
        runner.tapAt(detail, detail.findViewById(R.id.shopMoreTv));
        runner.follow(detail);
        ShopListActivity list = runner.startedOf(ShopListActivity.class);
        assertNotNull(list);
        waitForShop(list, "老街火锅(人民广场店)");

        View row = AppRunner.withText(list.getWindow().getDecorView(), "老街火锅(人民广场店)");
        while (!(row instanceof ShopListItemBaseView)) {
            row = (View) row.getParent();
        }
        // Its next free times (the server's booking slots of shop 1001) and the brand's coupon on sale.
        TextView times = row.findViewById(R.id.yuDingMsgTv);
        assertTrue(times.getText().toString(), times.isShown()
                && times.getText().toString().matches("(今天|明天|周.) \\d\\d:\\d\\d( \\d\\d:\\d\\d)* 可订"));
        assertTrue(AppRunner.texts(row).toString(), AppRunner.withText(row, "168元抵236元") != null);
    }

    @Test
    public void aBusinessCircleSearchListsItsShops() throws Exception {
        Activity list = runner.flutterRoute(null, "openSearchSCArea", args("name", "人民广场", "mallBcId", 11));
        assertTrue(list instanceof ShangchangListActivity);
        waitForShop(list, "老街火锅(人民广场店)");
        assertFalse(anyStartsWith(AppRunner.texts(list), "海港茶餐厅"));
    }

    @Test
    public void theBrandListShowsTheBrands() throws Exception {
        runner.openLink(null, "mweeclient://brandList");
        com.fenterel.client.pages.brandlist.BrandListActivity list =
                runner.startedOf(com.fenterel.client.pages.brandlist.BrandListActivity.class);
        assertNotNull(list);
        waitForShop(list, "老街火锅");
    }

    /**
     * The brand list, the favourites' goods, shop and brand pages and the discovery's recommend page show
     * no loading spinner once loaded (the code shows it only around a tap's request), and each list starts where the
     * page's top bar, or the page's top, ends.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBrandListFavouritesAndRecommendShowNoSpinnerOnceLoaded() throws Exception {
        runner.openLink(null, "mweeclient://brandList");
        com.fenterel.client.pages.brandlist.BrandListActivity brands =
                runner.startedOf(com.fenterel.client.pages.brandlist.BrandListActivity.class);
        waitForShop(brands, "老街火锅");
        atRest(brands.findViewById(R.id.loading), brands.findViewById(R.id.refreshLayout),
                brands.findViewById(R.id.topBar).getBottom());

        runner.logIn("13800138001");
        Thread.sleep(600); // past the app's fast-click window, which drops Flutter calls closer than that
        FragmentActivity favourites = (FragmentActivity) runner.flutterRoute(null, "openCollectPage", args());
        assertTrue(favourites instanceof ShopFavoriteActivity);
        assertTrue(shows(runner, favourites, "江南小馆100元代金券"));
        int pages = 0;
        for (Fragment f : favourites.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavoriteGoodsFragment) {
                atRest(f.getView().findViewById(R.id.mLoadingView), f.getView().findViewById(R.id.mRefreshLayout), 0);
                pages++;
            } else if (f instanceof FavoriteShopListFragment) {
                atRest(f.getView().findViewById(R.id.loading), f.getView().findViewById(R.id.refreshLayout), 0);
                pages++;
            }
        }
        assertEquals(3, pages);

        FragmentActivity main = (FragmentActivity) runner.openLink(null, "mweeclient://discovery?type=2");
        Fragment recommend = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment) {
                recommend = f;
            }
        }
        View page = recommend.getView();
        assertTrue(runner.waitFor(() -> AppRunner.texts(page).contains("毛肚为什么要手切？")));
        atRest(page.findViewById(R.id.loading), page.findViewById(R.id.refreshLayout), 0);
    }

    private static void atRest(View loading, View list, int top) {
        assertFalse("loading shown", loading.isShown());
        assertEquals(top, list.getTop());
    }

    /** A city picked while the queue list is open reloads the list's filters: the cuisine filter offers that city's cuisines. */
    @Test
    public void theQueueListsCuisineFilterFollowsThePickedCity() throws Exception {
        runner.openLink(null, "mweeclient://indexQueueList");
        QueueListActivity list = runner.startedOf(QueueListActivity.class);
        waitForShop(list, "老街火锅");

        runner.flutterRoute(null, "showCityListPage", args("from", 0));
        ChooseCityActivity picker = runner.startedOf(ChooseCityActivity.class);
        assertTrue(shows(runner, picker, "热门城市"));
        runner.tap(picker.getWindow().getDecorView(), "杭州");

        runner.tap(list.getWindow().getDecorView(), "全部菜系");
        assertTrue(runner.waitFor(() -> AppRunner.texts(list).contains("杭帮菜") && !AppRunner.texts(list).contains("本帮菜")));
    }

    /** An article card rebound to an article without an account (which it allows) drops the old account and can be tapped. */
    @Test
    public void anArticleCardWithoutAnAccountShowsNoOldAccountAndCanBeTapped() throws Exception {
        FragmentActivity main = (FragmentActivity) runner.openLink(null, "mweeclient://discovery?type=2");
        AttentionArticleItemView card = new AttentionArticleItemView(main);
        String article = "{\"recommendType\":1,\"id\":401,\"title\":\"毛肚为什么要手切？\",\"banners\":[{\"bannerThumbnail\":\"\"}]";
        card.bindData(new Gson().fromJson(article + ",\"account\":{\"id\":301,\"username\":\"老街火锅\"}}", ArticleItemBean.class));
        assertTrue(AppRunner.texts(card).contains("老街火锅"));
        card.bindData(new Gson().fromJson(article + "}", ArticleItemBean.class));
        assertFalse(AppRunner.texts(card).contains("老街火锅"));
        card.performClick();
    }

    /** The booking list's date, time and party picker, confirmed as it opened, keeps them: opened again it shows them and its lunch tab answers. */
    @Test
    public void theBookingPickerConfirmedAsItOpenedKeepsItsChoices() throws Exception {
        FastBookingListActivity list = runner.start(FastBookingListActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), FastBookingListActivity_.class));
        list.findViewById(R.id.orderDetail).performClick();
        runner.idle();
        List<View> popups = AppRunner.dialogAndPopupWindows();
        runner.tap(popups.get(popups.size() - 1), "确定");

        SystemClock.sleep(1000);
        list.findViewById(R.id.orderDetail).performClick();
        runner.idle();
        popups = AppRunner.dialogAndPopupWindows();
        View picker = popups.get(popups.size() - 1);
        assertTrue(AppRunner.texts(picker).toString(), AppRunner.texts(picker).contains("18:00"));
        runner.tap(picker, "午餐");
    }

    /** The discovery's recommend page: a tap on its second article tab shows that tab's articles. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theRecommendPagesSecondTabShowsItsArticles() throws Exception {
        FragmentActivity main = (FragmentActivity) runner.openLink(null, "mweeclient://discovery?type=2");
        Fragment recommend = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment) {
                recommend = f;
            }
        }
        View page = recommend.getView();
        assertTrue(runner.waitFor(() -> AppRunner.texts(page).contains("毛肚为什么要手切？")));
        ((View) AppRunner.withText(page, "菜谱").getParent()).performClick(); // its tab, as a tap on it
        runner.idle();
        assertTrue(runner.waitFor(() -> AppRunner.texts(page).contains("在家做红烧肉")));
    }

    @Test
    public void aRowReboundToAShopWithoutPriceOrRankingDropsTheOldPromotion() throws Exception {
        runner.flutterRoute(null, "openBrandListPage", args("manageShopId", 201, "brandName", "老街火锅"));
        ShopListActivity list = runner.startedOf(ShopListActivity.class);
        waitForShop(list, "老街火锅(人民广场店)");
        View row = AppRunner.withText(list.getWindow().getDecorView(), "老街火锅(人民广场店)");
        while (!(row instanceof ShopListItemBaseView)) {
            row = (View) row.getParent();
        }
        ShopListItemBaseView item = (ShopListItemBaseView) row;
        item.setBasicInfo(new Gson().fromJson("{\"avgPrice\":\"80\",\"leaderBoard\":{\"leaderboardLocalFlag\":1}}", ShopItemBean.class));
        assertEquals(View.VISIBLE, item.findViewById(R.id.mClPromotion).getVisibility());
        item.setBasicInfo(new Gson().fromJson("{\"avgPrice\":\"\"}", ShopItemBean.class));
        assertEquals(View.GONE, item.findViewById(R.id.mClPromotion).getVisibility());
    }

    /** The queue list's filter panel given new data without services no longer filters by the services checked before. */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void theQueueListsFilterReboundWithoutServicesDropsTheCheckedServices() throws Exception {
        runner.openLink(null, "mweeclient://indexQueueList");
        QueueListActivity list = runner.startedOf(QueueListActivity.class);
        waitForShop(list, "海港茶餐厅");
        View decor = list.getWindow().getDecorView();
        runner.tap(decor, "筛选");
        runner.tap(decor, "可预订");
        View panel = AppRunner.withText(decor, "可预订");
        while (!(panel instanceof SearchNearbyListFilterView)) {
            panel = (View) panel.getParent();
        }
        runner.tap(decor, "确定");
        assertTrue(runner.waitFor(() -> !anyStartsWith(AppRunner.texts(list), "海港茶餐厅")));

        ((SearchNearbyListFilterView) panel).setData(new Gson().fromJson(
                "{\"tags\":[],\"price\":[],\"types\":[],\"services\":[]}", BookSearchFilterBean.class));
        Thread.sleep(1000); // past the app's single-click window, which drops a second tap on the same tab closer than that
        runner.tap(decor, "筛选");
        runner.tap(decor, "确定");
        waitForShop(list, "海港茶餐厅");
    }

    /** The queue list's area tab opens its panel: areas on the left, the picked area's circles on the right. */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void theQueueListsAreaPanelShowsTheAreasAndTheirCircles() throws Exception {
        runner.openLink(null, "mweeclient://indexQueueList");
        QueueListActivity list = runner.startedOf(QueueListActivity.class);
        waitForShop(list, "海港茶餐厅");
        View decor = list.getWindow().getDecorView();
        runner.tap(decor, "附近");
        assertTrue(runner.waitFor(() -> AppRunner.texts(list).contains("人民广场")));
        runner.tap(decor, "徐汇区");
        assertTrue(runner.waitFor(() -> AppRunner.texts(list).contains("徐家汇")
                && !AppRunner.texts(list).contains("人民广场")));
    }
}
