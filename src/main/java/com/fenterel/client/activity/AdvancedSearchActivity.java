/*
 * Builds the advanced shop-search filter screen: business-circle, cooking-style and tag grids plus
 * a price-range grid with min/max price fields. initContent either binds filter definitions cached
 * per city or fetches them from the API and caches them, and bindAdvanceData routes each
 * definition to its grid by search key. Selections live in the items' checked flags and in the
 * minPrice/maxPrice fields, which the text watchers keep current. updateConfirmEnabled re-derives
 * the confirm button state after every change. submitSearch joins the checked ids into comma
 * strings, records analytics and opens ShopSearchResultActivity. onCreate must bind every view
 * before initContent runs.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.AdvanceSearchAdapter;
import com.fenterel.client.adapter.AdvancedChoiceAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.AdvanceBean;
import com.fenterel.client.bean2.AdvanceListVo;
import com.fenterel.client.bean2.RangeListVo;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.NumberUtils;
import com.fenterel.client.util.SoftKeyboardStateWatcher;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.widget.BookingSearchViewEditText;
import com.fenterel.client.widget.GridSpacingItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc:高级搜索
 */
public class AdvancedSearchActivity extends BaseActivity implements SoftKeyboardStateWatcher.SoftKeyboardStateListener {

    /**
     * View references assigned by findViewById in onCreate; they are null before that, and every
     * bind and listener method below dereferences them.
     */
    View topBarLine;
    TextView titleView;
    RecyclerView bcRecommendList;
    RecyclerView cookingList;
    RecyclerView tagList;
    RecyclerView rangeList;
    BookingSearchViewEditText minPriceEdit;
    BookingSearchViewEditText maxPriceEdit;
    TextView resetView;
    TextView confirmView;
    TextView choiceOneView;
    TextView choiceTwoView;
    TextView choiceThreeView;
    ScrollView scrollView;
    LinearLayout sectionOneLayout;
    LinearLayout sectionTwoLayout;

    LinearLayout tagsLayout;

    /**
     * Each list is the same instance handed to its adapter, so code that mutates one must call
     * notifyDataSetChanged on the matching adapter; selection is read back through each item's
     * isChecked.
     */
    private final List<AdvanceListVo> bcRecommendItems = new ArrayList<>();
    private final List<AdvanceListVo> cookingItems = new ArrayList<>();
    private final List<AdvanceListVo> tagItems = new ArrayList<>();
    private final List<RangeListVo> rangeItems = new ArrayList<>();

    private AdvanceSearchAdapter bcRecommendAdapter;
    private AdvanceSearchAdapter cookingAdapter;
    private AdvanceSearchAdapter tagAdapter;

    private AdvancedChoiceAdapter rangeAdapter;

    /**
     * Bounds of the range chip last clicked; rangeSelected turns true on any chip click and lets
     * clearRangeSelection drop the chip once the typed prices stop matching these bounds.
     */
    private int rangeMax;
    private int rangeMin;
    private boolean rangeSelected;
    /**
     * Current prices as NumberUtils.parseInt reads them from the edit fields; the range deselect
     * branch and resetFilters force both to 0, and 0 counts as no price in updateConfirmEnabled.
     */
    private int maxPrice;
    private int minPrice;

    /**
     * 高级搜索动态化
     */
    private void loadAdvanceData() {
        Map<String, Object> params = new HashMap<>();
        params.put("fromw", 9);
        Rest.api().getextendsearchfilter(params)
                .continueWith(new RestContinuation<List<AdvanceBean>>(this) {
                    @Override
                    public void onSuccess(List<AdvanceBean> result, String msg) {
                        // A null or empty reply leaves the screen as it is and writes nothing to
                        // the cache.
                        if (result == null || ListUtils.isEmpty(result)) {
                            return;
                        }
                        // Only element 0 carries the fetch time, and initContent checks expiry on
                        // element 0 alone, so that element stands for the whole list's freshness.
                        result.get(0).setUpdateTime(System.currentTimeMillis());
                        // The key carries the city id (see getCacheKey), so each city keeps its
                        // own cached filter set.
                        Cache.put(getCacheKey(), result);
                        bindAdvanceData(result);

                    }
                });
    }

