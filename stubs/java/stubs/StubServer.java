/*
 * Stand-in for the servers the SDK talks to, for tests and local runs: one small HTTP server on
 * the loopback address (the JDK's com.sun.net.httpserver). Each endpoint is a StubEndpoint named
 * in META-INF/services/stubs.StubEndpoint; it registers its own paths here. What the endpoints
 * take in is kept per path and can be read back: received(path) in a test, GET
 * /received?path=<path> in a run.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StubServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, List<String>> kept = new ConcurrentHashMap<>();

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on the loopback port given (0: any free one) with every endpoint. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        StubServer stub = new StubServer(http);
        stub.register("/received", stub::sendKept);
        for (StubEndpoint endpoint : ServiceLoader.load(StubEndpoint.class, StubEndpoint.class.getClassLoader())) {
            endpoint.register(stub);
        }
        http.start();
        return stub;
    }

    /** Serves path, and every path below it, with handler. */
    public void register(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** Keeps what an endpoint received under path. */
    public void keep(String path, String body) {
        kept.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
    }

    public List<String> received(String path) {
        return List.copyOf(kept.getOrDefault(path, List.of()));
    }

    /** Waits up to timeoutMillis until path has received count bodies; returns what it has. */
    public List<String> awaitReceived(String path, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (received(path).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return received(path);
    }

    /** The base URL, e.g. http://127.0.0.1:40123 */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void sendKept(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String path = query != null && query.startsWith("path=") ? query.substring(5) : "";
        answer(exchange, 200, new Gson().toJson(received(path)));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the server until the process ends; the argument is the port (default 0: any free). */
    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server at " + stub.url());
    }
}
