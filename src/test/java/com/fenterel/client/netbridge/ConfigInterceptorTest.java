package com.fenterel.client.netbridge;

import com.fenterel.client.bean.CheckCodeResponse;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.rx.RestObserver;
import com.fenterel.client.start.AppRunner;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every request goes to the environment's host, rewritten and wrapped, and signed by the native signer. */
@RunWith(RobolectricTestRunner.class)
public class ConfigInterceptorTest {

    @Test
    public void requestIsRewrittenWrappedAndSigned() throws Exception {
        AtomicReference<String> path = new AtomicReference<>();
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body.set(java.net.URLDecoder.decode(out.toString(StandardCharsets.UTF_8.name()), "UTF-8"));
            byte[] reply = "{\"errno\":0,\"errmsg\":\"\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            path.set(ex.getRequestURI().getPath());
            ex.close();
        });
        gateway.start();
        try {
            AppRunner.pointAt(RuntimeEnvironment.getApplication(), "127.0.0.1:" + gateway.getAddress().getPort());
            for (String name : new String[]{"retrofit", "okHttpClient", "api"}) {
                Field field = Rest.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            AtomicReference<Boolean> done = new AtomicReference<>();
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", "13800000000");
            Rest.api().getSmsCode(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RestObserver<CheckCodeResponse>() {
                        @Override
                        public void onSuccess(CheckCodeResponse data, String message) {
                            done.set(true);
                        }
                    });
            long until = System.currentTimeMillis() + 10000;
            while (done.get() == null && System.currentTimeMillis() < until) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            assertEquals(Boolean.TRUE, done.get());
            assertTrue(path.get(), path.get().matches(".*/app-api/V67/[^/]+/[^/]+"));
            assertTrue(body.get(), body.get().contains("\"mobile\":\"13800000000\"") || body.get().contains("mobile=13800000000"));
            for (String key : new String[]{"data", "os", "deviceid", "time", "nonce", "sign"}) {
                assertTrue(key + " in " + body.get(), body.get().contains("\"" + key + "\"") || body.get().contains(key + "="));
            }
        } finally {
            gateway.stop(0);
        }
    }
}
