// Stand-in for the app's backend server, which can't be had here: a small HTTP server on 127.0.0.1
// serving the endpoint paths the app calls, from the JSON data files in stubs/server/data, and
// keeping the state the replies depend on (issued codes, accounts, login tokens, uploads, and - in the
// endpoint classes - submitted answers and orders). Replies use the app's shapes: {code, msg, data}; code 200 is success.
package com.example.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    /** One request as the server received it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String token;
        /** The file parts of a multipart request, by part name. */
        public final Map<String, Upload> files;

        Call(String method, String path, Map<String, String> params, String token) {
            this(method, path, params, token, new LinkedHashMap<>());
        }

        Call(String method, String path, Map<String, String> params, String token, Map<String, Upload> files) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.token = token;
            this.files = files;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** A file sent as a multipart part. */
    public static class Upload {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    interface Route {
        JsonObject handle(Call call);
    }

    private static final Path DATA = Paths.get("stubs/server/data");
    private static final String FILE_REPLY = "file reply";
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final JsonArray accounts;
    private final JsonArray texts;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, Upload> stored = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Answers the requests one at a time, off the server's dispatcher thread: run on it (the default),
     * each exchange re-selects inside the dispatcher's loop over ready connections, which JDK 17 then
     * abandons with a ConcurrentModificationException.
     */
    private final ExecutorService handlers = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Orders orders;
    private final Home home;

    private Backend() throws IOException {
        accounts = read("accounts.json").getAsJsonArray();
        texts = read("texts.json").getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.createContext("/files/", this::serveFile);
        Accounts.register(this);
        Profile.register(this);
        Catalog catalog = new Catalog(this);
        Practice.register(this, catalog);
        Papers papers = Papers.register(this, catalog);
        WrongBook.register(this, catalog, papers);
        Homework.register(this, catalog, papers);
        orders = Orders.register(this);
        Vip.register(this, orders);
        PaperShop.register(this, orders);
        Contests.register(this, catalog, orders);
        Settings.register(this);
        Messages.register(this);
        Videos videos = Videos.register(this);
        home = Home.register(this, videos);
        Points.register(this);
        Lessons.register(this, orders, videos);
        server.setExecutor(handlers);
        server.start();
    }

    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        handlers.shutdownNow();
    }

    /** The address the app's base-URL setting is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests received so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public Call lastCall(String path) {
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) return all.get(i);
        }
        return null;
    }

    /** Marks an order paid, as a finished payment would; for tests only (no payment service exists here). */
    public boolean payOrder(String orderId) {
        return orders.pay(orderId);
    }

    /** Publishes a newer app version for the update check; for tests only. */
    public void releaseApp(int versionCode, String versionName, boolean mustUpdate) {
        home.release(versionCode, versionName, mustUpdate);
    }

    /** The verification code last issued for a phone (no SMS exists here). */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route registered for a path so far, or null (a later class may answer its own ids and pass on the rest). */
    Route routeOf(String path) {
        return routes.get(path);
    }

    JsonArray accounts() {
        return accounts;
    }

    JsonArray texts() {
        return texts;
    }

    Orders orders() {
        return orders;
    }

    synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        return code;
    }

    /** A code is good once. */
    synchronized boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    synchronized String login(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return token;
    }

    /** Ends a login: its token stops working. */
    synchronized void logout(String token) {
        if (token != null) sessions.remove(token);
    }

    /** Whether a login handed out this token. */
    public synchronized boolean knows(String token) {
        return sessions.containsKey(token);
    }

    /** The account a call's token belongs to, or null. */
    synchronized JsonObject account(Call call) {
        return call.token == null ? null : sessions.get(call.token);
    }

    /** Keeps an uploaded file; the returned address serves it back (GET). */
    synchronized String store(Upload upload) {
        String name = upload.filename == null ? "" : upload.filename;
        int dot = name.lastIndexOf('.');
        String id = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.substring(dot));
        stored.put(id, upload);
        return baseUrl() + "files/" + id;
    }

    /** Keeps bytes under a chosen name (e.g. a Qiniu key or a generated audio file); GET files/<id> serves them. */
    synchronized String storeAs(String id, String contentType, byte[] bytes) {
        stored.put(id, new Upload(id, contentType, bytes));
        return baseUrl() + "files/" + id;
    }

    /** Serves a placeholder file of stubs/server/data at the files/ address that the data names. */
    void storeData(String url, String dataFile, String contentType) {
        try {
            storeAs(url.substring(url.lastIndexOf('/') + 1), contentType, Files.readAllBytes(DATA.resolve(dataFile)));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The bytes kept under an id (an upload's key), or null. */
    public synchronized byte[] uploaded(String id) {
        Upload upload = stored.get(id);
        return upload == null ? null : upload.bytes;
    }

    /** A data file of stubs/server/data with "{base}" replaced by this server's address. */
    JsonElement data(String name) {
        try {
            String text = new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}", baseUrl()));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) reply.add("data", data);
        return reply;
    }

    static JsonObject ok(JsonElement data) {
        return reply(200, "成功", data);
    }

    /**
     * A route's reply; a route that fails answers 500 as a failing server does (unanswered, the
     * exchange would be dropped with its connection and the app would read "unexpected end of stream").
     */
    private static JsonObject handle(Route route, Call call) {
        try {
            return route.handle(call);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return reply(500, "服务器错误: " + e, null);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, Upload> files = new LinkedHashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(raw, type, params, files);
        } else if (type != null && type.contains("json") && !body.isEmpty()) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            parse(body, params);
        }
        Call call = new Call(exchange.getRequestMethod(), path, params, exchange.getRequestHeaders().getFirst("token"), files);
        calls.add(call);
        Route route = routes.get(path);
        JsonObject reply = route == null ? reply(404, "接口不存在: " + path, null) : handle(route, call);
        if (reply.has(FILE_REPLY)) {
            serveStored(exchange, reply.get(FILE_REPLY).getAsString());
            return;
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        serveStored(exchange, exchange.getRequestURI().getPath().substring("/files/".length()));
    }

    /** A route's reply that sends the bytes kept under id (storeAs) instead of JSON. */
    static JsonObject file(String id) {
        JsonObject reply = new JsonObject();
        reply.addProperty(FILE_REPLY, id);
        return reply;
    }

    private void serveStored(HttpExchange exchange, String id) throws IOException {
        Upload upload;
        synchronized (this) {
            upload = stored.get(id);
        }
        if (upload == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = upload.contentType;
        if (type == null || type.startsWith("multipart/")) {
            String lower = id.toLowerCase();
            type = lower.endsWith(".png") ? "image/png"
                    : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                    : lower.endsWith(".wav") ? "audio/wav"
                    : lower.endsWith(".mp3") ? "audio/mpeg"
                    : lower.endsWith(".pdf") ? "application/pdf"
                    : "application/octet-stream";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, upload.bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(upload.bytes);
        }
    }

    /** Splits a multipart/form-data body: text parts go to params, file parts to files. */
    private static void multipart(byte[] raw, String type, Map<String, String> params, Map<String, Upload> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(raw, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(raw, contentStart, contentEnd);
            String name = null;
            String filename = null;
            String contentType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Upload(filename, contentType, content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                String v = p.substring(name.length() + 1).trim();
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8));
    }
}
