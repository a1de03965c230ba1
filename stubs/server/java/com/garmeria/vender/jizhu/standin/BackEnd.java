package com.garmeria.vender.jizhu.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor's back end, which runs the machines and is not rebuilt here: a small HTTP
 * server on 127.0.0.1 with an in-memory store seeded from the data files in resources/standin/.
 * Each endpoint the app calls answers from the store and the request, and keeps what a write sends.
 * Replies are {code, msg, ...}: code 0 on success, a refusal is nonzero with a msg, and a request
 * without a known token gets code 401.
 */
public class BackEnd {

    /** Seed files, one an area; their top-level keys are disjoint. */
    private static final String[] SEEDS = {"base", "sales", "operation", "replenishment", "helppoor"};

    /** What an endpoint does with one request: returns the reply's fields besides code and msg. */
    public interface Endpoint {
        JSONObject handle(Call call);
    }

    /** One request as an endpoint sees it. */
    public static class Call {
        public final String path;
        public final Map<String, String> query;
        public final JSONObject body;
        /** The logged-in account, or null for the endpoints that need none. */
        public JSONObject account;
        public final String roleTag;

        Call(String path, Map<String, String> query, JSONObject body, String roleTag) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.roleTag = roleTag;
        }
    }

    /** Thrown by an endpoint to refuse a request with a nonzero code and a message. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final JSONObject store = new JSONObject();
    /** Every request received, in order. */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /** Tokens handed out by mng/login, to the account's phone. */
    public final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Paths answered without a token. */
    private final Map<String, Boolean> open = new HashMap<>();
    /** Raw answers (files) by path. */
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;

    public BackEnd() {
        for (String seed : SEEDS) {
            InputStream in = BackEnd.class.getResourceAsStream("/standin/" + seed + ".json");
            if (in != null) {
                store.putAll(JSON.parseObject(new String(read(in), StandardCharsets.UTF_8)));
            }
        }
        BaseApi.register(this);
        SalesApi.register(this);
        OperationApi.register(this);
        ReplenishmentApi.register(this);
        HelpPoorApi.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void onOpen(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        open.put(path, true);
    }

    public void file(String path, byte[] content) {
        files.put(path, content);
    }

    public JSONArray table(String name) {
        JSONArray table = store.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            store.put(name, table);
        }
        return table;
    }

    /** The row of a table whose field equals the value, or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            JSONObject r = (JSONObject) row;
            if (value != null && String.valueOf(value).equals(r.getString(field))) {
                return r;
            }
        }
        return null;
    }

    /** A JSON object of the given names and values, in pairs. */
    public static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.put((String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    /** The page the request asks for (pageIndex from 1, pageSize rows), or every row when it asks for none. */
    public static <T> List<T> page(List<T> rows, JSONObject body) {
        int size = body.getIntValue("pageSize");
        if (size <= 0) {
            return rows;
        }
        int from = Math.min(rows.size(), (Math.max(1, body.getIntValue("pageIndex")) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public String newToken(String phone) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return token;
    }

    /** Starts on 127.0.0.1 at the port (0 for any free one) and returns the base URL, ending in "/". */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] file = files.get(path);
        if (file != null) {
            exchange.getResponseHeaders().add("Content-Type", path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
            reply(exchange, 200, file);
            return;
        }
        JSONObject reply;
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            reply(exchange, 404, ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String raw = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Call call = new Call(path, query(exchange.getRequestURI().getRawQuery()),
                raw.isEmpty() ? new JSONObject() : JSON.parseObject(raw),
                exchange.getRequestHeaders().getFirst("roleTag"));
        synchronized (this) {
            calls.add(call);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String phone = auth == null ? null : tokens.get(auth.replace("Bearer ", ""));
            call.account = phone == null ? null : find("accounts", "phone", phone);
            if (call.account == null && !open.containsKey(path)) {
                reply = new JSONObject();
                reply.put("code", 401);
                reply.put("msg", "请重新登录");
            } else {
                try {
                    reply = endpoint.handle(call);
                    if (reply == null) {
                        reply = new JSONObject();
                    }
                    reply.put("code", 0);
                    reply.put("msg", "success");
                } catch (Refusal refusal) {
                    reply = new JSONObject();
                    reply.put("code", refusal.code);
                    reply.put("msg", refusal.getMessage());
                }
            }
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        reply(exchange, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static byte[] read(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
