/*
 * Parses the whole reply body directly into T, which execute then treats as a Response to read
 * errno and errmsg. Callbacks are posted to the handler and skipped when the tagged activity is
 * destroyed or the fragment is detached. finished() still runs after each post. In debug mode the
 * body is buffered, logged in formatted form, then parsed from the string.
 */
package com.fenterel.client.okhttp2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.okhttp2.core.HttpCallback;
import com.fenterel.client.okhttp2.core.HttpInit;
import com.fenterel.client.okhttp2.core.HttpUtil;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ToastCompat;

import java.io.Reader;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * <p>请求泛型回调类:失败的回调由自己处理.</p>
 */
public abstract class OldEntityCallback<T> extends HttpCallback {

    /**
     * 请求结果处理.
     * @throws Exception 异常
     */
    @Override
    public final void execute(Response response) throws Exception {
        if (response.isSuccessful()) {
            final Object data = parse2Entity(handleResponse(response.body(), getAcceptCharSet()));
            // T must be Response or a subclass; otherwise this cast throws out of execute.
            final com.fenterel.client.bean2.Response res = (com.fenterel.client.bean2.Response) data;
            if (res.getErrno() == 0) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the host activity or fragment is already gone.
                        if (isHostAlive()) {
                            onSuccess((T) data, res.getErrmsg());
                        }
                        // Called outside the liveness check, so it runs once the posted task runs,
                        // whether or not the host is alive.
                        finished();
                    }
                });
            } else {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isHostAlive()) {
                            onFailed(res);
                        }
                        finished();
                    }
                });
            }
        } else {
            onError(new RequestException(-5, new Throwable("请求失败：code=" + response.code() + ", message=" + response.message())));
        }
    }

    /**
     * An activity counts as alive until destroyed, even while finishing. A fragment counts only
     * while added. Any other tag, or none, counts as alive.
     */
    private boolean isHostAlive() {
        if (isActivityTag()) {
            return !((Activity) getTag()).isDestroyed();
        }
        if (isFragmentTag()) {
            return ((Fragment) getTag()).isAdded();
        }
        return true;
    }

    /**
     * 解析.
     * @param reader 数据流
     * @return 返回类型
     */
    private T parse2Entity(Reader reader) throws Exception {
        // Here the onSuccess parameter type is used as is, not wrapped in Response, so the body
        // must match T directly.
        Type type = HttpUtil.findType(this, "onSuccess");
        // The debug path reads the full body into memory for logging; otherwise Gson streams from
        // the reader.
        if (HttpInit.isDebug()) {
            String result = HttpUtil.reader2String(reader);
            LogUtils.i("response---result:"+ HttpUtil.format(result));
            return new Gson().fromJson(result, type);
        } else {
            return new Gson().fromJson(reader, type);
        }

    }

    /**
     * 请求成功.
     * @param data 数据
     * @param message 返回信息
     */
    public abstract void onSuccess(T data, String message);

    /**
     * 请求失败的默认处理.
     * @param response 结果
     */
    public void onFailed(com.fenterel.client.bean2.Response response) {
        // Only errno 12 gets special handling here; every other code falls through to the toast
        // branches below.
        if (response.getErrno() == 12) { //会话超时
            FailedDeal.dealSessionTimeout(response);
        } else if (!TextUtils.isEmpty(response.getErrmsg())) {
            if (isActivityTag()) {
                Activity activity = (Activity) getTag();
                ToastMaster.show(activity, response.getErrmsg());
            } else if (isFragmentTag()) {
                Fragment fragment = (Fragment) getTag();
                ToastMaster.show(fragment, response.getErrmsg());
            } else {
                ToastCompat.makeText(getContext(), response.getErrmsg(), 0).show();
            }
        } else {
            if (isActivityTag()) {
                Activity activity = (Activity) getTag();
                ToastMaster.show(activity, "未知错误");
            } else if (isFragmentTag()) {
                Fragment fragment = (Fragment) getTag();
                ToastMaster.show(fragment, "未知错误");
            } else {
                ToastCompat.makeText(getContext(), "未知错误", 0).show();
            }
        }
    }
}
