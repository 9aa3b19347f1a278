/*
 * Fragment counterpart of RestActivity with its own RestViewHelper, whose listeners fire in
 * onDestroyView rather than onDestroy. Both default handlers forward to the host RestActivity.
 * When the host is another activity type, or getActivity() returns null after detachment, they do
 * nothing.
 */
package com.fenterel.client.rest.restview;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.fenterel.client.bean2.Response;
import com.fenterel.client.permission.BasePermissionCompatFragment;

//说明：发送接口网络请求Fragment，错误处理交给所在的RestActivity
public abstract class RestFragment extends BasePermissionCompatFragment implements RestView{

    private RestViewHelper restViewHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, not once per view. After onDestroyView empties it,
        // listeners for a recreated view must register again.
        restViewHelper = new RestViewHelper();
    }

    /**
     * 添加RestView销毁监听
     * @param listener
     */
    public void addOnRestViewDestroyListener(OnRestViewDestroyListener listener){
        restViewHelper.addOnIRestViewDestroyListener(listener);
    }

    /**
     * 移除RestView销毁监听
     * @param listener
     */
    public void removeOnRestViewDestroyListener(OnRestViewDestroyListener listener){
        restViewHelper.removeOnIRestViewDestroyListener(listener);
    }

    /**
     * 网络请求失败默认处理
     * @param e
     */
    public void onRestErrorDefaultHandle(Exception e) {
        FragmentActivity activity = getActivity();
        // The instanceof check fails for null, so a detached fragment drops the error.
        if(activity instanceof RestActivity){
            ((RestActivity) activity).onRestErrorDefaultHandle(e);
        }
    }

    /**
     * 网络请求成功，但是后台返回错误处理
     * @param response
     */
    public void onRestFailedDefaultHandle(Response response){
        FragmentActivity activity = getActivity();
        if(activity instanceof RestActivity){
            ((RestActivity) activity).onRestFailedDefaultHandle(response);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners run before super.onDestroyView, while the view still exists.
        restViewHelper.onDestroy();
        super.onDestroyView();
    }
}
