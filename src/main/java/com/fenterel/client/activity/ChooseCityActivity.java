/*
 * Shows a city picker: it starts location, adds a search row as the first list header, then
 * fetches the city list over REST. When the list arrives, it builds two button-grid headers (the
 * located city, then the topic cities) above a pinned-section list of hot cities, with an alphabet
 * side bar. Every selection path goes through clickChooseCity, which retries location for the
 * -8001 entry, rejects other non-positive ids with a toast, or hands the city to CityManager and
 * finishes. The activity also listens to CityManager and relabels the located-city button when a
 * new location city arrives. mList is shared by the adapter, the search popup and bindDataToView,
 * so it is refilled in place.
 */
package com.fenterel.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.adapter.CityListAdapter;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.CityBean;
import com.fenterel.client.bean2.CityListBean;
import com.fenterel.client.data.City;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.DispUtil;
import com.fenterel.client.util.Logger;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;
import com.fenterel.client.widget.BasePopupWindow;
import com.fenterel.client.widget.ImmTopBar;
import com.fenterel.client.widget.QuickAlphabeticBar;
import com.fenterel.client.widget.SearchCityPopupWindow;
import com.fenterel.modelview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChooseCityActivity extends BaseActivity implements CityManager.OnLocationCityListener {

    private CityListAdapter mAdapter;
    /**
     * Final list passed to both CityListAdapter and SearchCityPopupWindow; bindDataToView clears
     * and refills it rather than replacing it, so both holders see the hot-city data.
     */
    private final List<CityBean> mList = new ArrayList<>();
    /**
     * First button built in the current-city header. It stays null until the list request
     * succeeds, and onLocationCityChanged relabels it.
     */
    private Button locationCityBtn;
    private RelativeLayout inputCityLayout;
    private LinearLayout headerCurrentView, headerHotView;
    /**
     * Holds the search popup while it is open; its callback sets this back to null before handling
     * the result.
     */
    public SearchCityPopupWindow cityPopupWindow;
    private TextView inputTv, inputContentTv;
    ImmTopBar topBar;
    PinnedSectionListView listView;
    EditText searchEt;
    QuickAlphabeticBar alphabeticBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_city);
        // Same call that clickChooseCity uses to retry location, except the first argument is
        // false here and true there.
        LocationManager.Companion.get().start(false, 2, 0);
        topBar = (ImmTopBar) findViewById(R.id.topBar);
        listView = (PinnedSectionListView) findViewById(R.id.listView);
        searchEt = (EditText) findViewById(R.id.searchEt);
        alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.alphabeticBar);
        afterViews();
    }

    @SuppressWarnings("ResourceType")
    void afterViews() {
        topBar.setTitle("城市选择");
        // Inflated without a parent and added as the first list header, so it sits above the
        // current-city and hot-city headers added later.
        inputCityLayout = (RelativeLayout) View.inflate(this, R.layout.input_city_layout, null);
        inputContentTv = (TextView) inputCityLayout.findViewById(R.id.inputContentTv);
        inputContentTv.setVisibility(View.GONE);
        inputTv = (TextView) inputCityLayout.findViewById(R.id.inputTv);
        inputCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last query shown in the row is passed back into the popup, so reopening it
                // continues the previous search.
                String inputContent = inputContentTv.getText().toString().trim();
                cityPopupWindow = new SearchCityPopupWindow(ChooseCityActivity.this,
                        mList, inputContent, new BasePopupWindow.CallBack() {
                    @Override
                    public void callBack(Object value) {
                        cityPopupWindow = null;
                        // A null result clears the query and restores the placeholder. A CityBean
                        // selects that city. A String keeps the typed query visible in the row.
                        if (value == null) {
                            inputContentTv.setText("");
                            inputContentTv.setVisibility(View.GONE);
                            inputTv.setVisibility(View.VISIBLE);
                        } else if (value instanceof CityBean) {
                            CityBean cityBean = (CityBean) value;
                            clickChooseCity(cityBean);
                        } else if (value instanceof String) {
                            String inputValue = (String) value;
                            inputContentTv.setText(inputValue);
                            inputContentTv.setVisibility(View.VISIBLE);
                            inputTv.setVisibility(View.GONE);
                        }
                    }
                });
                cityPopupWindow.show();
            }
        });
        listView.addHeaderView(inputCityLayout);

        headerCurrentView = (LinearLayout) View.inflate(this, R.layout.view_citylist_header, null);
        TextView headerTitleCurrentTv = (TextView) headerCurrentView.findViewById(R.id.headerTitleTv);
        headerTitleCurrentTv.setText("定位城市");

        headerHotView = (LinearLayout) View.inflate(this, R.layout.view_citylist_header, null);
        TextView headerTitleHotTv = (TextView) headerHotView.findViewById(R.id.headerTitleTv);
        headerTitleHotTv.setText("热门城市");

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView views, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mAdapter == null) {
                    return;
                }
                // While any header row is at the top, the bar highlights the hot entry. Otherwise
                // the list position is mapped back to an adapter index by subtracting the header
                // count; for example, with 3 headers and firstVisibleItem 5, adapter item 2
                // supplies the letter.
                if (firstVisibleItem < listView.getHeaderViewsCount()) {
                    alphabeticBar.setSelected("热");
                } else {
                    CityBean bean = (CityBean) mAdapter.getItem(firstVisibleItem - listView.getHeaderViewsCount());
                    alphabeticBar.setSelected(bean.getPy());
                }
            }
        });

        alphabeticBar.init(this);
        alphabeticBar.setListView(listView);
        // Kept invisible until bindDataToView has given the bar its letters and index map.
        alphabeticBar.setVisibility(View.INVISIBLE);
        requestCityList();

        // Registered here and removed in onDestroy; until the list loads, locationCityBtn is null
        // and updates are ignored.
        CityManager.Companion.get().addOnLocationCityListener(this);
    }

    /**
     * Builds a City from the bean and switches CityManager only when the id differs from the
     * current city or the caller passed from == 1. The activity finishes in every case; from
     * defaults to 0 when the extra is absent.
     */
    private void setSelectedCity(CityBean selectedCity) {
        City city = new City(selectedCity.getId(), selectedCity.getName());
        City currentCity = CityManager.Companion.get().getCurrCity();
        int from = getIntent().getIntExtra("from", 0);
        if (currentCity.Id != city.getId() ||
                from == 1) {//当触发重复选择的时候立即生效刷新数据
            CityManager.Companion.get().changeCity(city, from);
        }
        finish();
    }

    /**
     * The loading indicator is shown in onStart and cancelled in onFinished. A null result binds
     * nothing, and errors are only printed.
     */
    private void requestCityList() {
        Rest.api().getCityList()
                .continueWith(new RestContinuation<CityListBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(CityListBean result, String message) {
                        if (result != null) {
                            bindDataToView(result);
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        cancelLoading();
                    }

                    @Override
                    public void onError(Exception error) {
                        super.onError(error);
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Rebuilds one header from a city list: it keeps the first child, drops old button rows,
     * detaches the header and re-attaches it only when there are cities, then lays out buttons
     * three per row. Null input returns an empty list and leaves the header untouched; otherwise
     * the buttons come back in input order.
     */
    private List<Button> createHeaderBtn(List<CityBean> citylistbean,
                                         View headerView) {
        if (citylistbean == null) {
            return Collections.emptyList();
        }
        // Screen width less three dp margins, split into three equal columns; for example, if
        // those margins came to 195 px on a 1080 px screen, each button is 295 px wide.
        int itemWidth = (int) ((DM.getWidthPixels() - DM.dpToPx(15.0f)
                - DM.dpToPx(20) - DM.dpToPx(30)) / 3.0f);
        // Despite its name, this value is used as the button height in the layout params below.
        int itemPadding = (int) DM.dpToPx(33);
        int btnNumber = citylistbean.size();
        final LinearLayout linearLayout = (LinearLayout) headerView;

        // Removing everything after the first child lets repeated calls rebuild the rows without
        // stacking duplicates.
        if (linearLayout.getChildCount() > 1) {
            linearLayout.removeViews(1, linearLayout.getChildCount() - 1);
        }
        // Removing the header before re-adding it keeps it from appearing twice; an empty list
        // leaves it detached.
        if (linearLayout.getParent()!=null){
            listView.removeHeaderView(linearLayout);
        }
        if (btnNumber > 0) {
            listView.addHeaderView(linearLayout);
        }
        // The adapter is created on the first call and reused; the click listener and setAdapter
        // are repeated on each call.
        if (mAdapter == null) {
            mAdapter = new CityListAdapter(this, mList);
        }
        mAdapter.setOnClickCityListener(new CityListAdapter.OnClickCityListener() {
            @Override
            public void onClickCity(CityBean bean) {
                clickChooseCity(bean);
            }
        });
        listView.setAdapter(mAdapter);
        listView.setShadowVisible(false);
        List<Button> cityButtons = new ArrayList<>();
        LinearLayout singleLineLayout = null;
        for (int i = 0; i < btnNumber; i++) {
            // rowNo is the column: 1 for the first, 2 for the middle, 0 for the third. For i = 0,
            // 1, 2, 3 it gives 1, 2, 0, 1, so a new row starts at i = 0 and i = 3.
            int rowNo = (i + 1) % 3;
            if (rowNo == 1) {
                singleLineLayout = new LinearLayout(this);
                singleLineLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.addView(singleLineLayout);
            }
            final CityBean cityBean = citylistbean.get(i);
            Button btn = new Button(this);
            cityButtons.add(btn);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            btn.setTextColor(Color.parseColor("#323232"));
            btn.setText(cityBean.getName());
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(0, 0, 0, 0);
            btn.setStateListAnimator(null);
            btn.setBackgroundResource(R.drawable.selector_city_btn_bg);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickChooseCity(cityBean);
                }
            });
            // The -8001 entry is the failed-location placeholder from getLocalCity; clicking it at
            // build time goes through clickChooseCity, which restarts location.
            if (cityBean.getId() == -8001) {
                btn.performClick();//自动定位
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemPadding);
            params.gravity = Gravity.LEFT;

            int spacing10dp = DispUtil.dip2px(this, 10);
            int spacing15dp = DispUtil.dip2px(this, 15);
            params.bottomMargin = spacing10dp;//每行间距为10dp
            // The first column gets a 15 dp left margin, the middle column 10 dp on both sides,
            // and the third column 10 dp on the right.
            if (rowNo == 1) {
                params.leftMargin = spacing15dp;
            } else if (rowNo == 2) {
                params.leftMargin = params.rightMargin = spacing10dp;
            } else {
                params.rightMargin = spacing10dp;
            }
            btn.setLayoutParams(params);
            // singleLineLayout is non-null here because i = 0 always gives rowNo 1, which creates
            // the first row.
            singleLineLayout.addView(btn);
        }
        return cityButtons;
    }

    /**
     * A null bean is ignored. The -8001 check comes before the generic non-positive check, so the
     * placeholder retries location instead of showing the toast.
     */
    private void clickChooseCity(CityBean bean) {
        if (bean != null) {
            if (bean.getId() == -8001) {//如果是自动定位一栏
                LocationManager.Companion.get().start(true, 2, 0);
            } else if (bean.getId() <= 0) {
                ToastCompat.makeText(ChooseCityActivity.this, "抱歉！该城市未开通服务", Toast.LENGTH_SHORT).show();
            } else {
                setSelectedCity(bean);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the bar's measured height once the window gains focus, when layout has produced a
        // real height.
        alphabeticBar.setHight(alphabeticBar.getHeight());
    }

    /**
     * When there is no valid local city, returns the -8001 placeholder labelled as a failed
     * location with an empty py; otherwise it copies the id, name and PY of the local city.
     */
    private CityBean getLocalCity() {
        City localCity = CityManager.Companion.get().getLocalCity();
        if (localCity == null || !localCity.valid()) {
            return new CityBean(-8001, "定位失败", "");
        } else {
            return new CityBean(localCity.Id, localCity.Name, localCity.PY);
        }
    }

    /**
     * Builds the current-city header first and the topic header second, so the headers run: search
     * row, current city, topic cities. The hot list then fills the adapter, and the letter index
     * is built from the adapter's letters.
     */
    private void bindDataToView(CityListBean cityListBean) {
        List<CityBean> topicList = new ArrayList<>();
        topicList.add(getLocalCity());
        List<Button> btns = createHeaderBtn(topicList, headerCurrentView);
        // The current-city list has exactly one entry, so the first button is the located-city
        // button.
        if (!btns.isEmpty())
            locationCityBtn = btns.get(0);
        createHeaderBtn(cityListBean.getTopic(), headerHotView);
        final List<CityBean> hotList = cityListBean.getHot();
        mList.clear();
        mList.addAll(hotList);
        mAdapter.notifyDataSetChanged();

        // Maps each bar entry to a list position: the hot entry goes to position 0, the top
        // including headers; letters are shifted below.
        HashMap<String, Integer> indexNum = new HashMap<>();
        indexNum.put("热", 0);
        List<String> keyLists = new ArrayList<>();
        // Each letter's position moves down by the number of header rows above the list items.
        for (Map.Entry<String, Integer> entry : mAdapter.getLetters().entrySet()) {
            mAdapter.getLetters().put(entry.getKey(), entry.getValue() + listView.getHeaderViewsCount());
            keyLists.add(entry.getKey());
        }
        // Letters are sorted alphabetically, then the hot entry is put in front so it appears
        // first on the bar.
        Collections.sort(keyLists);
        keyLists.add(0, "热");
        String[] indexString = keyLists.toArray(new String[keyLists.size()]);
        indexNum.putAll(mAdapter.getLetters());

        alphabeticBar.setLetters(indexString);
        alphabeticBar.setAlphaIndexer(indexNum);
        alphabeticBar.setVisibility(View.VISIBLE);
    }

    //定位更新的监听器
    @Override
    public void onLocationCityChanged(@Nullable City oldCity, @NotNull City newCity) {
        if (mList != null){
            Logger.d("BDLocation","onLocationCityChanged--mList.isEmpty(): "+mList.isEmpty());
        }
        // Only acts once the header button exists. The new listener routes the located city
        // through clickChooseCity, replacing the placeholder's location retry.
        if (locationCityBtn != null && newCity != null) {
            locationCityBtn.setText(newCity.Name);
            locationCityBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityBean cityBean = new CityBean(newCity.getId(), newCity.Name, newCity.PY);
                    clickChooseCity(cityBean);
                }
            });
        }
    }

    @Override
    public void onLocationCityUnsupported(@NotNull String city) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in afterViews.
        CityManager.Companion.get().removeOnLocationCityListener(this);
    }

    /**
     * Uses from = 0, so setSelectedCity switches only when the chosen id differs from the current
     * city.
     */
    public static void launch(Context context, City city) {
        launch(context, city, 0);
    }

    public static void launch(Context context, City city, int from) {
        Intent intent = new Intent(context, ChooseCityActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("City", city);
        extras.putInt("from", from);
        intent.putExtras(extras);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is brought forward with
        // the activities above it cleared, instead of a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
