/*
 * Lets the user pick a city from a two-level province and city list read from the user_cities.json
 * asset, and returns the choice to the caller. readUserCities parses the asset with Gson and marks
 * the city whose name equals the one passed in, together with its province; afterViews then
 * scrolls both lists to those marks. Province rows drawn as selected also swap the city list's
 * adapter to that province's cities, so tapping a province only flips selected flags and redraws.
 * Tapping a city sets result code 555 with its name and finishes, and launch and getSelectedCity
 * wrap the request code for callers.
 */
package com.fenterel.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean.City2Bean;
import com.fenterel.client.bean.ProvinceBean;
import com.fenterel.client.bean.UserCityBean;
import com.fenterel.client.util.DispUtil;
import com.fenterel.client.util.FileUtils;
import com.fenterel.client.widget.ImmTopBar;

import java.util.List;

public class UserCityActivity extends BaseActivity {
    ListView provinceListView;
    ImmTopBar topBar;
    ListView cityListView;

    private String defaultCity;
    /**
     * Pairs with the literal result code 555 used in getSelectedCity and CityAdapter; changing one
     * side alone makes getSelectedCity return null.
     */
    private static final int REQUEST_CODE = 554;

    /**
     * Opens the city list on city; the chosen name comes back through getSelectedCity.
     */
    public static void launch(Activity activity, String city) {
        Intent intent = new Intent(activity, UserCityActivity.class);
        intent.putExtra("city", city);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The chosen city's name when this result is the city list's, else null.
     */
    public static String getSelectedCity(int requestCode, int resultCode, Intent data) {
        // Returns null for another request, for any result other than 555 (backing out without a
        // choice gives RESULT_CANCELED) and when there is no data.
        if (requestCode != REQUEST_CODE || resultCode != 555 || data == null) {
            return null;
        }
        return data.getStringExtra("city");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercity);
        provinceListView = (ListView) findViewById(R.id.provinceListView);
        topBar = (ImmTopBar) findViewById(R.id.topBar);
        cityListView = (ListView) findViewById(R.id.cityListView);
        afterViews();
    }


    void afterViews() {
        topBar.setTitle("城市选择");
        if(getIntent()!=null){
            defaultCity = getIntent().getStringExtra("city");
        }
        // readUserCities returns null on any parse or data problem, which leaves both lists
        // without adapters.
        List<ProvinceBean> list = readUserCities(defaultCity);
        if (list != null) {
            ProvinceAdapter adapter = new ProvinceAdapter(UserCityActivity.this, list);
            provinceListView.setAdapter(adapter);
            // initProvince returns the first province marked selected, or 0 when nothing matched
            // (e.g. the city extra was absent), in which case the first province's cities are
            // shown.
            int initProvinceIndex = initProvince(list);
            provinceListView.setSelection(initProvinceIndex);

            // With no city list for the starting province, the city list stays without an adapter
            // here.
            List<City2Bean> cityList = list.get(initProvinceIndex).getCity();
            if (cityList != null) {
                CityAdapter cityAdapter = new CityAdapter(UserCityActivity.this, cityList);
                cityListView.setAdapter(cityAdapter);
                int initCityIndex = initCity(cityList);
                cityListView.setSelection(initCityIndex);
            }
        }
    }


