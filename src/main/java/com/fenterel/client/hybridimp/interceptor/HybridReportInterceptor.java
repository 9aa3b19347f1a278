/*
 * Reports failed or token-expired bridge calls from web pages to the native side. jnBefore
 * inspects each JS-to-native request before it runs, and jnAfter inspects its response afterwards.
 * A report is a HybridLogData that holds the WebView URL, a fixed error label and an Error with
 * the request's module, method, serial and JSON data parsed into a map, and it is handed to
 * Reportor.report. Each hook ends by proceeding the chain with the same request or response. nj
 * and jsCallback pass straight through.
 */
package com.fenterel.client.hybridimp.interceptor;

import android.text.TextUtils;
import android.webkit.WebView;

import cn.raldelor.hybrid.core.protocol.HybridInterceptor;
import cn.raldelor.hybrid.core.protocol.JNRequest;
import cn.raldelor.hybrid.core.protocol.JNResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenterel.client.hybridimp.controller.auth.CallNativeLoginParams;
import com.fenterel.client.report.Reportor;
import com.fenterel.client.report.bean.hybrid.HybridLogData;
import com.fenterel.client.util.gson.GsonHelper;

import java.lang.reflect.Type;
import java.util.Map;

public class HybridReportInterceptor implements HybridInterceptor{
    @Override
    public void nj(NJChain chain) throws Exception {
        chain.proceed(chain.request());
    }

    @Override
    public void jnBefore(BeforeChain chain) throws Exception {
        // The detection and reporting sit inside one try so that a parse failure or missing
        // container is only printed and the request still proceeds below.
        try {
            JNRequest jnRequest = chain.request();
            WebView webView = chain.container().getWebView();
            boolean isTokenExpired = false;
            // Only an authorization.call_native_login payload is parsed into
            // CallNativeLoginParams, and its isTokenExpired flag is the first trigger.
            if(TextUtils.equals(jnRequest.getModule(),"authorization")&&TextUtils.equals(jnRequest.getMethod(),"call_native_login")){
                isTokenExpired = new Gson().fromJson(jnRequest.getData(), CallNativeLoginParams.class).isTokenExpired();
            }

            // The second trigger is a util.send_js_message whose raw data text contains
            // "token_expired" anywhere; this is a plain substring test, not a JSON parse.
            boolean isInvalidToken = TextUtils.equals(jnRequest.getModule(),
                    "util") &&
                    TextUtils.equals(jnRequest.getMethod(),  "send_js_message") &&
                    jnRequest.getData()!=null&&
                    jnRequest.getData().contains("token_expired");


            if(isTokenExpired||isInvalidToken){
                HybridLogData.Error error = new HybridLogData.Error();
                if(!TextUtils.isEmpty(jnRequest.getData())){
                    // If the data is not a JSON object, fromJson throws into the outer catch, so
                    // no report is sent, but the request is still passed on.
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    error.apiParams = GsonHelper.createGson().fromJson(jnRequest.getData(),type);
                }
                error.callback = jnRequest.getSerial();
                error.method = jnRequest.getMethod();
                error.moudle = jnRequest.getModule();


                HybridLogData data = new HybridLogData();
                data.url = webView.getUrl();
                // Both triggers report under the same label, so the Error's module and method tell
                // them apart.
                data.errorMsg = "hybrid_token_expired";
                data.error = error;
                Reportor.report(data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        chain.proceed(chain.request());
    }

    @Override
    public void jnAfter(AfterChain chain) throws Exception {
        JNResponse response = chain.response();
        JNRequest request = chain.request();
        WebView webView = chain.webView();

        // Without a response, request or WebView there is nothing to report against, so the
        // response is passed on untouched.
        if(response==null||request==null||webView==null){
            chain.proceed(chain.response());
            return;
        }
        String errorMsg = null;
         // Only four codes are reported; for example, 102 gives "hybrid_param_error". Any other
         // code leaves errorMsg null, so the check below skips the report.
         switch (response.getErrorCode()){
            case 103:
                errorMsg = "hybrid_invalid_method";
                break;
            case 101:
                errorMsg = "hybrid_error";
                break;
            case 102:
                errorMsg = "hybrid_param_error";
                break;
            case 107:
                errorMsg = "hybrid_cannot_completed";
                break;
        }
        if(!TextUtils.isEmpty(errorMsg)){
            HybridLogData.Error error = new HybridLogData.Error();
            if(!TextUtils.isEmpty(request.getData())){
                // A data string that is not a JSON object is only printed, and apiParams stays
                // unset so the response is still passed on.
                try {
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    error.apiParams = GsonHelper.createGson().fromJson(request.getData(),type);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The request serial is stored as the callback so that the report can be matched to
            // the JS call that made it.
            error.callback = request.getSerial();

            error.method = request.getMethod();
            error.moudle = request.getModule();

            HybridLogData data = new HybridLogData();
            data.url = webView.getUrl();
            data.errorMsg = errorMsg;
            data.error = error;
            Reportor.report(data);
        }

        // This runs whether or not a report was sent, so the response always reaches the page.
        chain.proceed(chain.response());
    }

    @Override
    public void jsCallback(JsCallbackChain chain) throws Exception {
        chain.proceed();
    }
}
