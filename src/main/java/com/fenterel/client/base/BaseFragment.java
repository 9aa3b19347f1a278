/*
 * Fragment base that combines three signals into one visible or invisible state: resume and pause,
 * the user-visible hint, and hide and show. fragmentVisible() and fragmentInvisible() record that
 * state, call the onFragmentVisible and onFragmentInvisible hooks, and report page start and end
 * to analytics. It also owns a LoadingMaster that uses a view with id loading. Its root view
 * consumes every touch it receives.
 */
package com.fenterel.client.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.fenterel.client.R;
import com.fenterel.client.backstack.BackStackFragment;
import com.fenterel.client.util.Logger;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.widget.PJLoadingView;

public class BaseFragment extends BackStackFragment implements LoadingMaster.ILoadingPage, View.OnTouchListener {

    protected final String TAG = getClass().getSimpleName().replace(".class", "");

    private boolean isFragmentVisible;
    private LoadingMaster mLoadingManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per instance; later onCreate calls keep the existing manager.
        if (mLoadingManager == null)
            mLoadingManager = new LoadingMaster(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Counts as visible only when not hidden and the hint is true; e.g. a hidden tab that
        // resumes with its activity stays invisible.
        if ((!isHidden()) && getUserVisibleHint()) {
            fragmentVisible();
        }
    }

    @Override
    public void onPause() {
        // Runs before super.onPause under the same test as onResume, so each visible call from
        // onResume is paired with an invisible call here.
        if ((!isHidden()) && getUserVisibleHint()) {
            fragmentInvisible();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 仅在已 resume 时切换可见状态
        if (this.isResumed()) {
            // e.g. a pager switching to this page while it is resumed.
            if (isVisibleToUser) {
                fragmentVisible();
            } else {
                fragmentInvisible();
            }
        }
    }

    /**
     * Toast 通知信息
     *
     * @param text
     */
    public void showToast(String text) {
        ToastCompat.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires on show or hide only while resumed and the user hint is true.
        if (isResumed() && getUserVisibleHint()) {
            if (hidden) {
                fragmentInvisible();
            } else {
                fragmentVisible();
            }
        }
    }

    /**
     * Fragment 变为可见时执行该方法
     */
    protected void fragmentVisible() {
        // The hook runs after the flag is set, so subclasses already see isFragmentVisible() as
        // true.
        isFragmentVisible = true;
        onFragmentVisible();
        //-----------【友盟统计】页面展示调用(Fragment)-------------
        UmengPageStatistic.onPageStart(this);
    }

    /**
     * Fragment 变为不可见时执行该方法
     */
    protected void fragmentInvisible() {
        isFragmentVisible = false;
        onFragmentInvisible();
        //-----------【友盟统计】页面退出调用(Fragment)-------------
        UmengPageStatistic.onPageEnd(this);
    }


    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * Fragment 可见时回调
     */
    public void onFragmentVisible() {
        Logger.d("FragmentLife", "- onFragmentVisible -->" + this.getClass().getName());
    }


    /**
     * Fragment 显示后，转到后台隐藏时回调
     */
    public void onFragmentInvisible() {
        Logger.d("FragmentLife", "- onFragmentInvisible -->" + this.getClass().getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onTouch returns true, so touches on empty areas of this fragment do not pass through to
        // views behind it in the same container.
        view.setOnTouchListener(this);
    }


    //--------------------------------------------异步消息处理--------------------------------------------

    public void showLoading() {
        showLoading(null);
    }
    public void showLoading(String loadingMsg) {
        // Before onCreate the manager is null, and loading calls are ignored.
        if (mLoadingManager != null) {
            mLoadingManager.showLoading(loadingMsg);
        }
    }

    public void cancelLoading() {
        if (mLoadingManager != null) {
            mLoadingManager.cancelLoading();
        }
    }


    @Override
    public PJLoadingView getLoadingView() {
        // Needs the fragment's view to exist, because getView() is dereferenced; LoadingMaster
        // caches the first non-null result.
        return (PJLoadingView) getView().findViewById(R.id.loading);
    }

    //--------------------------------------------Activity Result--------------------------------------------

    /**
     * 处理FragmentTab结果，可被子类复写
     */
    public void onResult(int requestCode, int resultCode, Intent data) {}


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every event on the root view; child views still get touches first.
        return true;
    }
}
