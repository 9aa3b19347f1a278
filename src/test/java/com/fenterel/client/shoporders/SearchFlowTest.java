package com.fenterel.client.shoporders;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.activity.search.ShopListActivity;
import com.fenterel.client.pages.search.SearchActivity;
import com.fenterel.client.start.AppRunner;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private SearchActivity openSearch() {
        runner.openLink(null, "mweeclient://searchView");
        SearchActivity search = runner.startedOf(SearchActivity.class);
        assertNotNull(search);
        return search;
    }

    @Test
    public void searchViewSearchesTheKeyword() {
        SearchActivity search = openSearch();
        View top = search.findViewById(R.id.topLayout);
        EditText searchEt = top.findViewById(R.id.searchEt);

        searchEt.setText("火锅");

        top.findViewById(R.id.mTvSearch).performClick();
        FlutterBoostActivity page = (FlutterBoostActivity) runner.follow(search);

        assertEquals("/search/result", page.getUrl());
        assertEquals("火锅", page.getUrlParams().get("keyword"));
    }

    /** Types the keyword and waits for the suggestion (位置 rows included) naming this place; returns the suggestion list. */
    private View suggestion(SearchActivity search, String keyword, String place) throws Exception {
        ((EditText) search.findViewById(R.id.topLayout).findViewById(R.id.searchEt)).setText(keyword);
        RecyclerView suggestions = search.findViewById(R.id.mRvSearch);
        assertTrue(runner.waitFor(() -> AppRunner.withText(suggestions, place) != null));
        return suggestions;
    }

    @Test
    public void aMallSuggestionOpensTheMallsPage() throws Exception {
        SearchActivity search = openSearch();

        runner.tap(suggestion(search, "来福士", "来福士广场"), "来福士广场");
        FlutterBoostActivity mall = (FlutterBoostActivity) runner.follow(search);

        assertEquals("/mall/detail", mall.getUrl());
        assertEquals(501, mall.getUrlParams().get("mallId"));
    }

    @Test
    public void aShopSuggestionShowsItsCuisineAndMall() throws Exception {
        SearchActivity search = openSearch();

        View suggestions = suggestion(search, "来福士", "江南小馆 来福士店");

        assertNotNull(AppRunner.withText(suggestions, "本帮菜｜来福士广场"));
    }

    @Test
    public void aBusinessCircleSuggestionListsItsShops() throws Exception {
        SearchActivity search = openSearch();

        runner.tap(suggestion(search, "新天地", "新天地"), "新天地");
        ShopListActivity list = (ShopListActivity) runner.follow(search);

        assertTrue(runner.waitFor(() -> AppRunner.texts(list).contains("面面俱到(新天地店)")));
        assertTrue(AppRunner.texts(list).stream().noneMatch(text -> text.startsWith("老街火锅")));
    }

    @Test
    public void anEmptyKeywordWithoutACityTipOpensNothing() {
        SearchActivity search = openSearch();
        View top = search.findViewById(R.id.topLayout);
        EditText searchEt = top.findViewById(R.id.searchEt);
        assertEquals("输入餐厅、菜系、商圈", searchEt.getHint().toString());

        top.findViewById(R.id.mTvSearch).performClick();
        runner.idle();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.GONE, search.findViewById(R.id.searchHistoryView).getVisibility());
    }
}
