package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the document server of the capture and upload flows, as
 * com.dorlemex.documentdetector.controller.server.DocumentServer speaks to it:
 * <ul>
 *   <li>POST /documents/upload-url ({"contentType"}): names a new key and the URL to PUT the file
 *   to ({"bucket", "key", "putUrl", "requestId"}).</li>
 *   <li>POST /documents/upload ({"contentType"}): the same for the upload flow's picked file, in
 *   its own reply ({"body": {"uploadUrl", "getUrl", "requestId", "message"}}).</li>
 *   <li>PUT /files/KEY: keeps the file, Base64-encoded, under /files/KEY.</li>
 *   <li>POST /documents/quality ({"bucket", "key", "expectedDocument", "peopleId"}): the verdict on
 *   the kept file ({"documentType", "isQualityOk", "isDocTypeOk", "isDocSideOk", "imageUrl",
 *   "imageScore"}). It judges only what it can: the quality is ok when the file is a JPEG, the
 *   type and side when a document was expected. A key it doesn't hold gets 404 {"message"}.</li>
 * </ul>
 */
public final class DocumentEndpoint implements StubEndpoint {

    public static final String FILES = "/files/";

    @Override
    public void register(StubServer server) {
        server.register("/documents/upload-url", exchange -> {
            String key = UUID.randomUUID() + ".jpg";
            JsonObject reply = new JsonObject();
            reply.addProperty("bucket", "documents");
            reply.addProperty("key", key);
            reply.addProperty("putUrl", server.url() + FILES + key);
            reply.addProperty("requestId", UUID.randomUUID().toString());
            StubServer.answer(exchange, 200, reply.toString());
        });
        server.register("/documents/upload", exchange -> {
            String key = UUID.randomUUID().toString();
            JsonObject body = new JsonObject();
            body.addProperty("uploadUrl", server.url() + FILES + key);
            body.addProperty("getUrl", server.url() + FILES + key);
            body.addProperty("requestId", UUID.randomUUID().toString());
            body.addProperty("message", "PUT the file to uploadUrl");
            JsonObject reply = new JsonObject();
            reply.add("body", body);
            StubServer.answer(exchange, 200, reply.toString());
        });
        server.register(FILES, exchange -> {
            if (!"PUT".equals(exchange.getRequestMethod())) {
                StubServer.answer(exchange, 405, "");
                return;
            }
            server.keep(exchange.getRequestURI().getPath(), Base64.getEncoder().encodeToString(bytes(exchange)));
            StubServer.answer(exchange, 200, "{}");
        });
        server.register("/documents/quality", exchange -> {
            JsonObject request = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
            String key = request.has("key") ? request.get("key").getAsString() : "";
            List<String> kept = server.received(FILES + key);
            JsonObject reply = new JsonObject();
            if (kept.isEmpty()) {
                reply.addProperty("message", "No file under " + key);
                StubServer.answer(exchange, 404, reply.toString());
                return;
            }
            byte[] file = Base64.getDecoder().decode(kept.get(kept.size() - 1));
            boolean jpeg = file.length > 2 && (file[0] & 0xFF) == 0xFF && (file[1] & 0xFF) == 0xD8;
            boolean expected = request.has("expectedDocument");
            reply.addProperty("documentType", expected ? request.get("expectedDocument").getAsString() : null);
            reply.addProperty("isQualityOk", jpeg);
            reply.addProperty("isDocTypeOk", expected);
            reply.addProperty("isDocSideOk", expected);
            reply.addProperty("imageUrl", server.url() + FILES + key);
            reply.addProperty("imageScore", jpeg ? 1.0 : 0.0);
            StubServer.answer(exchange, 200, reply.toString());
        });
    }

    private static byte[] bytes(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }
}
