/*
 * Provides a test screen that opens a typed URL in HybridActivity and keeps a list of past URLs
 * below the input box. performBtn reads the box, or a bundled test page when the box is empty, and
 * checks the URL's scheme against PROTOCOLS. On a match it launches the page and records the URL.
 * historyUrlList is shared by the adapter, the Cache store and the visibility check, and its index
 * 0 holds a header row, so URLs start at index 1. afterViews must run after the views are bound
 * because it fills the list and attaches the adapter.
 */
package com.fenterel.client.testconfig;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.fenterel.client.R;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.util.Cache;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 配置-H5支持
 */
public class ConfigH5Fragment extends Fragment {

    /**
     * Schemes accepted by performBtn. The match is exact and case-sensitive, so "HTTP" is
     * rejected. A URL with no scheme yields null, which is not in the list.
     */
    private static final String[] PROTOCOLS = {
            "http", "https", "file",
            "sms", "tel",
            "meiwei", "mweeclient",
            "weixin", "alipay"};

    EditText editext;
    RecyclerView recyclerView;
    Button performBtn;

    private RecyclerViewSimpleAdapter mHistoryAdapter;
    /**
     * The adapter reads this same list, so changes show after notifyDataSetChanged. It is also the
     * object written to the cache, header row included.
     */
    private final List<String> historyUrlList = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_testwebh5_activity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editext = view.findViewById(R.id.editext);
        recyclerView = view.findViewById(R.id.recyclerView);
        performBtn = view.findViewById(R.id.performBtn);
        performBtn.setOnClickListener(v -> performBtn());
        afterViews();
    }

    /**
     * The page is launched before the URL is moved to the top of the history and the list and its
     * visibility are refreshed. Example: input "host/page" has no scheme, so getProtocol returns
     * null and the toast reads "协议null尚未被支持".
     */
    void performBtn() {
        String url = getUrl();
        String protocol = getProtocol(url);
        if (Arrays.asList(PROTOCOLS).contains(protocol)) {
            HybridActivity.launchH5Text(getActivity(), "H5支持测试", url, false);
            saveToHistory(url);
            mHistoryAdapter.notifyDataSetChanged();
            setHistoryVisiable();
        } else {
            String format = String.format("协议%s尚未被支持", protocol);
            ToastCompat.makeText(getActivity(), format, Toast.LENGTH_SHORT).show();
        }
    }

    void afterViews() {
        getHistory();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each string, including the header, is bound as a gray row. Tapping a row copies its
        // trimmed text into the input box and puts the cursor at the end, ready to edit or run
        // again.
        mHistoryAdapter = new RecyclerViewSimpleAdapter<String>(
                historyUrlList, android.R.layout.simple_list_item_1) {
            @Override
            public void onBindItemView(RecyclerViewSimpleAdapter.ItemView holder, String item, int position) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) DM.dpToPx(40)));
                TextView textView = (TextView) holder.get(android.R.id.text1);
                textView.setTextColor(Color.GRAY);
                textView.setText(item);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = ((TextView) v).getText().toString().trim();
                        editext.setText(s);
                        editext.setSelection(s.length());
                    }
                });
            }
        };
        recyclerView.setAdapter(mHistoryAdapter);
        // Called here so that a history holding only the header hides the list from the start.
        setHistoryVisiable();
    }

    /**
     * Blank or whitespace-only input falls back to the bundled asset test page.
     */
    private String getUrl() {
        String data = editext.getText().toString().trim();
        if (TextUtils.isEmpty(data)) {
            data = "file:///android_asset/hybrid/compat/test.html";
        }
        return data;
    }

    private String getProtocol(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme();
    }

    /**
     * Keeps URLs newest-first under the header. A URL already present is removed first, so it
     * moves instead of appearing twice. Example: header plus 9 URLs gives size 10, so index 9, the
     * oldest, is dropped and the new URL goes to index 1, leaving size 10. The default test page
     * is not stored.
     */
    private void saveToHistory(String url) {
        if (!TextUtils.equals(url, "file:///android_asset/hybrid/compat/test.html")) {
            historyUrlList.remove(url);
            if (historyUrlList.size() == 10)
                historyUrlList.remove(9);
            historyUrlList.add(1, url);
            Cache.put("config_h5_history_url.cache", historyUrlList);
        }
    }

    /**
     * The cached list was saved with its header row. When there is no cache, the list ends up
     * holding the header alone.
     */
    private void getHistory() {
        List cacheData = (List) Cache.getAsObject("config_h5_history_url.cache",
                new TypeToken<ArrayList<String>>() {
                }.getType());
        if (cacheData != null) {
            historyUrlList.addAll(cacheData);
        }

        // the first cached entry is the header line, replaced below
        if (!historyUrlList.isEmpty()) {
            historyUrlList.remove(0);
        }
        historyUrlList.add(0, "历史链接(最多10个)：");
    }

    /**
     * A size of 1 means only the header row exists.
     */
    private void setHistoryVisiable() {
        if (historyUrlList.size() > 1) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public static ConfigH5Fragment newInstance() {
        return new ConfigH5Fragment();
    }

    /**
     * Shows the fragment already in the container or adds a new one. The cast expects the
     * container to be empty or to hold this class. executePendingTransactions applies the commit
     * before the method returns.
     */
    public static void launch(FragmentActivity fragmentActivity, int containerViewId) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ConfigH5Fragment fragment = (ConfigH5Fragment) fragmentManager.findFragmentById(containerViewId);
        if (null == fragment) {
            fragment = ConfigH5Fragment.newInstance();
        }
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(containerViewId, fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
