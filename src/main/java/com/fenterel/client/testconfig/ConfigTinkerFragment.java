/*
 * Shows the Tinker hot-patch state reported through Bugly and lets the user switch
 * development-device mode. After the views are bound, it checks whether TinkerManager is installed
 * and only then asks it for the applied and pending patch ids; otherwise those labels show a fixed
 * not-enabled text. The toggle starts from the value saved in BuglyConfig, and each flip saves the
 * new value and passes it to Bugly. launch reuses a fragment already in the container or adds a
 * new one.
 */
package com.fenterel.client.testconfig;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.util.BuglyConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.zcw.togglebutton.ToggleButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.config_tinker_fragment)
public class ConfigTinkerFragment extends Fragment {
    @ViewById
    TextView tinkerIdTv;

    @ViewById
    TextView newTinkerIdTv;

    @ViewById
    TextView tinkerManagerInstalledTv;

    @ViewById
    ToggleButton toggleButton;

    @ViewById
    TextView deviceTv;

    @AfterViews
    void afterViews() {
        // Read once so that all three labels agree; the patch id calls are made only when this is
        // true.
        boolean isTinkerManagerInstalled = TinkerManager.isTinkerManagerInstalled();

        // 已经合并的补丁ID
        String tinkerId = isTinkerManagerInstalled ? TinkerManager.getTinkerId() : "tinker未开启";
        tinkerIdTv.setText(tinkerId);

        // 下次重启会合并的补丁ID
        String newTinkerId = isTinkerManagerInstalled ? TinkerManager.getNewTinkerId() : "tinker未开启";
        newTinkerIdTv.setText(newTinkerId);

        // 补丁插件是否被安装
        String installed = isTinkerManagerInstalled ? "Installed" : "UnInstalled";
        tinkerManagerInstalledTv.setText(installed);

        toggleButton.setVisibility(View.VISIBLE);
        deviceTv.setVisibility(View.GONE);

        // 是否开发设备模式
        boolean devOpen = BuglyConfig.TinkerDevConfig.isTinkerDevOpen(getActivity());
        // The saved state is applied before the listener is set, so this start-up change is not
        // written back.
        if(devOpen) {
            toggleButton.toggleOn();
        } else {
            toggleButton.toggleOff();
        }

        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Both calls fetch the activity at toggle time, so they rely on the fragment still
                // being attached.
                BuglyConfig.TinkerDevConfig.setTinkerDevOpen(getActivity(), on);

                Bugly.setIsDevelopmentDevice(getActivity().getApplicationContext(), on);
            }
        });

    }

    public static ConfigTinkerFragment newInstance() {
        ConfigTinkerFragment fragment = new ConfigTinkerFragment_();
        return fragment;
    }

    public static void launch(FragmentActivity activity, int containerViewId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment existing = fragmentManager.findFragmentById(containerViewId);
        // A fragment of another type in the container is not removed; the new fragment is added on
        // top of it.
        ConfigTinkerFragment fragment = existing instanceof ConfigTinkerFragment
                ? (ConfigTinkerFragment) existing : newInstance();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerViewId, fragment);
        }

        // Commits even after state has been saved, then runs the transaction at once so the
        // fragment is attached when launch returns.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
