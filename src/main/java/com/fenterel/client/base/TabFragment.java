package com.fenterel.client.base;

import android.content.Intent;

import com.fenterel.client.activity.MainActivity;

/**
 * A fragment shown as one of MainActivity's tabs. The tab counts as selected while the fragment is
 * visible (see BaseFragment), and activity results FragmentTab hands on reach onTabActivityResult.
 */
public class TabFragment extends BaseFragment {

    /** The hosting activity; tabs live only in MainActivity. */
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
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
}
