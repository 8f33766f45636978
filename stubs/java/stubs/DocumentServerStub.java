package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the document server of the capture flow (the real one can't be had), for tests:
 * an HTTP server on this machine's loopback address that speaks what
 * com.dorlemex.documentdetector.controller.server.DocumentServer sends, and keeps the files it
 * received so that a test can check them.
 *
 * <ul>
 *   <li>POST /documents/upload-url: names a new key and the URL to PUT the file to
 *   (ImageUploadParam).</li>
 *   <li>PUT /files/KEY: stores the body under KEY.</li>
 *   <li>POST /documents/quality (DocumentQualityParam): DocumentQuality for the stored file. It can
 *   only judge what it holds: the quality is ok when the file is a JPEG, the type and side are
 *   ok when a document was expected. An unknown key gets 404 with a message.</li>
 * </ul>
 */
public final class DocumentServerStub implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public DocumentServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/documents/upload-url", this::uploadUrl);
        server.createContext("/files/", this::store);
        server.createContext("/documents/quality", this::quality);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The files received, by key.
     */
    public Map<String, byte[]> files() {
        return files;
    }

    private void uploadUrl(HttpExchange exchange) throws IOException {
        String key = UUID.randomUUID() + ".jpg";
        JsonObject reply = new JsonObject();
        reply.addProperty("bucket", "documents");
        reply.addProperty("key", key);
        reply.addProperty("putUrl", url() + "/files/" + key);
        reply.addProperty("requestId", UUID.randomUUID().toString());
        send(exchange, 200, reply);
    }

    private void store(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/files/".length());
        files.put(key, exchange.getRequestBody().readAllBytes());
        send(exchange, 200, new JsonObject());
    }

    private void quality(HttpExchange exchange) throws IOException {
        JsonObject request = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        String key = request.has("key") ? request.get("key").getAsString() : "";
        byte[] file = files.get(key);
        JsonObject reply = new JsonObject();
        if (file == null) {
            reply.addProperty("message", "No file under " + key);
            send(exchange, 404, reply);
            return;
        }
        boolean jpeg = file.length > 2 && (file[0] & 0xFF) == 0xFF && (file[1] & 0xFF) == 0xD8;
        boolean expected = request.has("expectedDocument");
        reply.addProperty("documentType", expected ? request.get("expectedDocument").getAsString() : null);
        reply.addProperty("isQualityOk", jpeg);
        reply.addProperty("isDocTypeOk", expected);
        reply.addProperty("isDocSideOk", expected);
        reply.addProperty("imageUrl", url() + "/files/" + key);
        reply.addProperty("imageScore", jpeg ? 1.0 : 0.0);
        send(exchange, 200, reply);
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
