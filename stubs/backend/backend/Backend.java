/*
 * Stands in for the app's servers, which cannot be had: the REST API of ApiService and of the
 * older LegacyApiService (base URL ".../v2/api/"), the attendance host that calls with the
 * header "baseUrl:two" go to, the camera host's audio upload ("api/app/audio/uploadFile"), the
 * SMS gateway (codes are printed to this log) and Qiniu's picture upload ("oss/qiniu/upload").
 * State lives in memory, seeded from seed.json. It listens on 127.0.0.1 only; the app reaches
 * it through its setting sp_app_host, e.g. "http://127.0.0.1:8080/v2/api/" (the "v2/api/"
 * prefix is optional here).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The server: routing, sessions, request parsing and the calls tests use. */
public final class Backend {

    /** An API answer that is not status 0. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    /** Wraps a handler's result or error into the response body of one API generation. */
    interface Envelope {
        Object ok(Object data);

        Object error(int status, String msg);
    }

    /**
     * The current API's BaseResp: status (0 ok), data, msg, timestamp; with the older API's
     * ResultData fields beside them (retCode 0 ok, 2003 session expired; retMsg), as both
     * generations call the same paths.
     */
    static final Envelope BASE_RESP = new Envelope() {
        public Object ok(Object data) {
            return body(0, data, "success");
        }

        public Object error(int status, String msg) {
            return body(status, null, msg);
        }

        private Object body(int status, Object data, String msg) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", status);
            m.put("data", data);
            m.put("msg", msg);
            m.put("timestamp", System.currentTimeMillis());
            m.put("retCode", status);
            m.put("retMsg", msg);
            return m;
        }
    };

    /** Answers as they are (Qiniu-style JSON, file bytes); an error is {"error": msg} with its HTTP code. */
    static final Envelope RAW = new Envelope() {
        public Object ok(Object data) {
            return data;
        }

        public Object error(int status, String msg) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("error", msg);
            return m;
        }
    };

    /** Who may call a route: anyone, or only a caller with a live session. */
    enum Access { OPEN, SESSION }

    static final class Route {
        final Access access;
        final Envelope envelope;
        final Handler handler;

        Route(Access access, Envelope envelope, Handler handler) {
            this.access = access;
            this.envelope = envelope;
            this.handler = handler;
        }
    }

    /** One request as the handlers see it. */
    static final class Call {
        String path, param, host, prefix;
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        JsonObject body = new JsonObject();
        Map<String, Part> parts = new HashMap<>();
        State.User user;

        /** The first of these fields that the JSON body or the query carries, else "". */
        String str(String... keys) {
            for (String k : keys) {
                JsonElement e = body.get(k);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                if (query.containsKey(k)) return query.get(k);
                Part p = parts.get(k);
                if (p != null && p.fileName == null) return new String(p.data, StandardCharsets.UTF_8).trim();
            }
            return "";
        }

        int num(int fallback, String... keys) {
            String s = str(keys);
            try {
                return s.isEmpty() ? fallback : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The first of these fields that holds a JSON array of strings. */
        java.util.List<String> list(String... keys) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (String k : keys) {
                JsonElement e = body.get(k);
                if (e != null && e.isJsonArray()) {
                    for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                    return out;
                }
            }
            return out;
        }

        State.User me() {
            if (user == null) throw new ApiError(2003, "登录已过期，请重新登录");
            return user;
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        String fileName;
        byte[] data;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> lastQueries = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpServer server;

    private Backend(int port) throws IOException {
        state = State.load();
        new Api(this).register();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the backend replacement on 127.0.0.1; port 0 takes a free port. */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's sp_app_host setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/v2/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code "sent" to this phone (it is also printed to the log), or null. */
    public synchronized String smsCode(String phone) {
        State.Sms s = state.sms.get(phone);
        return s == null ? null : s.code;
    }

    /** The id of the newest order of this user (user id or phone), or null. For tests. */
    public synchronized String latestOrderId(String user) {
        String found = null;
        for (State.Order o : state.orders) {
            State.User u = state.user(o.userId);
            if (o.userId.equals(user) || (u != null && u.phone.equals(user))) found = o.id;
        }
        return found;
    }

    /**
     * For tests only, no screen calls it: marks an order paid and extends that parent's video
     * period for the order's child by the package's months.
     */
    public synchronized void markOrderPaid(String orderId) {
        for (State.Order o : state.orders) {
            if (!o.id.equals(orderId)) continue;
            if (o.status == 1) return;
            o.status = 1;
            State.Period p = null;
            for (State.Period x : state.periods)
                if (x.userId.equals(o.userId) && x.studentId.equals(o.studentId)) p = x;
            java.time.LocalDate today = java.time.LocalDate.now();
            if (p == null || java.time.LocalDate.parse(p.endTime).isBefore(today)) {
                if (p == null) {
                    p = new State.Period();
                    state.periods.add(p);
                }
                p.startTime = today.toString();
                p.endTime = today.plusMonths(o.month).toString();
            } else {
                p.endTime = java.time.LocalDate.parse(p.endTime).plusMonths(o.month).toString();
            }
            p.userId = o.userId;
            p.studentId = o.studentId;
            p.schoolId = o.schoolId;
            p.classId = o.classId;
            p.orderNum = o.id;
            return;
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    /** For tests: ends every session, so the next call with an old token answers status 2003. */
    public synchronized void expireSessions() {
        state.tokens.clear();
        state.tokens1.clear();
    }

    /** For tests: whether this user (id or phone) has sent a heartbeat. */
    public synchronized boolean heartbeatSeen(String user) {
        for (State.User u : state.users)
            if ((u.id.equals(user) || u.phone.equals(user)) && state.lastHeartbeat.containsKey(u.id)) return true;
        return false;
    }

    /** For tests: this user (id or phone) stopped watching: the last heartbeat lies three minutes back. */
    public synchronized void stopWatching(String user) {
        for (State.User u : state.users)
            if ((u.id.equals(user) || u.phone.equals(user)) && state.lastHeartbeat.containsKey(u.id))
                state.lastHeartbeat.put(u.id, state.lastHeartbeat.get(u.id) - 3 * 60_000L);
    }

    /** For tests: the version that appversion/page offers. */
    public synchronized void setAppVersion(String version) {
        state.appVersion.version = version;
    }

    /** For tests: the query string of the last request to this path ("" for none), as a server log keeps it. */
    public String lastQuery(String path) {
        return lastQueries.getOrDefault(path, "");
    }

    /** For tests: the picture upload refuses every upload token from now on, as Qiniu does an expired one. */
    public synchronized void refuseUploads() {
        rawRoute("oss/qiniu/upload", c -> {
            throw new ApiError(401, "expired upload token");
        });
    }

    /** For tests: the weekdays of each open-time entry of this class ("1,2,3," …, "" for none). */
    public synchronized void setOpenWeeks(String classId, String weeks) {
        for (State.OpenTime o : state.openTimes) if (o.classId.equals(classId)) o.weeks = weeks;
    }

    /** For tests: the class has no open times any more; the older API then answers them with no data. */
    public synchronized void dropOpenTimes(String classId) {
        state.openTimes.removeIf(o -> o.classId.equals(classId));
    }

    void route(String path, Access access, Handler handler) {
        routes.put(path, new Route(access, BASE_RESP, handler));
    }

    void rawRoute(String path, Handler handler) {
        routes.put(path, new Route(Access.OPEN, RAW, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Call call = new Call();
            String raw = ex.getRequestURI().getRawPath();
            call.path = raw.replaceFirst("^/+", "");
            call.prefix = "/";
            if (call.path.startsWith("v2/api/")) {
                call.path = call.path.substring(7);
                call.prefix = "/v2/api/";
            }
            call.host = ex.getRequestHeaders().getFirst("Host");
            for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet())
                call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            parseQuery(ex.getRequestURI().getRawQuery(), call.query);
            lastQueries.put(call.path, java.util.Objects.toString(ex.getRequestURI().getRawQuery(), ""));
            Route route = routes.get(call.path);
            if (route == null) {
                int slash = call.path.lastIndexOf('/');
                if (slash > 0) {
                    route = routes.get(call.path.substring(0, slash) + "/*");
                    call.param = URLDecoder.decode(call.path.substring(slash + 1), "UTF-8");
                }
            }
            byte[] in = readAll(ex.getRequestBody());
            if (route == null) {
                log(ex, call, 404);
                send(ex, 404, "application/json;charset=utf-8", GSON.toJson(BASE_RESP.error(404, "not found")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = call.headers.getOrDefault("content-type", "");
            // the app's interceptor adds a JSON Content-Type beside a multipart one
            for (String v : ex.getRequestHeaders().getOrDefault("Content-Type", java.util.Collections.<String>emptyList()))
                if (v.startsWith("multipart/")) type = v;
            if (type.startsWith("multipart/")) parseMultipart(in, type, call.parts);
            else if (in.length > 0 && !type.startsWith("application/x-www-form-urlencoded")) {
                JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                if (e.isJsonObject()) call.body = e.getAsJsonObject();
                else if (e.isJsonArray()) call.body.add("list", e);
            } else if (in.length > 0) {
                parseQuery(new String(in, StandardCharsets.UTF_8), call.query);
            }
            Object out;
            int status = 0;
            synchronized (this) {
                try {
                    call.user = sessionUser(call);
                    if (route.access == Access.SESSION) call.me();
                    out = route.envelope.ok(route.handler.handle(call));
                } catch (ApiError e) {
                    status = e.status;
                    out = route.envelope.error(e.status, e.getMessage());
                }
            }
            log(ex, call, status);
            int http = status != 0 && route.envelope == RAW ? status : 200;
            if (out instanceof byte[]) send(ex, http, "application/octet-stream", (byte[]) out);
            else send(ex, http, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", GSON.toJson(BASE_RESP.error(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Authorization "Bearer <token>"; as in the app, paths with "attendance" use token1. */
    private State.User sessionUser(Call call) {
        String auth = call.headers.getOrDefault("authorization", "");
        if (!auth.startsWith("Bearer ")) return null;
        String token = auth.substring(7).trim();
        String userId = (call.path.contains("attendance") ? state.tokens1 : state.tokens).get(token);
        return userId == null ? null : state.user(userId);
    }

    private static void log(HttpExchange ex, Call call, int status) {
        System.out.println("[backend] " + ex.getRequestMethod() + " " + call.prefix + call.path + " -> " + status);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into its named parts. */
    private static void parseMultipart(byte[] in, String type, Map<String, Part> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(in, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < in.length && in[start] == '-' && in[start + 1] == '-') break;
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(in, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.data = Arrays.copyOfRange(in, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            part.fileName = attribute(head, "filename");
            if (name != null) into.put(name, part);
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Starts the backend on 127.0.0.1 (port from the first argument or -Dbackend.port, default 8080) and waits. */
    public static void main(String[] args) throws Exception {
        Backend b = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080")));
        System.out.println("backend replacement listening on port " + b.port() + "; set sp_app_host to " + b.baseUrl());
        Thread.currentThread().join();
    }
}
