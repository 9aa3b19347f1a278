/*
 * Web fragment hosted by HybridActivity. It sets up the Hybrid library with the app's
 * configuration and tells the host activity after each successful load, so queued bridge callbacks
 * run. It also hands weixin and alipay scheme links to external apps, records a back event and
 * reports its URL for screen tracking.
 */
package com.fenterel.client.hybridimp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.raldelor.hybrid.api.WebFragment;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.HybridConfig;
import cn.raldelor.library.track.ITrackScreen;
import cn.raldelor.library.track.ScreenProperties;

import com.fenterel.client.R;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.bigdata.BigdataUtils;
import com.fenterel.client.bigdata.EventVo;
import com.fenterel.client.hybridimp.interceptor.HybridReportInterceptor;
import com.fenterel.client.hybridimp.interceptor.WebLoadUrlInterceptor;

public class HybridWebFragment extends WebFragment implements ITrackScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //①首次初始化Hybrid
        ensureHybridInited();
    }


    //首次初始化Hybrid，在WebFragment.onCreate()里面进行初始化
    static void ensureHybridInited() {
        // Builds the config with the extra config resource, the report and URL-load interceptors,
        // an 800 ms minimum interval between sensitive calls and debug off, then initialises
        // Hybrid with the app instance. It is called from launch and from onCreate; any Throwable
        // is logged and swallowed, so a failed setup does not crash the caller.
        try {
            HybridConfig hybridConfig = new HybridConfig.Builder()
                    //读取额外配置
                    .setExtConfigId(R.raw.mw_hybrid_config_ext)
                    //设置敏感接口拦截器
                    .addHybridInterceptor(new HybridReportInterceptor())
                    //设置加载URL拦截器
                    .addLoadUrlInterceptor(new WebLoadUrlInterceptor())
                    //敏感接口最小点击间隔（单位毫秒）
                    .setFastClickMinTimeInterval(800)
                    //关闭debug模式
                    .setDebug(false)
                    .build();
            Hybrid.init(PJComApp.getInstance(), hybridConfig);
        } catch (Throwable e) {
            Log.e("HybridWebFragment", "ensureHybridInited error", e);
        }
    }

    @Override
    public void onLoadSuccess(WebView webView, String url) {
        super.onLoadSuccess(webView, url);
        // Only a HybridActivity that is not finishing gets the callback dispatch.
        if (getActivity() instanceof HybridActivity && !getActivity().isFinishing()) {
            ((HybridActivity) getActivity()).callOnBridgeReadyCallbacks();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(Uri uri) {
        // weixin and alipay links open through an ACTION_VIEW intent. A missing handler app makes
        // startActivity throw, which is ignored. Returning true keeps the WebView from loading the
        // link either way.
        if (uri != null && (TextUtils.equals("weixin", uri.getScheme())
                    || TextUtils.equals("alipay", uri.getScheme()))) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                getActivity().startActivity(intent);
            } catch (Exception e) {
                //ignore
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(uri);
    }


    /**
     * Saves an event with type 10 and name back on every back press, before the default handling
     * runs.
     */
    private void setBackBigData(){
        EventVo eventVo = new EventVo();
        eventVo.setEtype(10);
        eventVo.setEvent("back");
        BigdataUtils.save(eventVo);
    }

    @Override
    public boolean onBackPressed() {
        setBackBigData();
        return super.onBackPressed();
    }

    @Override
    public ScreenProperties getScreenProperties() {
        ScreenProperties screenProperties = new ScreenProperties();
        // Uses the url field inherited from WebFragment.
        screenProperties.addProperty("url",url);
        return screenProperties;
    }
}
