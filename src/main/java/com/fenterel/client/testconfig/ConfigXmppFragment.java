/*
 * Shows the push connection state and the XMPP account and password that PushManager returns. The
 * values are read once, after the views are bound, so the screen does not refresh if the
 * connection changes while it is open. launch reuses a fragment already in the container or adds a
 * new one, then commits and runs the transaction at once.
 */
package com.fenterel.client.testconfig;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.xmpp.smack.PushManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.config_xmpp_fragment)
public class ConfigXmppFragment extends Fragment {
    @ViewById
    TextView xmppStateTv;

    @ViewById
    TextView xmppUserNameTv;

    @ViewById
    TextView xmppPasswordTv;

    @AfterViews
    void afterViews() {
        boolean isConnect = PushManager.getConnectState(getActivity());
        // The boolean maps to either connected-to-server or disconnected text.
        String xmppState = isConnect ? "已连接服务器" : "已断开连接";
        xmppStateTv.setText(xmppState);

        String xmppUserName = PushManager.getXmppAccount(getActivity());
        xmppUserNameTv.setText(xmppUserName);

        String xmppPassword = PushManager.getXmppPassword(getActivity());
        xmppPasswordTv.setText(xmppPassword);
    }

    public static ConfigXmppFragment newInstance() {
        ConfigXmppFragment fragment = new ConfigXmppFragment_();
        return fragment;
    }

    public static void launch(FragmentActivity activity, int containerViewId) {
        // Only a fragment of this class is reused; any other content of the container stays, and
        // the new fragment is added beside it.
        Fragment existing = activity.getSupportFragmentManager().findFragmentById(containerViewId);
        ConfigXmppFragment fragment = existing instanceof ConfigXmppFragment
                ? (ConfigXmppFragment) existing : newInstance();

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerViewId, fragment);
        }

        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
