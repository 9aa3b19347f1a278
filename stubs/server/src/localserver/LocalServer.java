/*
 * Stand-in for the app's backend, which can't be had: a small local HTTP server (JDK only) that
 * answers the endpoints the app calls, on 127.0.0.1, with logic over the small data files in
 * localserver/data and state kept in memory while it runs. See stubs/server/README.md.
 *
 * Start: java -cp <classes> localserver.LocalServer [port]   (or -Dlocalserver.port=N; 0 = any)
 * In-process: LocalServer s = LocalServer.start(0); s.getPort(); ... s.stop();
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

public final class LocalServer {
    private static final Pattern SIZE = Pattern.compile("(\\d+)x(\\d+)");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    final Path logFile;

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String log = System.getProperty("localserver.log");
        logFile = log != null ? Paths.get(log)
                : Paths.get(System.getProperty("java.io.tmpdir"), "localserver-" + http.getAddress().getPort() + ".log");
        // A port is used again by later runs: each server starts its log afresh.
        Files.deleteIfExists(logFile);
        backend = new Backend(this, System.getProperty("localserver.data"));
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        log("listening on http://127.0.0.1:" + getPort() + "/ (log: " + logFile + ")");
    }

    /** Starts the server on the port (0 = any free port) of 127.0.0.1. */
    public static LocalServer start(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        return new LocalServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code the server sent to a mobile number (also written to its log), or null. */
    public String smsCode(String mobile) {
        synchronized (backend) {
            return UserApi.lastCode(backend, mobile);
        }
    }

    public Path getLogFile() {
        return logFile;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("localserver.port", "0"));
        LocalServer s = start(port);
        System.out.println("PORT=" + s.getPort());
        System.out.flush();
        Thread.currentThread().join();
    }

    synchronized void log(String line) {
        String text = Backend.fmt("HH:mm:ss.SSS", System.currentTimeMillis()) + " [localserver] " + line;
        System.out.println(text);
        try {
            Files.writeString(logFile, text + System.lineSeparator(), StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.out.println("[localserver] cannot write log file: " + e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            if (path.startsWith("/img/")) {
                image(ex, path);
            } else if ("GET".equals(ex.getRequestMethod())) {
                page(ex, path);
            } else {
                api(ex, path);
            }
        } catch (Exception e) {
            log("error: " + e);
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Map<String, Object> top;
        Object reply;
        int errno = 0;
        String errmsg = "";
        Object data = null;
        String route = route(path);
        try {
            top = body(ex);
            Backend.Handler h = route == null ? null : find(route);
            if (h == null) throw new Backend.ApiError(Backend.ERR_EMPTY, "未知接口: " + path);
            Map<String, Object> params = params(top);
            String host = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"), "127.0.0.1:" + getPort());
            Backend.Req r = new Backend.Req(path, top, params, "http://" + host + "/");
            synchronized (backend) {
                data = h.handle(r);
            }
        } catch (Backend.ApiError e) {
            errno = e.errno;
            errmsg = e.getMessage();
        } catch (IllegalArgumentException e) {
            errno = Backend.ERR_PARAM;
            errmsg = "请求格式错误: " + e.getMessage();
        }
        String base = "http://" + Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"), "127.0.0.1:" + getPort()) + "/";
        String json;
        // The reply may hold the server's live state, which other requests change: write it under the same lock.
        synchronized (backend) {
            if (data instanceof Backend.Raw) {
                reply = absolute(((Backend.Raw) data).body, base);
            } else {
                reply = Backend.obj("errno", errno, "errmsg", errmsg, "data", absolute(data, base));
            }
            json = Json.write(reply);
        }
        log(ex.getRequestMethod() + " " + path + " -> errno " + errno + (errmsg.isEmpty() ? "" : " " + errmsg));
        send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * "controller/action" from the path's last two segments, whatever prefix the app puts before
     * them ("app-api/V67/", the report path, ...). An old-style "controller.action" segment counts
     * the same. The tracking path is "app" alone.
     */
    static String route(String path) {
        List<String> segs = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) segs.add(s);
        if (segs.isEmpty()) return null;
        String last = segs.get(segs.size() - 1);
        if (last.indexOf('.') > 0) return last.replace('.', '/');
        if (segs.size() == 1) return last.equals("app") ? "track/app" : null;
        return segs.get(segs.size() - 2) + "/" + last;
    }

    private Backend.Handler find(String route) {
        Backend.Handler h = backend.routes.get(route);
        if (h == null) {
            for (Map.Entry<String, Backend.Handler> e : backend.routes.entrySet()) {
                if (e.getKey().equalsIgnoreCase(route)) return e.getValue();
            }
            // methods that the app names but whose paths are not in its code: matched by action
            String action = route.substring(route.indexOf('/') + 1).toLowerCase();
            h = backend.routes.get("*/" + action);
        }
        return h;
    }

    /** A copy of the reply in which the server's own relative links ("img/...", "c_webapp/...") are made absolute. */
    private static Object absolute(Object v, String base) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put(String.valueOf(e.getKey()), absolute(e.getValue(), base));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(absolute(o, base));
            return l;
        }
        if (v instanceof String && ((String) v).matches("(img|c_webapp|c_normalweb|download)/.*")) return base + v;
        return v;
    }

    /** The request body as a map: JSON, form-urlencoded or multipart, gzip or not, plus the query. */
    private static Map<String, Object> body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        byte[] bytes = in.readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        Map<String, Object> m = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), m);
        String text = new String(bytes, StandardCharsets.UTF_8);
        String t = text.trim();
        if (type.startsWith("multipart/")) {
            multipart(bytes, type, m);
        } else if (type.contains("x-www-form-urlencoded") && !t.startsWith("{") && !t.startsWith("[")) {
            form(text, m);
        } else if (!t.isEmpty()) {
            Object o = Json.parse(t);
            if (o instanceof Map) m.putAll(Backend.map(o));
            else m.put("list", o);
        }
        return m;
    }

    /** The caller's own params: the "data" object (or JSON string), else the body itself. */
    private static Map<String, Object> params(Map<String, Object> top) {
        Object d = top.get("data");
        if (d instanceof String && ((String) d).trim().startsWith("{")) d = Json.parse(((String) d).trim());
        if (d instanceof Map) return Backend.map(d);
        return top;
    }

    private static void form(String text, Map<String, Object> m) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts become strings; file parts become {"file": name, "size": bytes}. */
    private static void multipart(byte[] body, String type, Map<String, Object> m) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                m.put(name.group(1), Backend.obj("file", file.group(1), "size", value.length()));
            } else {
                m.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A plain PNG for any image URL the server hands out; "!/fwfh/WxH" sets its size. */
    private void image(HttpExchange ex, String path) throws IOException {
        int w = 240, h = 240;
        int bang = path.indexOf('!');
        if (bang > 0) {
            Matcher sz = SIZE.matcher(path.substring(bang));
            if (sz.find()) {
                w = Math.max(1, Math.min(1024, Integer.parseInt(sz.group(1))));
                h = Math.max(1, Math.min(1024, Integer.parseInt(sz.group(2))));
            }
            path = path.substring(0, bang);
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.darker());
        g.fillRect(0, h * 3 / 4, w, h - h * 3 / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    /** H5 pages the app's URLs point at: a plain page naming the path asked for. */
    private void page(HttpExchange ex, String path) throws IOException {
        String title = path.replace("&", "&amp;").replace("<", "&lt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>local server</p></body></html>";
        log("GET " + path);
        send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
