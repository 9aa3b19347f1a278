/*
 * Switches between registered fragments in one container of an activity, showing one at a time.
 * addFragment registers fragments by position and skips duplicates. showFragment(position) hides
 * the fragment shown last, shows or adds the chosen one and commits at once. The stack never holds
 * more than the current fragment. getCurrentFragment returns it, and onFragmentResult hands
 * activity results to it if it is a BaseFragment or a HomeFlutterFragment.
 */
package com.fenterel.client.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenterel.client.flutter.fragment.HomeFlutterFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FragmentTab {

    private final FragmentActivity mActivity;
    private final int mContainerId;
    private final Stack<Fragment> mStack = new Stack<>();
    private final List<Fragment> mList = new ArrayList<>();

    public FragmentTab(FragmentActivity activity,int containerId){
        mActivity = activity;
        mContainerId = containerId;
    }

    public void showFragment(int position){
        // Positions at or past the list size are ignored; e.g. with three fragments, position 3
        // does nothing.
        if(position < mList.size()){
            Fragment f = mList.get(position);
            showFragment(mActivity,mContainerId,f);
        }
    }

    private void showFragment(FragmentActivity activity, int containerId, Fragment fragment) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(!mStack.isEmpty()){
            // Pop then push keeps at most one element on the stack: the fragment now shown.
            Fragment f = mStack.pop();
            transaction.hide(f);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        mStack.push(fragment);
        // commitNow applies at once and cannot add a back-stack entry, so Back does not step
        // between tabs.
        transaction.commitNowAllowingStateLoss();
    }

    public void addFragment(Fragment fragment){
        if(!mList.contains(fragment)){
            mList.add(fragment);
        }
    }

    public Fragment getCurrentFragment(){
        if(mStack.isEmpty()){
            return null;
        }
        return mStack.peek();

    }

    /**
     * 处理FragmentTab结果
     */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only the current fragment gets the result; a fragment of any other type, or none, gets
        // nothing.
        if(getCurrentFragment()instanceof BaseFragment){
            ((BaseFragment) getCurrentFragment()).onResult(requestCode, resultCode, data);
        }else if (getCurrentFragment() instanceof HomeFlutterFragment){
            ((HomeFlutterFragment) getCurrentFragment()).onResult(requestCode, resultCode, data);
        }
    }

}
