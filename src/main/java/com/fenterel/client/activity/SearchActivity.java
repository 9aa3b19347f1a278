/*
 * Runs the search screen: a text field with debounced server suggestions, a per-mode search
 * history kept in a local cache, and a hot-search row and a topic-recommendation row loaded from
 * the server. The static launch overloads choose the mode through the "type" extra (1 for a plain
 * search, 2 for a search carrying booking filter conditions), and initExtra reads that mode on
 * creation and on each new intent. Typing goes through the text-change callbacks into
 * SearchSmartTask, whose request fills smartList for the suggestion adapter. Typed, history and
 * suggestion searches all pass through excuteSearch, which saves the entry to history and then
 * opens either a web page or the result screen for the current mode.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.adapter.SearchSmartListAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.BookingFilterViewCondition;
import com.fenterel.client.bean2.HotSearchBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.bean2.SearchSmartBean;
import com.fenterel.client.bean2.SearchSmartDataBean;
import com.fenterel.client.bean2.SearchTopicRecVo;
import com.fenterel.client.bean2.SearchUrlBean;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.hybrid.HybridActivity;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.SystemUtil;
import com.fenterel.client.widget.SimpleFlowViewTopic;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.mwflowlayout.MFlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.BeforeTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.search_activity)
public class SearchActivity extends BaseActivity {

    /**
     * Plain-search launch. With an empty keyword it just starts the screen; otherwise the keyword
     * becomes the field's text and the start uses CLEAR_TOP and a no-animation transition, which
     * casts context to Activity, so a non-empty keyword needs an Activity context.
     */
    public static void launch(Context context, String keyWord) {
        Intent intent = new Intent(context, SearchActivity_.class);
        intent.putExtra("type",1);
        if(TextUtils.isEmpty(keyWord)){
            context.startActivity(intent);
        }else{
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("keyWord",keyWord);
            ActivityOptionsCompat aoc = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.no_anim_enter, R.anim.no_anim_exit);
            ActivityCompat.startActivity((Activity)context, intent, aoc.toBundle());
        }
    }

    /**
     * Unlike the first overload, the keyword goes into "tipkeyword", so it becomes the field's
     * hint and the fallback search term rather than its text; with schemeUrl also set, an
     * empty-field search opens that URL.
     */
    public static void launch(Context context, String keyWord,String schemeUrl) {
        Intent intent = new Intent(context, SearchActivity_.class);
        intent.putExtra("type",1);
        intent.putExtra("schemeUrl", schemeUrl);
        if(TextUtils.isEmpty(keyWord)){
            context.startActivity(intent);
        }else{
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("tipkeyword", keyWord);
            ActivityOptionsCompat aoc = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.no_anim_enter, R.anim.no_anim_exit);
            ActivityCompat.startActivity((Activity)context, intent, aoc.toBundle());
        }
    }

    /**
     * Mode 2 launch: the filter conditions and mark ride along so goSearchResult can pass them to
     * the booking list; a non-empty keyword uses REORDER_TO_FRONT instead of CLEAR_TOP.
     */
    public static void launch(Context context, BookingFilterViewCondition data,String keyWord,int mark) {
        Intent intent = new Intent(context, SearchActivity_.class);
        intent.putExtra("type",2);
        intent.putExtra("filterCondition", data);
        intent.putExtra("mark",mark);
        if(TextUtils.isEmpty(keyWord)){
            context.startActivity(intent);
        }else{
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("filterCondition", data);
            intent.putExtra("keyWord",keyWord);
            ActivityOptionsCompat aoc = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.no_anim_enter, R.anim.no_anim_exit);
            ActivityCompat.startActivity((Activity)context, intent, aoc.toBundle());
        }
    }

    /**
     * Only chooses which analytics event excuteSearch logs; TYPE_SMART gets no event of its own,
     * only the shared one.
     */
    enum SearchType {
        TYPE_INPUT, TYPE_HISTORY, TYPE_HOT, TYPE_SMART;
    }

    /**
     * Keeps recent searches per mode, oldest first, in Cache under a key ending in the mode
     * number, so mode 1 and mode 2 histories never mix.
     */
    static class HistoryCache {

        private static String getHistoryListCacheKey(int type) {
            return "search_historyList.cache_" + type;
        }

        /**
         * Returns null both when nothing is stored and when reading or casting throws, so callers
         * treat a broken entry like an empty history.
         */
        public static List<SearchSmartBean> readHotList(int type) {
            try {
                Object obj = Cache.getAsObject( getHistoryListCacheKey(type));
                if (obj != null) {
                    return (List<SearchSmartBean>) obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Beans with a blank key are not stored, but the current list is still returned.
         */
        public static List<SearchSmartBean> addHotList(SearchSmartBean searchSmartBean, int type) {
            List<SearchSmartBean> hotList = readHotList(type);
            if (hotList == null) {
                hotList = new ArrayList<>();
            }

            if (!TextUtils.isEmpty(searchSmartBean.getKey())) {
                // Example: with ten stored entries and a new key, the oldest entry (index 0) is
                // dropped and the new one appended, leaving ten. If the new key also matches a
                // stored one, that match is removed as well, leaving nine.
                if (hotList.size() == 10) {
                    hotList.remove(0);
                }
                SearchSmartBean removedItem = null;
                for (SearchSmartBean item : hotList) {
                    // Two entries match when content id and keytype are equal and none of the four
                    // values is -1, or else when their keys are equal. Only one match is removed:
                    // the last one found in the loop.
                    if (item.getContent_id() == searchSmartBean.getContent_id()
                            && item.getContent_id() != -1
                            && searchSmartBean.getContent_id() != -1
                            && item.getKeytype() == searchSmartBean.getKeytype()
                            && item.getKeytype() != -1
                            && searchSmartBean.getKeytype() != -1) {
                        removedItem = item;
                    } else if (TextUtils.equals(item.getKey(), searchSmartBean.getKey())) {
                        removedItem = item;
                    }
                }
                if (removedItem!=null) {
                    hotList.remove(removedItem);
                }
                // The newest entry goes at the end; updateHistory reverses the list so it shows
                // first.
                hotList.add(searchSmartBean);
                Cache.put(getHistoryListCacheKey(type), hotList);
            }

            return hotList;
        }

        public static void clearHistory(int type) {
            Cache.remove(getHistoryListCacheKey(type));
        }

    }

    /**
     * Held per instance, so the hint keyword is read again by clearBtn and the editor action.
     */
    private String tipKeyWord;

    @ViewById
    EditText searchEt;

    @ViewById
    ImageView clearBtn;

    @ViewById
    ImageView iv_delete_history_search;
    @ViewById
    SimpleFlowViewTopic topicFlowView;
    @ViewById
    LinearLayout layout_history_search;
    @ViewById
    LinearLayout layout_hot_recommend_search;

    @ViewById
    LinearLayout layout_hot_search;
    @ViewById
    Button btn_advance_search;
    @ViewById
    MFlowLayout<SearchSmartBean> mflowlayout_history_search;
    @ViewById
    MFlowLayout<HotSearchBean> mflowlayout_hot_search;


    @ViewById
    View statusBar;

    @ViewById
    ListView smartListView;


    /**
     * The list handed to mflowlayout_history_search; updateHistory refills it in place.
     */
    private List<SearchSmartBean> historyList = new ArrayList<>();

    /**
     * Mode 1 or 2, set by initExtra; it also selects the history cache key, the suggestion
     * request's "type" parameter and the branch in goSearchResult.
     */
    private int type = 1;

    /**
     * Shared with smartListAdapter, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<SearchSmartBean> smartList = new ArrayList<>();
    private SearchSmartListAdapter smartListAdapter;

    /**
     * Serves as the handler runnable and as the tag of suggestion requests, so one object lets
     * both be cancelled.
     */
    private SearchSmartTask searchSmartTask = new SearchSmartTask();
    private Handler handler = new Handler();
    /**
     * True when the field held text before the current edit; it decides between an immediate and a
     * delayed suggestion lookup.
     */
    private boolean excuteSmartDelay = false;


    //高级搜索项目
    private BookingFilterViewCondition mBookingFilterViewCondition;
    /**
     * Passed unchanged to FastBookingListActivity in mode 2.
     */
    private int mark;

    @BeforeTextChange(R.id.searchEt)
    void searchEtBeforeTextChanged(TextView hello, CharSequence text, int start, int count, int after) {
        // Example: typing "a" into an empty field sees empty old text, so the lookup runs at once;
        // typing "b" next sees "a", so the lookup waits 200 ms and further typing restarts the
        // wait.
        excuteSmartDelay = !TextUtils.isEmpty(text);
    }

    @AfterTextChange(R.id.searchEt)
    void searchEtTextChange() {
        changeClearBtnVisiable();
        // Runs on every change, including setText from initExtra and clearBtn, so those also
        // re-arm the suggestion task.
        excuteSearchSmartTask();
    }

    @FocusChange(R.id.searchEt)
    void searchEtFocusChange(View v, boolean hasFocus) {
        // Stored because changeClearBtnVisiable needs focus and text-change callbacks don't carry
        // it.
        searchEtFocus = hasFocus;
        changeClearBtnVisiable();
    }

    @Click
    void searchIcon() {
        // Only typed text counts here; unlike the keyboard action there is no fallback to the hint
        // keyword.
        String keyWord = searchEt.getText().toString().trim();
        if(!TextUtils.isEmpty(keyWord)) {
            SearchSmartBean searchSmartBean = new SearchSmartBean();
            searchSmartBean.setKey(keyWord);
            excuteSearch(SearchType.TYPE_INPUT, searchSmartBean);
        }
    }

    @Click
    void clearBtn() {
        // Emptying the text fires the text callbacks, so the suggestion task runs, finds no text
        // and hides the suggestion list.
        searchEt.setText("");
        if (!TextUtils.isEmpty(tipKeyWord)) {
            searchEt.setHint(tipKeyWord);
        } else {
            searchEt.setHint(defaultTip);
        }
    }

    @Click
    void cancelBtn() {
        // The keyboard is closed before finishing so it doesn't stay on the screen behind.
        SystemUtil.closeSoftInput(this);
        finish();
    }

    @Click
    void searchEt() {
        MobclickAgent.onEvent(this, UMEvent.EVENT_SEARCH_SEARCHET.key, UMEvent.EVENT_SEARCH_SEARCHET.name);
    }

    @Click
    void iv_delete_history_search() {
        clearHistory();
        // Clears the flow layout's views as well as hiding the section.
        setHistoryFooterVisiable(false);
    }

    @Click
    void btn_advance_search() {
        AdvancedSearchActivity.launch(this);
        MobclickAgent.onEvent(this, UMEvent.EVENT_ADVANCE_SEARCH.key, UMEvent.EVENT_ADVANCE_SEARCH.name);
    }


    @AfterViews
    void afterViews() {
        // initExtra must run before initSmartListAdapter, because the adapter copies type when it
        // is created.
        setImmStatusBar();
        initExtra(getIntent());
        initHotSearchView();
        initHistorySearchView();
        requestHotSearchData();
        // Stays hidden until the topic request returns a non-empty list.
        layout_hot_recommend_search.setVisibility(View.GONE);
        requestTopicRecommd();
        initSmartListAdapter();
        initSearchEt();
        showSoftInputFromWindow(this, searchEt);
    }

    private void initHotSearchView() {
        // Hidden until the hot-search request returns items.
        layout_hot_search.setVisibility(View.GONE);
        mflowlayout_hot_search.setMaxRow(2);
        mflowlayout_hot_search.setRowAndColumnWidth(10, 10);
        mflowlayout_hot_search.setOnKeyClickLister(new MFlowLayout.OnKeyClickLister<HotSearchBean>() {
            @Override
            public void onClick(View view, HotSearchBean hotSearchBean, int position) {
                // Hot items open their URL directly without going through excuteSearch, so they
                // are not added to history; items without a URL do nothing.
                if (hotSearchBean != null && !TextUtils.isEmpty(hotSearchBean.getUrl())) {
                    HybridActivity.launch(SearchActivity.this, hotSearchBean.getUrl(), false);
                    MobclickAgent.onEvent(SearchActivity.this, UMEvent.EVENT_HOT_SEARCH_CLICK.key, UMEvent.EVENT_HOT_SEARCH_CLICK.name);
                }
            }
        });
    }

    private void setHotSearchData(HotSearchBean data) {
        // A null bean or empty list clears old chips and hides the row, so stale hot items never
        // stay visible.
        if (data != null && !ListUtils.listIsEmpty(data.getSearchTopList())) {
            layout_hot_search.setVisibility(View.VISIBLE);
            mflowlayout_hot_search.setData(data.getSearchTopList());
        } else {
            mflowlayout_hot_search.clearAllViewsMethod();
            layout_hot_search.setVisibility(View.GONE);
        }
    }

    private void initHistorySearchView() {
        setHistoryFooterVisiable(false);
        mflowlayout_history_search.setRowAndColumnWidth(10, 10);
        mflowlayout_history_search.setMaxRow(2);
        mflowlayout_history_search.setOnKeyClickLister(new MFlowLayout.OnKeyClickLister<SearchSmartBean>() {
            @Override
            public void onClick(View view, SearchSmartBean searchSmartBean, int position) {
                // The stored bean is reused as is, so a saved entry with keytype 7 and a URL
                // reopens its page.
                excuteSearch(SearchType.TYPE_HISTORY, searchSmartBean);
                MobclickAgent.onEvent(SearchActivity.this, UMEvent.EVENT_SEAR_CONT_HIS_CLICK.key, UMEvent.EVENT_SEAR_CONT_HIS_CLICK.name);
            }
        });
    }

    public void requestHotSearchData() {
        HttpRequest request = new HttpRequest();
        request.setUrl("app.searchtop")
                .setMethod(HttpMethod.POST)
                .setTag(this);
        request.execute(new JXEntityCallback<HotSearchBean>() {
            @Override
            public void onSuccess(HotSearchBean data, String msg) {
                setHotSearchData(data);
            }

            @Override
            public void onError(RequestException e) {

            }

            @Override
            public void onFailed(Response response) {
                // Only error number 35 clears the row; onError and other failures leave it as it
                // was, which is hidden unless earlier data showed it.
                if (response != null && response.getErrno() == 35) {
                    setHotSearchData(null);
                }
            }
        });
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focus is requested and the window's soft input mode set to always visible, so the
        // keyboard opens with the screen.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void setImmStatusBar() {
        int statusHeight = 0;
        // Below API 19 the spacer height stays 0; from 19 on it takes the status bar height so
        // content starts below it.
        if (Build.VERSION.SDK_INT >= 19) {
            statusHeight = DM.getStatusBarHeight();
        }
        statusBar.getLayoutParams().height = statusHeight;
        StatusBarCompat.setStatusBarStyle(this, StatusBarCompat.StatusBarStyle.WHITE_BLACK);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are read again from the new intent; the adapter holds its own copy of type, so it
        // must be updated too.
        initExtra(intent);
        smartListAdapter.setType(type);
    }

    @Override
    protected void onResume() {
        // Reloads history on each resume, so searches made before the screen was left appear when
        // it returns.
        updateHistory();
        super.onResume();
    }

    private void initExtra(Intent intent) {
        // Missing extras give type 1 and mark 0, and a null filter condition.
        type = intent.getIntExtra("type", 1);
        mBookingFilterViewCondition = (BookingFilterViewCondition) intent.getSerializableExtra("filterCondition");
        mark = intent.getIntExtra("mark", 0);
        String keyWord = intent.getStringExtra("keyWord");
        tipKeyWord = intent.getStringExtra("tipkeyword");
        schemeUrl = intent.getStringExtra("schemeUrl");
        // If either the hint keyword or the URL is missing, both are replaced from the saved
        // user-center search tip when one exists; without a tip both stay as the intent gave them.
        if (TextUtils.isEmpty(tipKeyWord) || TextUtils.isEmpty(schemeUrl)) {
            UserCenterBean lastUserCenterData = UserCenterBean.get();
            if (lastUserCenterData != null && lastUserCenterData.getSearchTip() != null) {
                SearchUrlBean searchTip = lastUserCenterData.getSearchTip();
                tipKeyWord = searchTip.getKey();
                schemeUrl = searchTip.getUrl();
            }
        }
        // A keyword fills the field with the cursor at its end; without one the field stays empty
        // and shows the tip keyword, or defaultTip when there is none, as its hint.
        if (!TextUtils.isEmpty(keyWord)) {
            searchEt.setText(keyWord);
            searchEt.requestFocus();
            searchEt.setSelection(keyWord.length());
        } else {
            if (!TextUtils.isEmpty(tipKeyWord)) {
                searchEt.setHint(tipKeyWord);
                searchEt.requestFocus();
            } else {
                searchEt.setHint(defaultTip);
                searchEt.requestFocus();
            }
        }
    }

    private boolean searchEtFocus;

    private void changeClearBtnVisiable() {
        String keyWord = searchEt.getText().toString().trim();
        // Example: "  " trims to empty, so the button hides; "pizza" with the field focused shows
        // it; losing focus hides it again.
        if (TextUtils.isEmpty(keyWord)||!searchEtFocus) {
            clearBtn.setVisibility(View.GONE);
        } else {
            clearBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initSmartListAdapter() {
        smartListAdapter = new SearchSmartListAdapter(this, smartList);
        smartListAdapter.setType(type);
        smartListAdapter.setOnClickSmartListItemListener(new SearchSmartListAdapter.OnClickSmartListItemListener() {
            @Override
            public void onClickSmartItem(int position, SearchSmartBean searchSmartBean) {
                excuteSearch(SearchType.TYPE_SMART, searchSmartBean);
                EventVo searchSmartVo = new EventVo();
                searchSmartVo.setPage("search_normal");
                searchSmartVo.setIndex(position);
                searchSmartVo.setEtype(1);
                searchSmartVo.setEvent("click_item");
                searchSmartVo.setKeyword(searchSmartBean.getKey());
                // A negative keytype is logged as 0.
                searchSmartVo.setCtype(searchSmartBean.getKeytype()<0?0:searchSmartBean.getKeytype());
                searchSmartVo.setClick(String.valueOf(searchSmartBean.getId()));
                BigdataUtils.save(searchSmartVo);
            }
        });
        smartListView.setAdapter(smartListAdapter);
        // Hidden until the first suggestion result arrives.
        smartListView.setVisibility(View.GONE);
    }

    private void initSearchEt() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers an Enter key press that sends no IME action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH||actionId==EditorInfo.IME_NULL) {
                    SystemUtil.closeSoftInput(SearchActivity.this);
                    String keyWord = searchEt.getText().toString().trim();
                    SearchSmartBean searchSmartBean = new SearchSmartBean();
                    searchSmartBean.setKey(keyWord);
                    if(!TextUtils.isEmpty(keyWord)) {
                        excuteSearch(SearchType.TYPE_INPUT, searchSmartBean);
                    }else if (!TextUtils.isEmpty(tipKeyWord)) {
                        searchSmartBean.setKey(tipKeyWord);
                        if (!TextUtils.isEmpty(schemeUrl)) {
                            searchSmartBean.setKeytype(7);
                            searchSmartBean.setUrl(schemeUrl);
                        }
                        excuteSearch(SearchType.TYPE_INPUT, searchSmartBean);
                    }else {
                        // With no text and no hint the empty key still goes to excuteSearch:
                        // addHotList skips it, but navigation still happens.
                        excuteSearch(SearchType.TYPE_INPUT, searchSmartBean);
                    }
                    EventVo searchVo = new EventVo();
                    searchVo.setPage("search_normal");
                    searchVo.setEtype(1);
                    searchVo.setEvent("keyboard_search");
                    // The logged keyword is the typed text, which is empty when the hint was used.
                    searchVo.setKeyword(keyWord);
                    BigdataUtils.save(searchVo);
                    return true;
                }
                return false;
            }
        });
    }

    private void setHistoryFooterVisiable(boolean visiable) {
        // Views are always cleared, so after showing the section the caller must call setData
        // again.
        mflowlayout_history_search.clearAllViewsMethod();
        layout_history_search.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    private void requestTopicRecommd() {
        HttpRequest request = new HttpRequest();
        request.setUrl("app.kwad")
                .setMethod(HttpMethod.POST)
                .setTag(this);
        request.execute(new JXEntityCallback<List<SearchTopicRecVo>>() {
            @Override
            public void onSuccess(List<SearchTopicRecVo> data, String msg) {
                // Visibility follows the data, and the item listener is only attached when there
                // are items to click.
                layout_hot_recommend_search.setVisibility(ListUtils.listIsEmpty(data)?View.GONE:View.VISIBLE);
                if(data!=null&&data.size()>0) {
                    topicFlowView.setData(data);
                    topicFlowView.setOnClickFlowItemListener(new SimpleFlowViewTopic.OnClickFlowItemListener() {
                        @Override
                        public void onClickItem(View view, SearchTopicRecVo hotBean) {
                            HybridActivity.launch(SearchActivity.this, hotBean.getUrl(),false);
                            MobclickAgent.onEvent(SearchActivity.this, UMEvent.EVENT_SEARCH_TOPIC.key, UMEvent.EVENT_SEARCH_TOPIC.name);
                        }
                    });
                }
            }
            @Override
            public void onFailed(Response response) {
                super.onFailed(response);
            }
        });
    }

    private void requestSmartSearch(final String keyWord,int type) {
        HttpRequest request = new HttpRequest();
        // Tagged with searchSmartTask, not the activity, so excuteSearchSmartTask can cancel only
        // suggestion requests.
        request.setUrl("operate.kwauto")
                .setMethod(HttpMethod.POST)
                .setTag(searchSmartTask);
        request.addParams("kw", keyWord);
        request.addParams("type", String.valueOf(type));
        request.execute(new JXEntityCallback<SearchSmartDataBean>() {
            @Override
            public void onSuccess(SearchSmartDataBean data, String msg) {
                showSmartList(data);
            }

            @Override
            public void onFailed(Response response) {
                // For error number 35 a single placeholder row with the typed key and the
                // no-suggestion flag is shown; other failures leave the list unchanged.
                if (response.getErrno() == 35) {
                    SearchSmartDataBean data = createEmptyData(keyWord);
                    showSmartList(data);
                }
            }

            @Override
            public void onError(RequestException e) {

            }
        });
    }

    /**
     * Builds that one-row result: the typed key with setNoSmart(true), wrapped as the bean's list.
     */
    private SearchSmartDataBean createEmptyData(String keyWord) {
        SearchSmartBean data = new SearchSmartBean();
        data.setKey(keyWord);
        data.setNoSmart(true);
        List<SearchSmartBean> list = new ArrayList<>();
        list.add(data);
        SearchSmartDataBean emptyBean = new SearchSmartDataBean();
        emptyBean.setList(list);
        return emptyBean;
    }

    private String defaultTip = "输入餐厅、菜系、商圈";
    private String schemeUrl;

    private void showSmartList(SearchSmartDataBean data) {
        // A null bean or list still clears old suggestions and shows the list view empty.
        smartList.clear();
        if (data != null && data.getList() != null) {
            smartList.addAll(data.getList());
        }
        smartListAdapter.notifyDataSetChanged();
        smartListView.setVisibility(View.VISIBLE);
    }

    private class SearchSmartTask implements Runnable {
        @Override
        public void run() {
            // The text is read when the task runs, not when it was posted, so a delayed run uses
            // the latest input.
            String keyWord = searchEt.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                requestSmartSearch(keyWord, type);
                EventVo searchingVo = new EventVo();
                searchingVo.setPage("search_normal");
                searchingVo.setEtype(0);
                searchingVo.setEvent("click_navi_searchbar_inputting");
                searchingVo.setKeyword(keyWord);
                BigdataUtils.save(searchingVo);
            } else {
                // Empty input hides suggestions instead of sending a request.
                smartListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Debounces suggestion lookups: any pending task is removed before reposting. Suggestion
     * requests carry their own tag, so cancelling them leaves hot-search and topic requests in
     * flight.
     */
    private void excuteSearchSmartTask() {
        HttpRequest.cancel(searchSmartTask);
        handler.removeCallbacks(searchSmartTask);
        if (!excuteSmartDelay) {
            handler.post(searchSmartTask);
        } else {
            handler.postDelayed(searchSmartTask, 200);
        }

    }

    private void excuteSearch(SearchType searchType, SearchSmartBean searchSmartBean) {
        if (searchSmartBean != null) {
            // History is written and redrawn before navigating, so it is current when the user
            // comes back.
            HistoryCache.addHotList(searchSmartBean, type);
            updateHistory();
            // Keytype 7 opens the bean's URL only when one is present; otherwise the bean goes to
            // the normal result screens.
            if (searchSmartBean.getKeytype() == 7 && !TextUtils.isEmpty(searchSmartBean.getUrl())) {
                HybridActivity.launch(SearchActivity.this, searchSmartBean.getUrl(), false);
            } else {
                goSearchResult(searchSmartBean);
            }
            if (searchType == SearchType.TYPE_INPUT) {
                MobclickAgent.onEvent(this, UMEvent.EVENT_SEARCH_INPUT.key, UMEvent.EVENT_SEARCH_INPUT.name);
            } else if (searchType == SearchType.TYPE_HISTORY) {
                MobclickAgent.onEvent(this, UMEvent.EVENT_SEARCH_HISTORY.key, UMEvent.EVENT_SEARCH_HISTORY.name);
            } else if (searchType == SearchType.TYPE_HOT) {
                MobclickAgent.onEvent(this, UMEvent.EVENT_SEARCH_HOT.key, UMEvent.EVENT_SEARCH_HOT.name);
            }
            // Logged for every search, whichever type-specific event came before.
            MobclickAgent.onEvent(this, UMEvent.EVENT_SEARCH_EXCUTE.key, UMEvent.EVENT_SEARCH_EXCUTE.name);

        }
    }

    private void goSearchResult(SearchSmartBean searchSmartBean) {
        // Mode 1: keytype 1 opens the shop detail with the content id as text; any other keytype
        // opens the result list. Mode 2 hands everything to the booking list; other modes open
        // nothing.
        if (type == 1) {
            if (searchSmartBean.getKeytype() == 1) {
                ShopDetailNewActivity.launch(this, searchSmartBean.getKey(), String.valueOf(searchSmartBean.getContent_id()));
            } else {
                ShopSearchResultActivity.launch(this, searchSmartBean.getKey(), searchSmartBean.getContent_id(), searchSmartBean.getKeytype());
            }
        } else if (type == 2) {
            FastBookingListActivity.launch(this, mBookingFilterViewCondition,searchSmartBean.getContent_id(),searchSmartBean.getKeytype(),searchSmartBean.getKey(),mark);
            // In mode 2 this screen closes after opening the booking list, through BaseActivity's
            // finish overload.
            finish(false);

        }
    }

    private void updateHistory() {
        historyList.clear();
        List<SearchSmartBean> list = SearchActivity.HistoryCache.readHotList(type);
        if (list != null) {
            // Stored order is oldest first; reversing puts the latest search first. A null list
            // hides the section.
            Collections.reverse(list);
            historyList.addAll(list);
            setHistoryFooterVisiable(true);
            mflowlayout_history_search.setData(historyList);
        } else {
            setHistoryFooterVisiable(false);
        }
    }

    private void clearHistory() {
        // Clears both the cache and the in-memory list; the click handler hides the section
        // afterwards.
        HistoryCache.clearHistory(type);
        historyList.clear();
    }

    @Override
    public void onDestroy() {
        // Removes any pending lookup and cancels the one in flight, so no suggestion callback
        // touches this screen's views after it is destroyed.
        handler.removeCallbacks(searchSmartTask);
        HttpRequest.cancel(searchSmartTask);
        super.onDestroy();
    }

}
