package com.fenterel.client.shoporders;

import android.view.View;
import android.widget.EditText;

import com.fenterel.client.R;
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
