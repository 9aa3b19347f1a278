/*
 * Fragment base that turns onResume and onPause into onFragmentResume and onFragmentPause hooks,
 * skipped while the fragment is hidden. Its static helpers switch fragments in a container: they
 * hide the current one, then show or add the new one in the same transaction. The transaction is
 * applied before the helper returns. A subclass can return false from addToBackStack() to keep its
 * transaction off the back stack.
 */
package com.fenterel.client.backstack;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenterel.client.rest.restview.RestFragment;

public class BackStackFragment extends RestFragment {


    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onFragmentPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Fragment Resume时执行
     */
    protected void onFragmentResume() {}

    /**
     * Fragment Pause时执行
     */
    protected void onFragmentPause() {}


    @SuppressLint("Recycle")
    public static void showFragment(final FragmentActivity activity, int containerId, final Fragment fragment) {
        showFragment(activity.getSupportFragmentManager(), containerId, fragment);
    }

    /** Shows the fragment in a container of the host fragment's own views (its child fragments). */
    public static void showFragment(final Fragment host, int containerId, final Fragment fragment) {
        showFragment(host.getChildFragmentManager(), containerId, fragment);
    }

    private static void showFragment(final FragmentManager fragmentManager, int containerId, final Fragment fragment) {
        Fragment curFragment =  fragmentManager.findFragmentById(containerId);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(curFragment != null) {
            // Hiding, not removing, keeps the previous fragment and its views so it can be shown
            // again later.
            transaction.hide(curFragment);
        }

        // A fragment that is already added is only shown, so calling this twice with the same
        // fragment does not add it twice.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }

        if(fragment instanceof BackStackFragment) {
            if(((BackStackFragment) fragment).addToBackStack()) {
                // The entry is named after the class; popping it reverses the whole transaction,
                // so the hidden fragment reappears and the new one is removed.
                transaction.addToBackStack(fragment.getClass().getName());
            }
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change can
        // then be lost on state restore; executePendingTransactions applies it before returning.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }


    /**
     * 是否支持回退栈
     * true--支持
     * false--不支持
     */
    protected boolean addToBackStack() {
        return true;
    }


    public void finish(){
        // Removes this fragment from the manager that holds it and applies the removal at once.
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().remove(this).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }



}
