/*
 * Displays the logout log entries from UserLogoutLogUtil as JSON text, in the reverse of the order
 * they are returned, or a placeholder when the log is null or empty. The content is built once,
 * when the view is created.
 */
package com.fenterel.client.testconfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.fenterel.client.R;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.util.UserLogoutLogUtil;

import java.util.Collections;
import java.util.List;

public class ConfigUserLogoutLogFragment extends Fragment {

    TextView logTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_userlogoutlog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logTv = view.findViewById(R.id.logTv);

        afterViews();
    }

    void afterViews() {
        List<UserLogoutLogUtil.LogoutLog> logoutLog = UserLogoutLogUtil.getLogoutLog(getActivity());
        if (logoutLog != null && !logoutLog.isEmpty()) {
            // Collections.reverse works in place, so the list returned by getLogoutLog is itself
            // reordered before it is serialized. Example: entries A, B, C print as C, B, A.
            Collections.reverse(logoutLog);
            String userJson = new Gson().toJson(logoutLog);
            logTv.setText(StringUtils.formatJson(userJson));
        } else {
            // Both a null log and an empty log end here.
            logTv.setText("没有登录退出的日志");
        }
    }

    public static ConfigUserLogoutLogFragment newInstance() {
        return new ConfigUserLogoutLogFragment();
    }

    /**
     * Finds or creates the fragment for containerViewId, then shows it if it is already added or
     * adds it otherwise. The commit allows state loss and is followed by
     * executePendingTransactions, so the fragment is attached on return.
     */
    public static void launch(FragmentActivity fragmentActivity, int containerViewId) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ConfigUserLogoutLogFragment fragment = (ConfigUserLogoutLogFragment) fragmentManager.findFragmentById(containerViewId);
        if (null == fragment) {
            fragment = ConfigUserLogoutLogFragment.newInstance();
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
