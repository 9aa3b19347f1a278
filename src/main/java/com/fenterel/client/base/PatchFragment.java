/*
 * Gives a fragment a loading indicator by forwarding showLoading and cancelLoading to its host
 * activity. The calls do nothing while getActivity() is null, and a host that is not a
 * BaseActivity fails the cast with ClassCastException.
 */
package com.fenterel.client.base;

public class PatchFragment extends BaseFragment{

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String loadingMsg) {
        BaseActivity activity = (BaseActivity)getActivity();
        if(activity != null){
            activity.showLoading(loadingMsg);
        }
    }

    @Override
    public void cancelLoading(){
        BaseActivity activity = (BaseActivity)getActivity();
        if(activity != null){
            activity.cancelLoading();
        }
    }
}
