/*
 * Displays the logged-in user from UserUtil2.getUser as JSON text, or a prompt to log in when
 * there is no user. The text is filled once, in afterViews, after the view is bound.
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
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.util.UserUtil2;

/**
 * 配置-用户信息
 */
public class ConfigUserInfoFragment extends Fragment {

    TextView userinfoTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_userinfo_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userinfoTv = view.findViewById(R.id.userinfoTv);

        afterViews();
    }

    void afterViews() {
        final UserBean user = UserUtil2.getUser();

        if (null != user) {
            // The bean is serialized with a default Gson and passed through StringUtils.formatJson
            // before display.
            final String userJson = new Gson().toJson(user);
            userinfoTv.setText(StringUtils.formatJson(userJson));
        } else {
            userinfoTv.setText("请先登录，再查看");
        }
    }

    public static ConfigUserInfoFragment newInstance() {
        return new ConfigUserInfoFragment();
    }

    /**
     * Reuses the fragment found in containerViewId or creates one, then shows or adds it. The
     * transaction runs before the method returns. The cast expects that container to hold this
     * class or nothing.
     */
    public static void launch(FragmentActivity fragmentActivity, int containerViewId) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ConfigUserInfoFragment fragment = (ConfigUserInfoFragment) fragmentManager.findFragmentById(containerViewId);
        if (null == fragment) {
            fragment = ConfigUserInfoFragment.newInstance();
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
