/*
 * Turns a successful HTTP reply into a typed Response<T> envelope and routes it to onSuccess or
 * onFailed through the handler. execute reads the body through handleResponse, then parse2Entity
 * builds the target type from the parameter of the subclass's onSuccess. It rewrites an empty
 * "data" array when T is not a List, and deserializes with a Gson that subclasses may extend.
 * interpolate then lets a subclass adjust the envelope before its errno picks the branch. Non-2xx
 * replies never reach parsing and go to onError with code -5.
 */
package com.fenterel.client.okhttp2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenterel.client.base.ToastMaster;
import com.fenterel.client.evnet.AppUpdateEvent;
import com.fenterel.client.okhttp2.core.HttpCallback;
import com.fenterel.client.okhttp2.core.HttpUtil;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.util.ToastCompat;

import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * <p>请求泛型回调类.</p>
 */
public abstract class JXEntityCallback<T> extends HttpCallback {

    /**
     * 请求结果处理.
     * @throws Exception 异常
     */
    @Override
    public final void execute(Response response) throws Exception {
        // OkHttp's isSuccessful is true only for codes 200 to 299; anything else skips parsing.
        if (response.isSuccessful()) {
            final com.fenterel.client.bean2.Response<T> res = interpolate(parse2Entity(handleResponse(response.body(), getAcceptCharSet())));
            // Only errno 0 counts as success; every other value, including those handled specially
            // in onFailed, takes the failure branch.
            if (res.getErrno() == 0) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // When canPostUi() returns false, neither the callback nor finished()
                        // runs.
                        if (canPostUi()) {
                            onSuccess(res.getData(), res.getErrmsg());
                            finished();
                        }
                    }
                });
            } else {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (canPostUi()) {
                            onFailed(res);
                            finished();
                        }
                    }
                });
            }
        } else {
            onError(new RequestException(-5, new Throwable("请求失败：code=" + response.code() + ", message=" + response.message())));
        }
    }

    /**
     * 解析.
     * @param reader 数据流
     * @return 返回类型
     */
    private com.fenterel.client.bean2.Response<T> parse2Entity(Reader reader) throws Exception {
        // Builds the type Response<X>, where X is the parameter type found on this object's
        // onSuccess, so Gson can fill the generic data field.
        ParameterizedType type = HttpUtil.type(com.fenterel.client.bean2.Response.class, HttpUtil.findType(this, "onSuccess"));

        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(reader);

        // Must run on the raw tree before Gson binds it, because the rewrite depends on the JSON
        // shape.
        replaceData(element);

        Gson gson = registerJsonTypeAdapter(new GsonBuilder()).create();
        return gson.fromJson(element, type);
    }

    /**
     * True only when the onSuccess parameter class is exactly List; an ArrayList parameter returns
     * false.
     */
    private boolean dataIsArray() {
        Class<?> check = HttpUtil.findClass(this, "onSuccess");
        if (check.equals(List.class)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * getAsJsonObject throws if the top-level JSON is not an object. For example,
     * {"errno":0,"data":[]} with a bean T becomes {"errno":0,"data":{}}, so Gson builds an empty
     * bean instead of failing to read an array as an object. Non-empty arrays and List targets are
     * left untouched.
     */
    private void replaceData(JsonElement element) {
        JsonObject object = element.getAsJsonObject();
        if (object.get("data") != null && object.get("data").isJsonArray()
                && object.get("data").getAsJsonArray().size() == 0 && !dataIsArray()) {
            object.remove("data");
            // An empty JSONObject serializes to "{}", so this adds an empty JSON object.
            object.add("data", new JsonParser().parse(new JSONObject().toString()));
        }
    }

    /**
     * 注册动态TypeAdapter.
     * @param gsonBuilder GsonBuilder
     * @return GsonBuilder
     */
    public GsonBuilder registerJsonTypeAdapter(GsonBuilder gsonBuilder) {
        // The default returns the builder unchanged; overrides register adapters here, before
        // create() is called.
        return gsonBuilder;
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
        // errno 12 hands off to session-timeout handling, 30 posts an AppUpdateEvent carrying the
        // message, and 35 is silently ignored. Any other code shows errmsg, or "未知错误" when it is
        // empty.
        if (response.getErrno() == 12) { //会话超时
            FailedDeal.dealSessionTimeout(response);
        } else if (response.getErrno() == 30) {
            EventBus.getDefault().post(new AppUpdateEvent(2, response.getErrmsg()));
        } else if (response.getErrno() == 35) {
            return;
        } else if (!TextUtils.isEmpty(response.getErrmsg())) {
            // The tag's type chooses the toast route: activity, fragment, or a plain context toast
            // as the fallback.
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

    /**
     * 转换结果.
     * @param response 结果
     * @return response
     */
    public com.fenterel.client.bean2.Response<T> interpolate(com.fenterel.client.bean2.Response<T> response) {
        // Identity by default; it runs after parsing and before the errno check, so an override
        // can change which branch execute takes.
        return response;
    }
}
