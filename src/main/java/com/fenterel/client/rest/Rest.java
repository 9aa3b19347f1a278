/*
 * Builds one shared OkHttpClient, Retrofit instance and RestApi proxy for the app's REST calls,
 * creating each lazily under a lock on Rest.class. Calls flow downward: api() calls
 * defaultRetrofit, which first calls defaultOkHttpClient, so the client exists before
 * callAdapterFactory reads its interceptors. Variants reuse this shared setup: api(client) swaps
 * in a caller's client, and uploadOkHttpClient derives a client with longer timeouts. Each shared
 * object, once built, is returned unchanged on later calls.
 */
package com.fenterel.client.rest;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.app.PJConfig;
import com.fenterel.client.rest.bolts.Task;
import com.fenterel.client.rest.calladapter.BoltsCallAdapterFactory;
import com.fenterel.client.rest.converter.GsonConverterFactory;
import com.fenterel.client.rest.interceptor.ConfigInterceptor;
import com.fenterel.client.rest.interceptor.FileInterceptor;
import com.fenterel.client.rest.interceptor.GzipRequestInterceptor;
import com.fenterel.client.rest.interceptor.ReportInterceptor;
import com.fenterel.client.rest.interceptor.UnGzipResponseInterceptor;
import com.fenterel.client.rest.postCache.ParamsFilter;
import com.fenterel.client.rest.postCache.PostCache;
import com.fenterel.client.rest.postCache.PostCacheInterceptor;
import com.fenterel.client.rest.rx.adapter.RxJava2CallAdapterFactory;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.Logger;
import com.fenterel.client.util.NetWork;
import com.fenterel.client.util.gson.GsonHelper;

import java.io.File;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class Rest {

    /**
     * Built once with the base URL of whatever environment is current at that moment. Later
     * environment changes do not rebuild it.
     */
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    private static RestApi api;

    /**
     * Locks Rest.class, as the nested builders do; Java monitors are reentrant, so the nested
     * locks don't deadlock. The proxy is created on the first call and reused afterwards.
     */
    public static RestApi api() {
        synchronized (Rest.class) {
            defaultRetrofit();
            if (api == null) {
                api = retrofit.create(RestApi.class);
            }
            return api;
        }
    }

    /**
     * Neither locked nor cached: each call builds a new Retrofit copy with the default call
     * adapters, converters and base URL but the given client, then a new RestApi proxy.
     */
    public static RestApi api(OkHttpClient client) {
        defaultRetrofit();
        return retrofit.newBuilder().client(client).build().create(RestApi.class);
    }

    private static Retrofit defaultRetrofit() {
        synchronized (Rest.class) {
            defaultOkHttpClient();
            if (retrofit == null) {
                String baseUrl = getBaseUrl();
                // The Bolts factory is added before the RxJava2 one, so Retrofit tries it first
                // when matching a method's return type.
                retrofit = new Retrofit.Builder()
                        .addCallAdapterFactory(callAdapterFactory())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(GsonHelper.createGson()))
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .build();
            }
            return retrofit;
        }
    }

    /**
     * Reads okHttpClient, so it must run after defaultOkHttpClient. It hands the first
     * ReportInterceptor among the client's application interceptors to the factory, or none if
     * there is none; Bolts tasks run on Task.BACKGROUND_EXECUTOR.
     */
    private static CallAdapter.Factory callAdapterFactory() {
        BoltsCallAdapterFactory factory = BoltsCallAdapterFactory.createWithExecutor(Task.BACKGROUND_EXECUTOR);
        for (Interceptor interceptor : okHttpClient.interceptors()) {
            if (interceptor instanceof ReportInterceptor) {
                factory.setReportInterceptor((ReportInterceptor) interceptor);
                break;
            }
        }
        return factory;
    }

    private static OkHttpClient defaultOkHttpClient() {
        synchronized (Rest.class) {
            if (okHttpClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Connect timeout is 60 s, write timeout 5 × 60 = 300 s, and read timeout 30 s.
                builder.connectTimeout(60, TimeUnit.SECONDS);
                builder.writeTimeout(5 * 60, TimeUnit.SECONDS);
                builder.readTimeout(30, TimeUnit.SECONDS);
                // Application interceptors run in the order they are added, each seeing the
                // request as left by those before it, so reordering these lines changes what each
                // one receives.
                builder.addInterceptor(new FileInterceptor());
                builder.addInterceptor(new ConfigInterceptor());
                builder.addInterceptor(new GzipRequestInterceptor());
                builder.addInterceptor(new UnGzipResponseInterceptor());
                // The POST cache lives in files/post_cache with a 10 × 1024 × 1024 = 10,485,760
                // byte limit.
                builder.addInterceptor(new PostCacheInterceptor(getPostCache()));
                builder.addInterceptor(new ReportInterceptor());
                // Added as a network interceptor, Stetho sees traffic after all the application
                // interceptors above.
                if (PJConfig.isStetho(PJComApp.getInstance())) {
                    builder.addNetworkInterceptor(new StethoInterceptor());
                }
                // 生产环境下未允许代理时, 不使用 Wi-Fi 代理
                if (NetWork.isWifiProxy(PJComApp.getInstance()) && !PJConfig.enableProxy(PJComApp.getInstance()) && AppEnvironmentManager.isProEnv()) {
                    Logger.d("使用网络代理不合法， 将被禁止!!!");
                    builder.proxy(Proxy.NO_PROXY);
                }
                okHttpClient = builder.build();
            }
            return okHttpClient;
        }
    }

    /**
     * Each call returns a new client that keeps the shared client's interceptors and proxy setting
     * but allows 10-minute writes and reads. The shared client itself is left unchanged.
     */
    public static OkHttpClient uploadOkHttpClient() {
        defaultOkHttpClient();
        return okHttpClient.newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .build();
    }

    private static String getBaseUrl() {
        return AppEnvironmentManager.getCurrent().getBaseApiUrl();
    }

    /**
     * Creates a new PostCache on every call; defaultOkHttpClient calls it only when it first
     * builds the shared client.
     */
    private static PostCache getPostCache() {
        File dir = new File(PJComApp.getInstance().getFilesDir(), "post_cache");
        return new PostCache(dir, 10 * 1024 * 1024, new ParamsFilter());
    }

}