    private void setEditTextValue(EditText editText, String value) {
        editText.setText(value);
        // Puts the cursor after the new text; value must be non-null, since its length is read.
        editText.setSelection(value.length());
    }

    /**
     * 展示动态数据
     *
     * @param data
     */
    private void bindAdvanceData(List<AdvanceBean> data) {
        if (ListUtils.isEmpty(data)) {
            return;
        }
        // Beans are handled in list order, and getSearchKey() must be non-null for the equals
        // calls. A bean whose key matches but whose list is empty falls through to the range test,
        // so it binds nothing unless it also has range items.
        for (int i = 0; i < data.size(); i++) {
            final AdvanceBean bean = data.get(i);
            if (bean.getSearchKey().equals("unionid") && !ListUtils.isEmpty(bean.getList())) {
                bindBcRecommend(bean);
            } else if (bean.getSearchKey().equals("cookingstyleid") && !ListUtils.isEmpty(bean.getList())) {
                // 热门菜系
                bindCooking(bean);
            } else if (bean.getSearchKey().equals("tags") && !ListUtils.isEmpty(bean.getList())) {
                bindTags(bean);
            } else if (bean.getRange() != null && !ListUtils.isEmpty(bean.getRange().getList())) {
                // 人均消费
                bindRange(bean);
            }
        }
    }