    /**
     * Every city whose name equals defaultCity is marked along with its province, so a name that
     * appears in several provinces marks all of them and initProvince takes the first. A null
     * defaultCity matches nothing, because equals(null) is false. Any exception, including one
     * from a null city list or a null city name met in the loop, is printed and turned into null.
     */
    private List<ProvinceBean> readUserCities(String defaultCity) {
        String json = FileUtils.getFromAssets(this, "user_cities.json");
        List<ProvinceBean> provinceBeanList;
        try {
            Gson gson = new Gson();
            UserCityBean userCityBean = gson.fromJson(json, UserCityBean.class);
            if (userCityBean != null) {
                provinceBeanList = userCityBean.getCitys();
                if(provinceBeanList!=null) {
                    for (ProvinceBean provinceBean : provinceBeanList) {
                        List<City2Bean> cityList = provinceBean.getCity();
                        for (City2Bean cityBean : cityList) {
                            if (cityBean.getName().equals(defaultCity)) {
                                cityBean.setSelected(true);
                                provinceBean.setSelected(true);
                            }
                        }
                    }

                } else{
                    return null;
                }
            }  else{
                return null;
            }
            return provinceBeanList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Linear scan for the first selected entry; returns 0 when none matches, and also for an empty
     * list.
     */
    private int initProvince(List<ProvinceBean> provinceBeanList) {
        for (int i = 0; i < provinceBeanList.size(); i++) {
            ProvinceBean provinceBean = provinceBeanList.get(i);
            if(provinceBean.isSelected()){
                return i;
            }
        }
        return 0;
    }

    /**
     * Same scan as initProvince, applied to cities; returns 0 when no city is selected.
     */
    private int initCity(List<City2Bean> cityList) {
        for (int i = 0; i < cityList.size(); i++) {
            City2Bean cityBean = cityList.get(i);
            if(cityBean.isSelected()){
                return i;
            }
        }
        return 0;
    }

    class ProvinceAdapter extends ArrayAdapter<ProvinceBean> {
        private final List<ProvinceBean> mList;
        /**
         * Position of the row last drawn as selected, or -1 until one is; the click handler uses
         * it to find the province to unmark.
         */
        private int selected = -1;

        public ProvinceAdapter(Context context, List<ProvinceBean> list) {
            super(context, 0, list);
            this.mList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new ItemView is built only when convertView is null, and
            // otherwise the one stored in the tag is rebound.
            ItemView item;
            if (convertView == null) {
                item = new ItemView();
                convertView = item.view;
                convertView.setTag(item);
            } else {
                item = (ItemView) convertView.getTag();
            }
            ProvinceBean provinceBean = mList.get(position);
            item.setData(provinceBean, position);
            return convertView;
        }

        /**
         * Builds each row in code: a vertical LinearLayout holding a 45dp-high name TextView
         * padded 10dp on the left, with a 1dp divider beneath it. The constants hold the normal
         * and selected looks, with text at 14sp or 16sp.
         */
        class ItemView {
            public LinearLayout view;
            public TextView name;
            public View line;

            private final int COLOR_TEXT_NOR = Color.parseColor("#717171");
            private final int COLOR_TEXT_SEL = Color.parseColor("#4B4B4B");

            private final int COLOR_LINE_NOR = Color.parseColor("#FFFFFF");
            private final int COLOR_LINE_SEL = Color.parseColor("#FFFFFF");

            private final int COLOR_BG_NOR = Color.parseColor("#F0F0F0");
            private final int COLOR_BG_SEL = Color.parseColor("#FFFFFF");

            private final int SIZE_TEXT_NOR = 14;
            private final int SIZE_TEXT_SLE = 16;

            public ItemView() {
                view = new LinearLayout(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                view.setOrientation(LinearLayout.VERTICAL);
                name = new TextView(getContext());
                int height = DispUtil.dip2px(getContext(), 45);
                name.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                name.setGravity(Gravity.CENTER_VERTICAL);
                int pad = DispUtil.dip2px(getContext(), 10);
                name.setPadding(pad, 0, 0, 0);
                view.addView(name);
                line = new View(getContext());
                int lineHeight = DispUtil.dip2px(getContext(), 1);
                line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
                view.addView(line);
            }

            public void setData(final ProvinceBean provinceBean, final int position) {
                name.setText(provinceBean.getName());
                if (provinceBean.isSelected()) {
                    name.setTextColor(COLOR_TEXT_SEL);
                    name.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_TEXT_SLE);
                    line.setBackgroundColor(COLOR_LINE_SEL);
                    view.setBackgroundColor(COLOR_BG_SEL);
                    // This runs every time the selected row is bound, including rebinds while
                    // scrolling. Each time, it rebuilds the city list for this province and resets
                    // its scroll to the selected city.
                    selected = position;
                    //change City list
                    CityAdapter cityAdapter = new CityAdapter(getContext(), provinceBean.getCity());
                    cityListView.setAdapter(cityAdapter);
                    int initCityIndex = initCity(provinceBean.getCity());
                    cityListView.setSelection(initCityIndex);
                } else {
                    name.setTextColor(COLOR_TEXT_NOR);
                    name.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_TEXT_NOR);
                    line.setBackgroundColor(COLOR_LINE_NOR);
                    view.setBackgroundColor(COLOR_BG_NOR);
                }
                // The listener is reassigned on every bind because recycled rows show other
                // provinces; it captures this row's bean and position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provinceBean.setSelected(true);
                        // Unmarks the previous province and one of its cities. initCity returns
                        // the selected city's index, or 0 if none; e.g. if province 3 was selected
                        // with its city 2 marked, city 2 is cleared. Tapping the already selected
                        // province skips this and only redraws, and notifyDataSetChanged makes the
                        // new selected row swap in its cities.
                        if (selected >= 0 && selected != position) {   //set others un selected
                            ProvinceBean previousProvince = mList.get(selected);
                            previousProvince.setSelected(false);
                            int initCityIndex = initCity(previousProvince.getCity());
                            City2Bean cityBean = previousProvince.getCity().get(initCityIndex);
                            cityBean.setSelected(false);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }


    class CityAdapter extends ArrayAdapter<City2Bean> {
        private final List<City2Bean> mList;
        /**
         * Position of the city row last bound as selected, or -1 if none; on click it is unmarked
         * before the result is sent.
         */
        private int selected = -1;

        public CityAdapter(Context context, List<City2Bean> list) {
            super(context, 0, list);
            this.mList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView item;
            if (convertView == null) {
                item = new ItemView();
                convertView = item.view;
                convertView.setTag(item);
            } else {
                item = (ItemView) convertView.getTag();
            }
            City2Bean cityBean = mList.get(position);
            item.setData(cityBean, position);
            return convertView;
        }

        /**
         * Same row layout as the province rows; only the colour constants differ, giving the
         * selected city its own text and divider colours.
         */
        class ItemView {
            public LinearLayout view;
            public TextView name;
            public View line;

            private final int COLOR_TEXT_NOR = Color.parseColor("#717171");
            private final int COLOR_TEXT_SEL = Color.parseColor("#cf1717");

            private final int COLOR_LINE_NOR = Color.parseColor("#F0F0F0");
            private final int COLOR_LINE_SEL = Color.parseColor("#cf1717");

            private final int COLOR_BG_NOR = Color.parseColor("#FFFFFF");
            private final int COLOR_BG_SEL = Color.parseColor("#FFFFFF");

            private final int SIZE_TEXT_NOR = 14;
            private final int SIZE_TEXT_SLE = 16;

            public ItemView() {
                view = new LinearLayout(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                view.setOrientation(LinearLayout.VERTICAL);
                name = new TextView(getContext());
                int height = DispUtil.dip2px(getContext(), 45);
                name.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                name.setGravity(Gravity.CENTER_VERTICAL);
                int pad = DispUtil.dip2px(getContext(), 10);
                name.setPadding(pad, 0, 0, 0);
                view.addView(name);
                line = new View(getContext());
                int lineHeight = DispUtil.dip2px(getContext(), 1);
                line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
                view.addView(line);
            }

            public void setData(final City2Bean cityBean, final int position) {
                name.setText(cityBean.getName());
                if (cityBean.isSelected()) {
                    name.setTextColor(COLOR_TEXT_SEL);
                    name.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_TEXT_SLE);
                    line.setBackgroundColor(COLOR_LINE_SEL);
                    view.setBackgroundColor(COLOR_BG_SEL);
                    selected = position;
                } else {
                    name.setTextColor(COLOR_TEXT_NOR);
                    name.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_TEXT_NOR);
                    line.setBackgroundColor(COLOR_LINE_NOR);
                    view.setBackgroundColor(COLOR_BG_NOR);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityBean.setSelected(true);
                        // The flags change on the shared beans, but the activity finishes right
                        // away, so the list is not redrawn.
                        if (selected >= 0) {   //set others un selected
                            City2Bean other = mList.get(selected);
                            other.setSelected(false);
                        }
                        // getSelectedCity expects exactly this: result code 555 with the name
                        // under the key city.
                        Intent intent = new Intent();
                        intent.putExtra("city",cityBean.getName());
                        setResult(555,intent);
                        finish();
                    }
                });
            }
        }
    }
}
