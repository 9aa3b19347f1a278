/*
 * Lets the user search a given city list: each text change filters the list by substring into
 * resultList, which the adapter shows, and the chosen result goes back through the CallBack before
 * the window closes. Cancel sends null, tapping a row sends that CityBean, and the search key
 * sends the only match, or the typed text when nothing matches. The view fields are set in
 * initView() and read by initData() and the listeners.
 */
package com.fenterel.client.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.SearchSmartCityAdapter;
import com.fenterel.client.bean2.CityBean;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索弹窗
 */
public class SearchCityPopupWindow extends BasePopupWindow {
    public SearchCityPopupWindow(Context context, List<CityBean> list, String content, BasePopupWindow.CallBack callBack) {
        super(context);
        mList = list;
        this.content = content;
        this.callBack = callBack;
        // initData() reads searchEt and smartListView, so by this point super(context) must
        // already have set them.
        initData();
    }

    private final List<CityBean> mList;
    private final String content;
    private final CallBack callBack;


    private void initData() {
        initSmartListAdapter();
        // Prefilled content goes into the field with the cursor after its last character.
        if (!TextUtils.isEmpty(content)) {
            searchEt.setText(content);
            searchEt.setSelection(content.length());
        }
    }

    @Override
    public void initListener() {
        cancelCityLayoutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel hides the keyboard, reports null and closes.
                forceCloseInput(searchEt);
                if (callBack != null)
                    callBack.callBack(null);
                SearchCityPopupWindow.this.dismiss();
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including setText("") from the clear button.
                executeSearch();
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 0 is also accepted (EditorInfo.IME_NULL), as reported for an Enter key press.
                if (i == EditorInfo.IME_ACTION_SEARCH || i == 0) {
                    String etContent = searchEt.getText().toString().trim();
                    // Blank input consumes the action but leaves the window open.
                    if (TextUtils.isEmpty(etContent)) {
                        return true;
                    }
                    if (callBack != null) {
                        forceCloseInput(searchEt);
                        // One match sends that CityBean, none sends the typed String, and two or
                        // more send nothing; the window closes in every case once a CallBack is
                        // set.
                        if (resultList.size() == 1) {
                            callBack.callBack(resultList.get(0));
                        } else if (resultList.size() == 0) {
                            callBack.callBack(etContent);
                        }
                        SearchCityPopupWindow.this.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected View setView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.search_city_top_layout, null);
        // The cast requires an Activity context; any other Context throws ClassCastException.
        StatusBarCompat.setStatusBarStyle((Activity) context, StatusBarCompat.StatusBarStyle.WHITE_BLACK);
        return view;
    }


    SearchSmartCityAdapter searchSmartCityAdapter;

    private void initSmartListAdapter() {
        // The adapter is given the same resultList instance that getSmartSearch() refills.
        searchSmartCityAdapter = new SearchSmartCityAdapter(resultList, context);
        searchSmartCityAdapter.setOnClickSmartListItemListener(new SearchSmartCityAdapter.OnClickSmartListItemListener() {

            @Override
            public void onClickSmartItem(CityBean streetBean) {
                forceCloseInput(searchEt);
                if (callBack != null) {
                    callBack.callBack(streetBean);
                }
                SearchCityPopupWindow.this.dismiss();
            }
        });
        smartListView.setAdapter(searchSmartCityAdapter);
    }

    private TextView cancelCityLayoutTv;

    private ListView smartListView;
    public EditText searchEt;
    private ImageView clearImg;
    /**
     * Unlike the view fields above, this has an initializer, so it is assigned only after
     * super(context) returns.
     */
    ArrayList<CityBean> resultList = new ArrayList<>();

    @Override
    protected void initView(View inflate) {
        cancelCityLayoutTv = (TextView) inflate.findViewById(R.id.cancelCityLayoutTv);

        smartListView = (ListView) inflate.findViewById(R.id.smartListView);

        searchEt = (EditText) inflate.findViewById(R.id.searchEt);
        clearImg = (ImageView) inflate.findViewById(R.id.clearImg);
        // Hidden until the field has text; executeSearch() toggles it.
        clearImg.setVisibility(View.GONE);
        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text goes through the TextWatcher, which hides this button again.
                searchEt.setText("");
            }
        });
    }

    /**
     * description：执行智能联想
     */
    private void executeSearch() {
        // Trimmed, so input of only spaces counts as empty.
        String trim = searchEt.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            getSmartSearch(trim);
            clearImg.setVisibility(View.VISIBLE);
        } else {
            clearImg.setVisibility(View.GONE);
            searchSmartCityAdapter.notifyNoDataChange();
        }
    }

    private void getSmartSearch(String keyword) {
        // Nothing to search: resultList and the adapter are left as they were.
        if (ListUtils.listIsEmpty(mList)) {
            return;
        }
        if (!ListUtils.listIsEmpty(resultList)) {
            // Each search rebuilds resultList from scratch.
            resultList.clear();
        }
        for (int i = 0; i < mList.size(); i++) {
            CityBean streetBean = mList.get(i);
            // Plain String.contains, so matching is case-sensitive and finds the keyword anywhere
            // in the name, e.g. "ing" matches "Beijing" but not "BEIJING".
            if (streetBean.getName().contains(keyword)) {
                resultList.add(streetBean);
            }
        }
        searchSmartCityAdapter.setmList(resultList);
        searchSmartCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // The input method is toggled for the search field before the window is shown.
        togglePopupInputMethodWindow(searchEt);
        super.show();
    }

}
