package com.velralio.globalhotel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's back end, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the GlobalHotelApi methods from the seed data (seed.json) and the state it keeps.
 * A request is host + path prefix + method name; the method is the last path segment. Its
 * parameters are the JSON of the request object: the "req" query parameter of a GET, or the body
 * of a POST. Each group of methods (SearchApi, ListApi, DetailApi, ...) registers its handlers
 * with on(); answers are computed from the request and the data, never canned.
 * Also serves /img/name.png (a small solid placeholder image) and /ad/id (an ad page).
 * A handler that answers a String serves it as an HTML page.
 * Tests: BackEnd b = BackEnd.start(0); AppConstants.SERVER_URL = b.url(); ... b.stop().
 */
public class BackEnd {

    /** One method of the back end: returns the answer object (JSONObject or bean). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer with IsError set: the app shows ErrorMessage. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request: its JSON parameters, the method name and the headers. */
    public static class Req {
        public final String method;
        public final JSONObject p;
        public final Map<String, java.util.List<String>> headers;
        public final String host;

        Req(String method, JSONObject p, Map<String, java.util.List<String>> headers, String host) {
            this.method = method;
            this.p = p == null ? new JSONObject() : p;
            this.headers = headers;
            this.host = host;
        }

        public int i(String key) {
            Object v = p.get(key);
            if (v == null || "".equals(v)) {
                return 0;
            }
            return v instanceof Number ? ((Number) v).intValue() : (int) Double.parseDouble(v.toString().trim());
        }

        public String s(String key) {
            Object v = p.get(key);
            return v == null ? null : v.toString();
        }

        /** The member's card number sent with the request, or null when signed out. */
        public String cardNo() {
            String c = s("CardNo") != null ? s("CardNo") : s("cardNo");
            return c == null || c.trim().isEmpty() || "0".equals(c) || "null".equals(c) ? null : c.trim();
        }
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
    public final Data data;
    /** Requests being answered now, and when the last one began or ended: lets a run wait until the app is quiet. */
    public final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    public volatile long lastActivity = System.currentTimeMillis();
    private HttpServer server;
    private ExecutorService pool;

    public BackEnd(Data data) {
        this.data = data;
        // Each group registers its methods; a new group adds one line here.
        new SearchApi(this);
        new ListApi(this);
        new DetailApi(this);
        new OrderApi(this);
        new OrderManageApi(this);
        new CommentApi(this);
        new GeoApi(this);
    }

    /** A path whose requests are raw bytes, not JSON (the media server of the uploads): name, query, body in; the answer out. */
    public interface RawHandler {
        Object handle(String name, String query, byte[] body) throws Exception;
    }

    private final Map<String, RawHandler> raw = new ConcurrentHashMap<String, RawHandler>();

    public void onPath(String prefix, RawHandler h) {
        raw.put(prefix, h);
    }

    /** Registers a method by the name the app sends (the first string of a GlobalHotelApi). */
    public void on(String method, Handler h) {
        handlers.put(method, h);
    }

    /** Starts a server with the seed data on 127.0.0.1 at port (0 picks a free one). */
    public static BackEnd start(int port) throws IOException {
        BackEnd b = new BackEnd(Data.load());
        b.listen(port);
        return b;
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "back-end");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                busy.incrementAndGet();
                lastActivity = System.currentTimeMillis();
                try {
                    serve(ex);
                } finally {
                    lastActivity = System.currentTimeMillis();
                    busy.decrementAndGet();
                }
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to give the app: AppConstants.SERVER_URL. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(name));
                return;
            }
            if (path.startsWith("/ad/")) {
                JSONObject ad = Data.byId(data.seed.getJSONArray("ads"), Integer.parseInt(name));
                send(ex, ad == null ? 404 : 200, "text/html; charset=utf-8",
                        ("<html><body><h1>" + (ad == null ? "" : ad.getString("name")) + "</h1></body></html>").getBytes("UTF-8"));
                return;
            }
            for (Map.Entry<String, RawHandler> e : raw.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = ex.getRequestBody().read(buf)) != -1; ) {
                        body.write(buf, 0, n);
                    }
                    Object o = e.getValue().handle(name, ex.getRequestURI().getRawQuery(), body.toByteArray());
                    send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(o).getBytes("UTF-8"));
                    return;
                }
            }
            Handler h = handlers.get(name);
            if (h == null) {
                send(ex, 404, "text/plain", ("no method " + name).getBytes("UTF-8"));
                return;
            }
            String text = "POST".equals(ex.getRequestMethod()) ? read(ex.getRequestBody()) : query(ex.getRequestURI().getRawQuery());
            JSONObject p = text == null || text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
            String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            Object out;
            try {
                out = h.handle(new Req(name, p, ex.getRequestHeaders(), host));
            } catch (Fail f) {
                JSONObject e = new JSONObject();
                e.put("IsError", true);
                e.put("ErrorCode", f.code);
                e.put("ErrorMessage", f.getMessage());
                out = e;
            }
            if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes("UTF-8"));
                return;
            }
            JSONObject o = out instanceof JSONObject ? (JSONObject) out : (JSONObject) JSON.toJSON(out);
            if (!o.containsKey("IsError")) {
                o.put("IsError", false);
            }
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static String query(String raw) throws IOException {
        if (raw == null) {
            return null;
        }
        for (String kv : raw.split("&")) {
            if (kv.startsWith("req=")) {
                return URLDecoder.decode(kv.substring(4), "UTF-8");
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** A 16x12 PNG in one colour taken from the name, so each photo looks different. */
    static byte[] png(String name) throws IOException {
        int w = 16, h = 12, rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream dz = new DeflaterOutputStream(z);
        dz.write(raw.toByteArray());
        dz.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** Runs the back end by itself: java ... BackEnd [port], default 8088. */
    public static void main(String[] args) throws IOException {
        BackEnd b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("back end at " + b.url());
    }
}
