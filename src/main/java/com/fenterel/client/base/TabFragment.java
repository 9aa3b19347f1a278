package com.fenterel.client.base;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.fenterel.client.activity.MainActivity;

/**
 * A fragment shown as one of MainActivity's tabs. The tab counts as selected while the fragment is
 * visible (see BaseFragment), and activity results FragmentTab hands on reach onTabActivityResult.
 * It tells its tab page when it is first shown and answers, through tabHost(), whether it is the
 * current tab and which page the user came from.
 */
public class TabFragment extends BaseFragment {

    private final TabHost tabHost = new TabHost();
    private boolean hasShown;

    /** The hosting activity; tabs live only in MainActivity. */
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public TabHost tabHost() {
        return tabHost;
    }

    /** Whether the tab has been shown at least once (onFirstShow has run). */
    public boolean hasShown() {
        return hasShown;
    }

    /** Called once, the first time the tab becomes visible. */
    protected void onFirstShow() {}

    @Override
    protected void fragmentVisible() {
        super.fragmentVisible();
        if (!hasShown) {
            hasShown = true;
            onFirstShow();
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        onTabSelected();
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        onTabUnselected();
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        onTabActivityResult(requestCode, resultCode, data);
    }

    /** Called when this tab becomes the shown one. */
    public void onTabSelected() {}

    /** Called when this tab stops being the shown one. */
    public void onTabUnselected() {}

    /** An activity result delivered to this tab. */
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {}

    /** The tab's view of its host activity. */
    public class TabHost {
        public boolean isCurrentTab() {
            return isAdded() && !isHidden();
        }

        public String referPageId() {
            FragmentActivity activity = getActivity();
            return activity instanceof BaseActivity ? ((BaseActivity) activity).getReferPageId() : "";
        }
    }
}
