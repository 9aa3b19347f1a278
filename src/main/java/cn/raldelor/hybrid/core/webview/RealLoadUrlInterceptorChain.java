package cn.raldelor.hybrid.core.webview;

import android.app.Activity;

import java.util.List;

public final class RealLoadUrlInterceptorChain implements LoadUrlInterceptor.Chain {
    private Activity activity;
    private String tag;
    private String url;
    private List<LoadUrlInterceptor> interceptors;
    private int index;

    public RealLoadUrlInterceptorChain(Activity activity, String tag, String url, List<LoadUrlInterceptor> interceptors, int index) {
        this.activity = activity;
        this.tag = tag;
        this.url = url;
        this.interceptors = interceptors;
        this.index = index;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String tag() {
        return tag;
    }

    @Override
    public Activity activity() {
        return activity;
    }

    @Override
    public void proceed(String url) throws Exception {
        if (index >= interceptors.size()) return;
        LoadUrlInterceptor interceptor = interceptors.get(index);
        interceptor.loadUrl(new RealLoadUrlInterceptorChain(activity, tag, url, interceptors, index + 1));
    }
}
