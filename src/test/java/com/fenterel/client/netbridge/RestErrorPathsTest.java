package com.fenterel.client.netbridge;

import com.fenterel.client.bean.CheckCodeResponse;
import com.fenterel.client.bean2.CityListBean;
import com.fenterel.client.bean2.LocCityBean;
import com.fenterel.client.bean2.Response;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.continuation.RestContinuation;
import com.fenterel.client.rest.rx.RestObserver;
import com.fenterel.client.start.AppRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The envelope's error paths, from real calls through Rest.api() to the app's observers. */
@RunWith(RobolectricTestRunner.class)
public class RestErrorPathsTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = AppRunner.startApp(); // the welcome screen's initApp sets up the toasts
        freshRest();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void errnoNotZeroReachesOnFailedAndShowsErrmsg() {
        AtomicReference<Response> failed = new AtomicReference<>();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", "123");
        Rest.api().getSmsCode(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RestObserver<CheckCodeResponse>() {
                    @Override
                    public void onSuccess(CheckCodeResponse data, String message) {
                    }

                    @Override
                    public void onFailed(Response response) {
                        failed.set(response);
                        super.onFailed(response);
                    }
                });
        await(failed);

        assertEquals(1, failed.get().getErrno());
        assertEquals("请输入正确的手机号", failed.get().getErrmsg());
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpErrorReachesTheContinuationsOnError() throws Exception {
        HttpServer gateway = failingGateway(ex -> {
        });
        try {
            AtomicReference<Exception> error = new AtomicReference<>();
            AtomicReference<Boolean> finished = new AtomicReference<>();
            Rest.api().getCityList().continueWith(new RestContinuation<CityListBean>() {
                @Override
                public void onSuccess(CityListBean data, String msg) {
                }

                @Override
                public void onError(Exception e) {
                    error.set(e);
                    super.onError(e);
                }

                @Override
                public void onFinished() {
                    finished.set(true);
                }
            });
            await(finished);

            assertTrue(error.get() instanceof HttpException);
            assertEquals(503, ((HttpException) error.get()).code());
        } finally {
            gateway.stop(0);
        }
    }

    @Test
    public void closedPortReachesOnErrorAndShowsNoNetwork() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        AppRunner.pointAt(RuntimeEnvironment.getApplication(), "127.0.0.1:" + port);
        freshRest();
        AtomicReference<Throwable> error = new AtomicReference<>();
        Rest.api().locCity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RestObserver<LocCityBean>() {
                    @Override
                    public void onSuccess(LocCityBean data, String message) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        error.set(e);
                        super.onError(e);
                    }
                });
        await(error);

        assertTrue(error.get() instanceof IOException);
        assertEquals("网络无效", ShadowToast.getTextOfLatestToast());
    }

    /** Two lists of files go up as one form, each file under its own list's name. */
    @Test
    public void eachListOfFilesGoesUpUnderItsOwnName() throws Exception {
        AtomicReference<String> sent = new AtomicReference<>();
        HttpServer gateway = failingGateway(ex -> {
            // Only the feedback form counts: the app's error reports reach this gateway too.
            if (ex.getRequestURI().getPath().endsWith("/feedback")) {
                sent.set(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
        });
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("feedback", "排队叫号的提醒来得太晚了");
            map.put("images[]", files("a.jpg"));
            map.put("videos[]", files("b.mp4"));
            Rest.api(Rest.uploadOkHttpClient()).getfeedback(map);
            await(sent);

            assertTrue(sent.get(), sent.get().contains("name=\"images[]\"; filename=\"a.jpg\""));
            assertTrue(sent.get(), sent.get().contains("name=\"videos[]\"; filename=\"b.mp4\""));
        } finally {
            gateway.stop(0);
        }
    }

    /** A list of one file reference, {"path": ...}, to a file made in the app's cache. */
    private static JsonArray files(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        JsonObject ref = new JsonObject();
        ref.addProperty("path", file.getAbsolutePath());
        JsonArray list = new JsonArray();
        list.add(ref);
        return list;
    }

    /** A local gateway that answers every request 503 once seen has read it; the app's network core is started afresh against it. */
    private static HttpServer failingGateway(HttpHandler seen) throws Exception {
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", ex -> {
            seen.handle(ex);
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        gateway.start();
        AppRunner.pointAt(RuntimeEnvironment.getApplication(), "127.0.0.1:" + gateway.getAddress().getPort());
        freshRest();
        return gateway;
    }

    /** Rest reads the base URL once per process; each test is a fresh start of the app's network core. */
    private static void freshRest() throws Exception {
        for (String name : new String[]{"retrofit", "okHttpClient", "api"}) {
            Field field = Rest.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static void await(AtomicReference<?> ref) {
        long until = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFailedRequestFinishesOnce() throws Exception {
        HttpServer gateway = failingGateway(ex -> {
        });
        try {
            AtomicInteger finishes = new AtomicInteger();
            AtomicReference<Boolean> finished = new AtomicReference<>();
            Rest.api().getCityList().continueWith(new RestContinuation<CityListBean>() {
                @Override
                public void onSuccess(CityListBean data, String msg) {
                }

                @Override
                public void onFinished() {
                    finishes.incrementAndGet();
                    finished.set(true);
                }
            });
            await(finished);

            assertEquals(1, finishes.get());
        } finally {
            gateway.stop(0);
        }
    }
}
