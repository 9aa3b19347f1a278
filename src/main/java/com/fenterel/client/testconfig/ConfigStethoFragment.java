/*
 * Shows one switch bound to the Stetho flag kept by PJConfig. The switch starts from
 * PJConfig.isStetho, and each user toggle writes the new value back with PJConfig.setStetho.
 */
package com.fenterel.client.testconfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenterel.client.R;
import com.fenterel.client.app.PJConfig;

public class ConfigStethoFragment extends Fragment {

    SwitchCompat switchCompat;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_steth_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switchCompat = view.findViewById(R.id.switchCompat);
        afterViews();
    }

    void afterViews() {
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not write it back.
        switchCompat.setChecked(PJConfig.isStetho(getActivity()));
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Each change is saved at once, with no confirm step.
                PJConfig.setStetho(getActivity(), checked);
            }
        });
    }

    public static ConfigStethoFragment newInstance() {
        return new ConfigStethoFragment();
    }

    /**
     * Reuses a ConfigStethoFragment found in the container, showing it if it is already added, or
     * else adds a fresh one. The transaction runs before the method returns, so the fragment is
     * attached when launch ends.
     */
    public static void launch(FragmentActivity fragmentActivity, int containerViewId) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ConfigStethoFragment fragment = (ConfigStethoFragment) fragmentManager.findFragmentById(containerViewId);
        if (null == fragment) {
            fragment = ConfigStethoFragment.newInstance();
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
