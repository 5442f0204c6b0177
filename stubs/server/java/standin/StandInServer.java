/*
 * Stand-in for the app's backend (its API, settings, update and CDN hosts): a small HTTP server on
 * 127.0.0.1, started by the start (host.AppStart) and by the tests that need it. It binds a free
 * port and publishes its address as the system property "eb.server", which the app's host setting
 * reads. Each part registers its routes in standin.routes.<Part>Routes (a static register()
 * method); the routes answer from the data files under stubs/server/data/standin/ and from what
 * they have been sent. A request no route serves answers err_no non-zero. Every answer in the
 * envelope carries ts, the server's time in milliseconds, which the app's clock follows; a gzip
 * request body is read unzipped. Each request answered is logged (method, path, status) under the
 * tag "StandInServer", as the start's log=StandInServer shows.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class StandInServer {
    /** The parts whose routes are registered, each as standin.routes.<Name>Routes when it exists. */
    private static final String[] PARTS = {"Start", "Sdk", "Common", "Net", "Web", "Media", "Miniapp",
            "AppHome", "AppPlay", "AppUser"};
    private static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, Route> PREFIX_ROUTES = new ConcurrentHashMap<>();
    private static HttpServer server;

    private StandInServer() {
    }

    /** Answers one request: a value that is sent as the envelope's data, or a Raw body. */
    public interface Route {
        Object answer(Request request) throws ApiError;
    }

    /** An answer sent as it is, outside the {err_no, err_msg, data} envelope, with its HTTP status. */
    public static final class Raw {
        final byte[] body;
        final String contentType;
        final int status;

        public Raw(byte[] body, String contentType) {
            this(body, contentType, 200);
        }

        public Raw(byte[] body, String contentType, int status) {
            this.body = body;
            this.contentType = contentType;
            this.status = status;
        }

        public static Raw json(Object value) {
            return new Raw(GSON.toJson(value).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    /** An error answer: err_no and err_msg, no data. */
    public static final class ApiError extends Exception {
        public final int errNo;

        public ApiError(int errNo, String message) {
            super(message);
            this.errNo = errNo;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The body parsed as a JSON object (an empty one when there is none). */
        public JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** A query parameter, else a field of a JSON body. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement value = json().get(name);
            return value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
    }

    /** Registers a route for a method ("GET", "POST") and an exact path. */
    public static void route(String method, String path, Route route) {
        ROUTES.put(method + " " + path, route);
    }

    /** Registers a route for every path under a prefix ("/video/play/"); an exact route wins. */
    public static void routePrefix(String method, String prefix, Route route) {
        PREFIX_ROUTES.put(method + " " + prefix, route);
    }

    /** A data file of the server's own, from stubs/server/data/standin/ (on the test class path). */
    public static JsonObject data(String name) {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name);
        if (in == null) {
            throw new IllegalArgumentException("no data file standin/" + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server once per JVM; returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            for (String part : PARTS) {
                try {
                    Class.forName("standin.routes." + part + "Routes").getMethod("register").invoke(null);
                } catch (ClassNotFoundException e) {
                    // that part registers no routes
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("routes of " + part, e);
                }
            }
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server could not bind", e);
            }
            server.createContext("/", StandInServer::handle);
            server.start();
        }
        // Each Robolectric sandbox holds its own copy of this class and its server: the test
        // class that starts it points the app at the copy whose routes it reads.
        System.setProperty("eb.server", url());
        return url();
    }

    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream sent = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(headers.get("content-encoding"))) {
            sent = new GZIPInputStream(sent);
        }
        sent.transferTo(body);
        // a HEAD is answered with the headers of the GET (a downloader asks it for the length)
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        Request request = new Request(head ? "GET" : exchange.getRequestMethod(), path, query, headers, body.toByteArray());

        Route route = ROUTES.get(request.method + " " + path);
        for (Map.Entry<String, Route> prefixed : PREFIX_ROUTES.entrySet()) {
            if (route == null && (request.method + " " + path).startsWith(prefixed.getKey())) {
                route = prefixed.getValue();
            }
        }
        JsonObject envelope = new JsonObject();
        Raw answer = null;
        try {
            if (route == null) {
                throw new ApiError(404, "no route for " + request.method + " " + path);
            }
            Object data = route.answer(request);
            if (data instanceof Raw) {
                answer = (Raw) data;
            } else {
                envelope.addProperty("err_no", 0);
                envelope.addProperty("err_msg", "success");
                envelope.add("data", GSON.toJsonTree(data));
            }
        } catch (ApiError e) {
            envelope.addProperty("err_no", e.errNo);
            envelope.addProperty("err_msg", e.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("err_no", 500);
            envelope.addProperty("err_msg", String.valueOf(e));
        }
        if (answer == null) {
            envelope.addProperty("ts", System.currentTimeMillis());
            answer = Raw.json(envelope);
        }
        android.util.Log.i("StandInServer", exchange.getRequestMethod() + " " + path + " " + answer.status);
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(answer.body.length));
            exchange.sendResponseHeaders(answer.status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(answer.status, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }
}
