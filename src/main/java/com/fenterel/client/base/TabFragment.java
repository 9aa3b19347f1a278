package com.fenterel.client.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Tab subclass of BaseFragment: tells its tab page when it is first shown and answers, through
 * tabHost(), whether it is the current tab and which page the user came from.
 */
public class TabFragment extends BaseFragment {

    private final TabHost tabHost = new TabHost();
    private boolean hasShown;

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
