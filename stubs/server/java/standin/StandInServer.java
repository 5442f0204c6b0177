/*
 * Stand-in for the app's backend (its API, settings, update and CDN hosts): a small HTTP server on
 * 127.0.0.1, started by the start (host.AppStart) and by the tests that need it. It binds a free
 * port and publishes its address as the system property "eb.server", which the app's host setting
 * reads. Routes are registered by path; a request no route serves answers err_no non-zero.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class StandInServer {
    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once per JVM; returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server could not bind", e);
            }
            server.createContext("/", StandInServer::handle);
            server.start();
            System.setProperty("eb.server", url());
        }
        return url();
    }

    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = ("{\"err_no\":404,\"err_msg\":\"no route for " + exchange.getRequestURI().getPath()
                + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