    /**
     * Tags go to tagsLayout, but their multi-choice label is choiceOneView.
     */
    private void bindTags(AdvanceBean bean) {
        // Keeps the grid at two rows of three. With more than 6 tags, the first 5 are shown plus a
        // "更多" placeholder with id "0" at index 5; for example, 9 tags show 5 plus the
        // placeholder. Exactly 6 tags are all shown with no placeholder.
        if (bean.getList().size() > 6) {
            for (int ii = 0; ii < 5; ii++) {
                tagItems.add(bean.getList().get(ii));
            }
            tagItems.add(new AdvanceListVo("0", "更多", false));
        } else {
            for (int ii = 0; ii < bean.getList().size(); ii++) {
                tagItems.add(bean.getList().get(ii));
            }
        }

        GridLayoutManager bcRecommendLayoutManager = new GridLayoutManager(this, 3);
        // The 3-column spacing decoration is added on every call, so this method expects to run
        // once per activity.
        tagList.addItemDecoration(new GridSpacingItemDecoration(3,
                (int) DM.dpToPx(5)));
        // The boolean is false only when listType is 2, which is also the only case that shows the
        // multi-choice label. The trailing int differs per grid: 3 here, 2 for cooking, 1 for
        // business circles.
        tagAdapter = new AdvanceSearchAdapter(this,
                tagItems, bean.getListType() == 2 ? false : true, 3);
        choiceOneView.setVisibility(bean.getListType() == 2 ? View.VISIBLE : View.GONE);
        tagsLayout.setVisibility(View.VISIBLE);
        tagList.setLayoutManager(bcRecommendLayoutManager);
        tagList.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();
        tagAdapter.setOnMoreDataClickListener(new AdvanceSearchAdapter.OnMoreDataClickListener() {
            @Override
            public void onMoreData() {
                // Index 5 holds the placeholder only in the over-6 branch. Removing it and
                // appending items 5..end expands the 9-tag case from 6 cells to all 9.
                tagItems.remove(5);
                List<AdvanceListVo> moreItems = bean.getList().subList(5, bean.getList().size());
                for (int ii = 0; ii < moreItems.size(); ii++) {
                    tagItems.add(moreItems.get(ii));
                }
                tagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(int index) {
                // Any toggle may change whether a filter is set, so the confirm state is
                // recomputed.
                updateConfirmEnabled();
            }
        });
    }

    private void bindRange(AdvanceBean bean) {  // 人均消费
        // All range chips are shown; unlike the other grids there is no "更多" truncation.
        for (int ii = 0; ii < bean.getRange().getList().size(); ii++) {
            rangeItems.add(bean.getRange().getList().get(ii));
        }
        GridLayoutManager bcRecommendLayoutManager = new GridLayoutManager(this, 3);
        rangeList.addItemDecoration(new GridSpacingItemDecoration(3,
                (int) DM.dpToPx(5)));
        rangeAdapter = new AdvancedChoiceAdapter(this, rangeItems);
        rangeList.setLayoutManager(bcRecommendLayoutManager);
        rangeList.setAdapter(rangeAdapter);
        rangeAdapter.notifyDataSetChanged();

        rangeAdapter.setOnItemClickListener(new AdvancedChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // The guard ignores indexes outside rangeItems but still recomputes the confirm
                // state below.
                if (index < rangeItems.size()) {
                    RangeListVo data = rangeItems.get(index);
                    // The chip's bounds are recorded whether it ends up checked or not, so
                    // clearRangeSelection compares against the last chip touched.
                    rangeSelected = true;
                    rangeMax = data.getMax();
                    rangeMin = data.getMin();
                    // The branch follows the checked flag as the adapter leaves it on callback.
                    // For a checked chip the bounds are written into the fields, max first, and
                    // the text watchers update maxPrice and minPrice from that text.
                    if (data.isChecked()) {
                        setEditTextValue(maxPriceEdit, String.valueOf(data.getMax()));
                        setEditTextValue(minPriceEdit, String.valueOf(data.getMin()));
                    } else {
                        setEditTextValue(maxPriceEdit, "");
                        setEditTextValue(minPriceEdit, "");
                        // Both prices are zeroed so updateConfirmEnabled below sees no price,
                        // whatever parseInt returned for the cleared fields.
                        minPrice = maxPrice = 0;
                    }
                }
                updateConfirmEnabled();
            }
        });
    }

    private void bindCooking(AdvanceBean bean) {    // 热门菜系
        if (bean.getList().size() > 6) {
            for (int ii = 0; ii < 5; ii++) {
                cookingItems.add(bean.getList().get(ii));
            }
            cookingItems.add(new AdvanceListVo("0", "更多", false));
        } else {
            for (int ii = 0; ii < bean.getList().size(); ii++) {
                cookingItems.add(bean.getList().get(ii));
            }
        }

        GridLayoutManager bcRecommendLayoutManager = new GridLayoutManager(this, 3);
        cookingList.addItemDecoration(new GridSpacingItemDecoration(3,
                (int) DM.dpToPx(5)));
        cookingAdapter = new AdvanceSearchAdapter(this,
                cookingItems, bean.getListType() == 2 ? false : true, 2);
        choiceTwoView.setVisibility(bean.getListType() == 2 ? View.VISIBLE : View.GONE);
        sectionTwoLayout.setVisibility(View.VISIBLE);
        cookingList.setLayoutManager(bcRecommendLayoutManager);
        cookingList.setAdapter(cookingAdapter);
        cookingAdapter.notifyDataSetChanged();
        cookingAdapter.setOnMoreDataClickListener(new AdvanceSearchAdapter.OnMoreDataClickListener() {
            @Override
            public void onMoreData() {
                MobclickAgent.onEvent(AdvancedSearchActivity.this, UMEvent.EVENT_ADVANCE_SEARCH_COOKING_MORE.key,UMEvent.EVENT_ADVANCE_SEARCH_COOKING_MORE.name);
                cookingItems.remove(5);
                List<AdvanceListVo> moreItems = bean.getList().subList(5, bean.getList().size());
                for (int ii = 0; ii < moreItems.size(); ii++) {
                    cookingItems.add(moreItems.get(ii));
                }
                cookingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(int index) {
                updateConfirmEnabled();
            }
        });
    }

    private void bindBcRecommend(AdvanceBean bean) {
        if (bean.getList().size() > 6) {
            for (int ii = 0; ii < 5; ii++) {
                bcRecommendItems.add(bean.getList().get(ii));
            }
            bcRecommendItems.add(new AdvanceListVo("0", "更多", false));
        } else {
            for (int ii = 0; ii < bean.getList().size(); ii++) {
                bcRecommendItems.add(bean.getList().get(ii));
            }
        }
        GridLayoutManager bcRecommendLayoutManager = new GridLayoutManager(this, 3);
        bcRecommendList.addItemDecoration(new GridSpacingItemDecoration(3,
                (int) DM.dpToPx(5)));
        bcRecommendAdapter = new AdvanceSearchAdapter(this,
                bcRecommendItems, bean.getListType() == 2 ? false : true, 1);
        choiceThreeView.setVisibility(bean.getListType() == 2 ? View.VISIBLE : View.GONE);
        sectionOneLayout.setVisibility(View.VISIBLE);
        bcRecommendList.setLayoutManager(bcRecommendLayoutManager);
        bcRecommendList.setAdapter(bcRecommendAdapter);
        bcRecommendAdapter.notifyDataSetChanged();
        bcRecommendAdapter.setOnMoreDataClickListener(new AdvanceSearchAdapter.OnMoreDataClickListener() {
            @Override
            public void onMoreData() {
                MobclickAgent.onEvent(AdvancedSearchActivity.this, UMEvent.EVENT_ADVANCE_SEARCH_RECOMMD_MORE.key,UMEvent.EVENT_ADVANCE_SEARCH_RECOMMD_MORE.name);
                bcRecommendItems.remove(5);
                List<AdvanceListVo> moreItems = bean.getList().subList(5, bean.getList().size());
                for (int ii = 0; ii < moreItems.size(); ii++) {
                    bcRecommendItems.add(moreItems.get(ii));
                }
                bcRecommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(int index) {
                updateConfirmEnabled();
            }
        });
    }

    /**
     * 更新确定按钮可用状态
     */
    private void updateConfirmEnabled() {
        // Each grid's checked ids are joined with commas and the trailing comma is stripped;
        // checked ids 12 and 30 give "12,30,", then "12,30".
        StringBuilder bcBuilder = new StringBuilder();
        for (int ii = 0; ii < bcRecommendItems.size(); ii++) {
            if (bcRecommendItems.get(ii).isChecked()) {
                bcBuilder.append(bcRecommendItems.get(ii).getId());
                bcBuilder.append(",");
            }
        }
        String bcRecondmendQuery = bcBuilder.toString();
        if (bcRecondmendQuery.endsWith(",")) {
            bcRecondmendQuery = bcRecondmendQuery.substring(0, bcRecondmendQuery.length() - 1);
        }

        StringBuilder cookingBuilder = new StringBuilder();
        for (int ii = 0; ii < cookingItems.size(); ii++) {
            if (cookingItems.get(ii).isChecked()) {
                cookingBuilder.append(cookingItems.get(ii).getId());
                cookingBuilder.append(",");
            }
        }
        String cookingQuery = cookingBuilder.toString();
        if (cookingQuery.endsWith(",")) {
            cookingQuery = cookingQuery.substring(0, cookingQuery.length() - 1);
        }

        StringBuilder tagBuilder = new StringBuilder();
        for (int ii = 0; ii < tagItems.size(); ii++) {
            if (tagItems.get(ii).isChecked()) {
                tagBuilder.append(tagItems.get(ii).getId());
                tagBuilder.append(",");
            }
        }
        String tagQuery = tagBuilder.toString();
        if (tagQuery.endsWith(",")) {
            tagQuery = tagQuery.substring(0, tagQuery.length() - 1);
        }

        // Confirm is enabled when any grid has a checked item or either price is non-zero; the
        // joined strings are used here only to test for emptiness.
        boolean isEnabled = (!bcRecondmendQuery.equals("")
                || !cookingQuery.equals("")
                || !tagQuery.equals("")
                || maxPrice != 0
                || minPrice != 0);

        confirmView.setEnabled(isEnabled);
    }

    void initContent() {
        titleView.setText("高级搜索");
        topBarLine.setVisibility(View.GONE);
        // The TypeToken lets the cache rebuild the generic List<AdvanceBean>. A cached list is
        // never empty, since loadAdvanceData stores only non-empty replies, so get(0) has an
        // element here.
        List<AdvanceBean> data = Cache.get(getCacheKey(), new TypeToken<List<AdvanceBean>>() {
        }.getType());
        // A missing or expired cache triggers a network fetch; otherwise the cached data is bound
        // and no request is made.
        if (data == null || data.get(0).isExpired()) {
            loadAdvanceData();
        } else {
            bindAdvanceData(data);
        }

        // The watcher observes the scroll view; closing the keyboard runs onSoftKeyboardClosed,
        // where the typed prices are checked.
        new SoftKeyboardStateWatcher(scrollView).addSoftKeyboardStateListener(this);
        // Touching either price field first swaps the two values if min exceeds max, so the user
        // edits an ordered pair.
        minPriceEdit.setmOnActionDownListener(new BookingSearchViewEditText.OnActionDownInterface() {
            @Override
            public void onActionDown() {
                normalizePriceRange();
            }
        });
        maxPriceEdit.setmOnActionDownListener(new BookingSearchViewEditText.OnActionDownInterface() {
            @Override
            public void onActionDown() {
                normalizePriceRange();
            }
        });
        minPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher re-parses both fields, so the fields stay in step with the text
                // whichever one changed; charSequence is this field's new text.
                maxPrice = NumberUtils.parseInt(maxPriceEdit.getText().toString());
                minPrice = NumberUtils.parseInt(charSequence.toString());
                updateConfirmEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        maxPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                maxPrice = NumberUtils.parseInt(charSequence.toString());
                minPrice = NumberUtils.parseInt(minPriceEdit.getText().toString());
                updateConfirmEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Leaves the fields untouched if either view is missing or either field is empty.
     */
    private void normalizePriceRange() {
        if (minPriceEdit == null || maxPriceEdit == null) {
            return;
        }
        if (TextUtils.isEmpty(minPriceEdit.getText().toString())
                || TextUtils.isEmpty(maxPriceEdit.getText().toString())) {
            return;
        }

        // With min "300" and max "100", max is set to 300 first, and its watcher briefly reads min
        // as 300 too. Setting min to 100 then leaves maxPrice 300 and minPrice 100.
        int minValue = NumberUtils.parseInt(minPriceEdit.getText().toString());
        int maxValue = NumberUtils.parseInt(maxPriceEdit.getText().toString());
        if (minValue <= maxValue) {
            return;
        }

        setEditTextValue(maxPriceEdit, String.valueOf(minValue));
        setEditTextValue(minPriceEdit, String.valueOf(maxValue));
    }

    void submitSearch() {
        // Analytics is recorded on every confirm, before the filters are read.
        MobclickAgent.onEvent(this, UMEvent.EVENT_ADVANCE_SEARCH_CONFIRM_CLICK.key,UMEvent.EVENT_ADVANCE_SEARCH_CONFIRM_CLICK.name);
        // The same comma-joined id strings as in updateConfirmEnabled, rebuilt here from the
        // current checked flags.
        StringBuilder bcBuilder = new StringBuilder();
        for (int ii = 0; ii < bcRecommendItems.size(); ii++) {
            if (bcRecommendItems.get(ii).isChecked()) {
                bcBuilder.append(bcRecommendItems.get(ii).getId());
                bcBuilder.append(",");
            }
        }
        String bcRecondmendQuery = bcBuilder.toString();
        if (bcRecondmendQuery.endsWith(",")) {
            bcRecondmendQuery = bcRecondmendQuery.substring(0, bcRecondmendQuery.length() - 1);
        }

        StringBuilder cookingBuilder = new StringBuilder();
        for (int ii = 0; ii < cookingItems.size(); ii++) {
            if (cookingItems.get(ii).isChecked()) {
                cookingBuilder.append(cookingItems.get(ii).getId());
                cookingBuilder.append(",");
            }
        }
        String cookingQuery = cookingBuilder.toString();
        if (cookingQuery.endsWith(",")) {
            cookingQuery = cookingQuery.substring(0, cookingQuery.length() - 1);
        }

        StringBuilder tagBuilder = new StringBuilder();
        for (int ii = 0; ii < tagItems.size(); ii++) {
            if (tagItems.get(ii).isChecked()) {
                tagBuilder.append(tagItems.get(ii).getId());
                tagBuilder.append(",");
            }
        }
        String tagQuery = tagBuilder.toString();
        if (tagQuery.endsWith(",")) {
            tagQuery = tagQuery.substring(0, tagQuery.length() - 1);
        }

        EventVo eventVo = new EventVo();
        eventVo.setPage("search_senior");
        eventVo.setEtype(1);
        eventVo.setEvent("click_btn_senior");
        eventVo.setBc_id(bcRecondmendQuery);
        eventVo.setFood_type_id(cookingQuery);
        eventVo.setShop_type(tagQuery);
        // Price range is logged as "min,max" from the fields, for example "100,300".
        eventVo.setAvg_range(minPrice + "," + maxPrice);
        BigdataUtils.save(eventVo);
        // The search screen takes max before min, and both come from the parsed fields, not from
        // the edit text.
        ShopSearchResultActivity.start(this, bcRecondmendQuery, cookingQuery, tagQuery, maxPrice, minPrice, "advance");
    }

    /**
     * Unchecks every range chip only when a chip was chosen and either current price differs from
     * its bounds. With chip 100–200 chosen and max retyped to 250, the chips are cleared.
     * rangeAdapter is non-null whenever rangeSelected is true, since only its listener sets that
     * flag.
     */
    public void clearRangeSelection(int realMax, int realMin) {
        if (rangeSelected && (realMax != rangeMax || realMin != rangeMin)) {
            for (RangeListVo info : rangeItems) {
                info.setChecked(false);
            }
            rangeAdapter.notifyDataSetChanged();
            rangeSelected = false;
        }
    }

    void resetFilters() {
        // Confirm is disabled directly; clearing the price fields below also fires the text
        // watchers, which recompute it.
        confirmView.setEnabled(false);
        for (AdvanceListVo info : bcRecommendItems) {
            info.setChecked(false);
        }
        if (bcRecommendAdapter != null) {
            bcRecommendAdapter.notifyDataSetChanged();
        }
        for (AdvanceListVo info : cookingItems) {
            info.setChecked(false);
        }
        if (tagAdapter != null) {
            tagAdapter.notifyDataSetChanged();
        }
        for (AdvanceListVo info : tagItems) {
            info.setChecked(false);
        }
        if (cookingAdapter != null) {
            cookingAdapter.notifyDataSetChanged();
        }
        setEditTextValue(maxPriceEdit, "");
        setEditTextValue(minPriceEdit, "");
        // Zeroed explicitly so the price state does not depend on how parseInt treats empty text.
        minPrice = maxPrice = 0;
        // Range chips are unchecked, but rangeSelected and the recorded bounds are left as they
        // are.
        for (RangeListVo info : rangeItems) {
            info.setChecked(false);
        }
        if (rangeAdapter != null) {
            rangeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, and all views must be bound before
        // initContent, which uses them at once.
        setContentView(com.fenterel.client.R.layout.layout_advan_search);
        topBarLine = findViewById(com.fenterel.client.R.id.topBarLine);
        titleView = (TextView) findViewById(com.fenterel.client.R.id.titleTv);
        bcRecommendList = (RecyclerView) findViewById(com.fenterel.client.R.id.rv_bc_recommd);
        cookingList = (RecyclerView) findViewById(com.fenterel.client.R.id.rv_hot_cooking);
        tagList = (RecyclerView) findViewById(com.fenterel.client.R.id.rv_tag_advance);
        rangeList = (RecyclerView) findViewById(com.fenterel.client.R.id.book_filter_choice_recycler);
        minPriceEdit = (BookingSearchViewEditText) findViewById(com.fenterel.client.R.id.etMinPrice);
        maxPriceEdit = (BookingSearchViewEditText) findViewById(com.fenterel.client.R.id.etMaxPrice);
        resetView = (TextView) findViewById(com.fenterel.client.R.id.reset_textview);
        confirmView = (TextView) findViewById(com.fenterel.client.R.id.confirm_textview);
        choiceOneView = (TextView) findViewById(com.fenterel.client.R.id.tv_multi_choice_one);
        choiceTwoView = (TextView) findViewById(com.fenterel.client.R.id.tv_multi_choice_two);
        choiceThreeView = (TextView) findViewById(com.fenterel.client.R.id.tv_multi_choice_three);
        scrollView = (ScrollView) findViewById(com.fenterel.client.R.id.scrollview);
        sectionOneLayout = (LinearLayout) findViewById(com.fenterel.client.R.id.ll_advance_search_one);
        sectionTwoLayout = (LinearLayout) findViewById(com.fenterel.client.R.id.ll_advance_search_two);
        tagsLayout = (LinearLayout) findViewById(com.fenterel.client.R.id.ll_advance_search_three);
        resetView.setOnClickListener(view -> resetFilters());
        confirmView.setOnClickListener(view -> submitSearch());
        initContent();
    }

    /**
     * Starts the screen with no extras; every filter comes from the cache or the API.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AdvancedSearchActivity.class));
    }

    private String getCacheKey() {
        // The city id from CityManager is appended to a fixed prefix, so switching city misses the
        // old cache entry.
        return "app.extendsearchfilteradvance" + CityManager.Companion.get().getCityId();
    }

    @Override
    public void onSoftKeyboardOpened(int i) {

    }

    @Override
    public void onSoftKeyboardClosed() {
        // The price analytics event fires on every keyboard close, whether or not a price changed.
        MobclickAgent.onEvent(this, UMEvent.EVENT_ADVANCE_SEARCH_PRICE.key, UMEvent.EVENT_ADVANCE_SEARCH_PRICE.name);
        // setPriceText takes max first, so passing minPrice as the max swaps the pair. Min 500 and
        // max 200 become min "200" and max "500", and the watchers update both fields before the
        // range check below reads them.
        if (minPrice > maxPrice) {
            setPriceText(String.valueOf(minPrice), String.valueOf(maxPrice));
        }
        clearRangeSelection(maxPrice, minPrice);
        // Both prices at zero, for example when "0" was typed, empties both fields and recomputes
        // the confirm state.
        if (minPrice == 0 && maxPrice == 0) {    // 清空价格输入框，重新设置按钮的enabled状态
            setEditTextValue(maxPriceEdit, "");
            setEditTextValue(minPriceEdit, "");
            updateConfirmEnabled();
        }
    }

    /**
     * 设置最大、最小价格位置
     *
     * @param newMaxPrice 最大价格
     * @param newMinPrice 最小价格
     */
    public void setPriceText(String newMaxPrice, String newMinPrice) {
        // 设置最小价格
        minPriceEdit.setText(newMinPrice);
        // 设置最大价格
        maxPriceEdit.setText(newMaxPrice);
    }
}
