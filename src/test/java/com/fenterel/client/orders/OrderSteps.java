package com.fenterel.client.orders;

import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.UserUtil2;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Steps the order tests share on top of the host's AppRunner: read the server as a client. */
final class OrderSteps {

    static final String MOBILE = "13800002222";

    private OrderSteps() {
    }

    /** Asks the local server, as the logged-in user, and returns the reply's data. */
    static Object ask(AppRunner runner, String path, Map<String, Object> data) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("token", UserUtil2.getToken());
        body.put("data", data);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + runner.server.getPort() + "/test/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            Map<?, ?> reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
            return reply.get("data");
        }
    }

    /** The user's orders in one tab of the order list (-1 all, 4 refund), as the server keeps them. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> orders(AppRunner runner, int status) throws Exception {
        Map<String, Object> q = new HashMap<>();
        q.put("status", status);
        return (List<Map<String, Object>>) ((Map<String, Object>) ask(runner, "order/neworderlist", q)).get("list");
    }
}
