/*
 * Asks the server for version information with one POST that carries the installed build number.
 * The parsed VersionInfo goes to the single registered OnDetectorNotify. An error reaches the
 * listener as null, so callers treat null as a failed check.
 */
package com.fenterel.client.update;

import android.util.Log;

import com.fenterel.client.bean2.Response;
import com.fenterel.client.okhttp2.JXEntityCallback;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.okhttp2.core.RequestParams;

/**
 * app更新探测器
 *
 * 向服务器请求最新版本信息，并通过回调通知结果
 *
 */
public class Detector{
    //结果回调
    private OnDetectorNotify notify = null;

    public void executeDetect(String url,int buildver){
        RequestParams params = new RequestParams();
        // Sent as text under the key buildver, the only request parameter.
        params.put("buildver",String.valueOf(buildver));

        HttpRequest request = new HttpRequest();
        // The detector itself is used as the request tag, so each request is tagged with its own
        // detector.
        request.setMethod(HttpMethod.POST).setUrl(url).setParams(params).setTag(this);

        request.execute(new JXEntityCallback<VersionInfo>()
        {
            @Override
            public void onSuccess(VersionInfo data, String msg)
            {
                Log.e("Detector","onSuccess...");
                dectectFinished(data);
            }

            @Override
            public void onFailed(Response response)
            {
                // A failed response goes only to the base callback; nothing is passed to the
                // listener from here.
                super.onFailed(response);
            }

            @Override
            public void onError(RequestException e)
            {
                Log.e("Detector","onError...");
                dectectFinished(null);
            }
        });
    }

    public void setOnDetectorNotify(OnDetectorNotify notify) {
        this.notify = notify;
    }

    private void dectectFinished(VersionInfo versionInfo) {
        // With no listener set, the result is dropped.
        if (notify != null){
            notify.onDetectFinished(versionInfo);
        }
    }
}
