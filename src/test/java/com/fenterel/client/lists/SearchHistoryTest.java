package com.fenterel.client.lists;

import android.view.View;
import android.widget.EditText;

import com.fenterel.client.R;
import com.fenterel.client.activity.ShangchangListActivity;
import com.fenterel.client.activity.ShopSearchResultActivity;
import com.fenterel.client.pages.search.SearchActivity;
import com.fenterel.client.start.AppRunner;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

import static com.fenterel.client.lists.ListSteps.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The search page's hot words (search/base) and its search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = ListSteps.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private SearchActivity openSearch() throws Exception {
        runner.openLink(null, "mweeclient://searchView");
        SearchActivity search = runner.startedOf(SearchActivity.class);
        assertNotNull(search);
        assertTrue(shows(runner, search, "本帮菜"));
        return search;
    }

    private void search(SearchActivity search, String keyword) {
        View top = search.findViewById(R.id.topLayout);
        ((EditText) top.findViewById(R.id.searchEt)).setText(keyword);
        top.findViewById(R.id.mTvSearch).performClick();
        runner.follow(search);
    }

    @Test
    public void aSearchedKeywordComesBackInTheHistoryAndSearchesAgain() throws Exception {
        SearchActivity search = openSearch();
        assertFalse(AppRunner.texts(search).contains("江南"));
        search(search, "江南");

        SearchActivity again = openSearch();
        assertTrue(AppRunner.texts(again).contains("江南"));
        runner.tap(again.getWindow().getDecorView(), "江南");
        FlutterBoostActivity page = (FlutterBoostActivity) runner.follow(again);
        assertEquals("/search/result", page.getUrl());
        assertEquals("江南", page.getUrlParams().get("keyword"));
    }

    @Test
    public void aHotWordOpensTheShopsOfItsCuisine() throws Exception {
        SearchActivity search = openSearch();
        runner.tap(search.getWindow().getDecorView(), "火锅");
        runner.follow(search);
        ShopSearchResultActivity list = runner.startedOf(ShopSearchResultActivity.class);
        assertNotNull(list);
        assertTrue(runner.waitFor(() -> AppRunner.texts(list).stream().anyMatch(t -> t.startsWith("老街火锅"))));
        assertFalse(AppRunner.texts(list).stream().anyMatch(t -> t.startsWith("江南小馆")));
    }

    @Test
    public void anAreaChipListsTheShopsOfItsBusinessCircle() throws Exception {
        SearchActivity search = openSearch();
        runner.tap(search.getWindow().getDecorView(), "人民广场");
        runner.follow(search);
        ShangchangListActivity list = runner.startedOf(ShangchangListActivity.class);
        assertNotNull(list);
        assertTrue(runner.waitFor(() -> AppRunner.texts(list).stream().anyMatch(t -> t.startsWith("老街火锅(人民广场店)"))));
        assertFalse(AppRunner.texts(list).stream().anyMatch(t -> t.startsWith("海港茶餐厅")));
    }

    /** The list's load error sits below the list's top bar; a finger on its retry prompt loads the list once the server answers again. */
    @Test
    public void aFingerOnTheLoadErrorsPromptLoadsTheListAgain() throws Exception {
        SearchActivity search = openSearch();
        int port = runner.server.getPort();
        runner.server.stop();
        runner.tap(search.getWindow().getDecorView(), "人民广场");
        runner.follow(search);
        ShangchangListActivity list = runner.startedOf(ShangchangListActivity.class);
        assertTrue(shows(runner, list, "点击重新加载"));

        runner.server = LocalServer.start(port);
        runner.tapAt(list, AppRunner.withText(list.getWindow().getDecorView(), "点击重新加载"));
        assertTrue(runner.waitFor(() -> AppRunner.texts(list).stream().anyMatch(t -> t.startsWith("老街火锅(人民广场店)"))));
    }

    @Test
    public void deletingTheHistoryHidesItForGood() throws Exception {
        search(openSearch(), "江南");
        SearchActivity again = openSearch();

        runner.tapAt(again, again.findViewById(R.id.historyDeleteBtn));
        assertEquals(View.GONE, again.findViewById(R.id.searchHistoryView).getVisibility());

        assertFalse(AppRunner.texts(openSearch()).contains("江南"));
    }
}
