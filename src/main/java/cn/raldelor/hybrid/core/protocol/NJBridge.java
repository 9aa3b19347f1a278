/*
 * Builder for a message from native to the page. It holds the event name and payload, and push
 * sends them through JSBridge.njRequest.
 */
package cn.raldelor.hybrid.core.protocol;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.raldelor.hybrid.R;
import cn.raldelor.hybrid.core.util.EmptyUtils;

import java.io.Serializable;

public class NJBridge {
    WebView webView;
    NJRequest request;

    NJBridge(WebView webView, String emitMessageName) {
        this.webView = webView;
        this.request = new NJRequest(emitMessageName);
    }

    public NJBridge data(Serializable data) {
        request.setData(data);
        return this;
    }

    public void push() {
        push(null);
    }

    public void push(ValueCallback<String> resultCallback) {
        // Empty data becomes a plain Object, which Gson writes as {}, so the page always receives
        // a data object.
        if (EmptyUtils.isEmpty(request.getData())) {
            request.setData(new Object());
        }
        // Each push overwrites this tag. JNProcessHybridInterceptor reads it when the page
        // replies, so the latest callback set is the one used.
        webView.setTag(R.id.webview_tag_bridge_ready_callback, resultCallback);
        JSBridge.njRequest(webView, request);
    }
}
