package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK API's gateway endpoints under /v1/sdks/ (point the SDK's base URL, the
 * system property sdk.api.baseUrl, at url() + "/v1/sdks/"):
 * <ul>
 * <li>attestations: needs the mobile token as Authorization; answers {"customerHash", "attestation"}
 * with a new attestation token, which makes the one issued before for that mobile token stale;</li>
 * <li>uploads: answers {"bucket", "key", "putUrl"} for {"contentType"};</li>
 * <li>files/BUCKET/KEY: PUT stores the bytes at a put URL given out, GET reads them back;</li>
 * <li>documents/validation-international: every document {"bucket", "key"} listed must be held.</li>
 * </ul>
 * Each POST must carry the Content-Signature the SDK's RequestSigner makes with the key in the
 * system property stubs.apiKey; every POST but attestations must carry a current attestation token
 * as Authorization, else 403. Each POST body is kept under its path.
 */
public final class GatewayEndpoint implements StubEndpoint {

    public static final String PREFIX = "/v1/sdks/";
    public static final String ATTESTATIONS = PREFIX + "attestations";
    public static final String UPLOADS = PREFIX + "uploads";
    public static final String FILES = PREFIX + "files/";
    public static final String VALIDATION = PREFIX + "documents/validation-international";
    public static final String KEY_PROPERTY = "stubs.apiKey";

    /** The current attestation token of each mobile token. */
    private final Map<String, String> attestations = new ConcurrentHashMap<>();
    private final Set<String> putPaths = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        server.register(ATTESTATIONS, exchange -> post(server, exchange, false, body -> {
            String mobileToken = exchange.getRequestHeaders().getFirst("Authorization");
            if (mobileToken == null || mobileToken.isEmpty()) {
                return answer(exchange, 401, "{\"error\":\"missing mobile token\"}");
            }
            JsonParser.parseString(body).getAsJsonObject();
            String attestation = UUID.randomUUID().toString();
            attestations.put(mobileToken, attestation);
            return answer(exchange, 200, "{\"customerHash\":\"" + hmac(mobileToken, "customer")
                    + "\",\"attestation\":\"" + attestation + "\"}");
        }));
        server.register(UPLOADS, exchange -> post(server, exchange, true, body -> {
            JsonElement contentType = JsonParser.parseString(body).getAsJsonObject().get("contentType");
            if (contentType == null || contentType.getAsString().isEmpty()) {
                return answer(exchange, 400, "{\"error\":\"missing contentType\"}");
            }
            String bucket = "documents";
            String key = UUID.randomUUID().toString();
            putPaths.add(bucket + "/" + key);
            String putUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + FILES + bucket + "/" + key;
            return answer(exchange, 200, "{\"bucket\":\"" + bucket + "\",\"key\":\"" + key
                    + "\",\"putUrl\":\"" + putUrl + "\"}");
        }));
        server.register(FILES, this::file);
        server.register(VALIDATION, exchange -> post(server, exchange, true, body -> {
            JsonElement documents = JsonParser.parseString(body).getAsJsonObject().get("documents");
            if (documents == null || !documents.isJsonArray() || documents.getAsJsonArray().isEmpty()) {
                return answer(exchange, 400, "{\"error\":\"no documents\"}");
            }
            for (JsonElement document : documents.getAsJsonArray()) {
                JsonObject reference = document.getAsJsonObject();
                if (!files.containsKey(reference.get("bucket").getAsString() + "/" + reference.get("key").getAsString())) {
                    return answer(exchange, 422, "{\"error\":\"document not uploaded: " + reference + "\"}");
                }
            }
            return answer(exchange, 200, "{\"valid\":true,\"documents\":" + documents.getAsJsonArray().size() + "}");
        }));
    }

    private interface BodyHandler {
        Void handle(String body) throws IOException;
    }

    /** Checks method, signature and (when asked) the attestation token, keeps the body, then handles it. */
    private void post(StubServer server, HttpExchange exchange, boolean attested, BodyHandler handler) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        String body = StubServer.body(exchange);
        String path = exchange.getRequestURI().getPath();
        server.keep(path, body);
        String key = System.getProperty(KEY_PROPERTY, "");
        String signature = exchange.getRequestHeaders().getFirst("Content-Signature");
        if (key.isEmpty() || !hmac(body, key).equals(signature)) {
            answer(exchange, 401, "{\"error\":\"invalid Content-Signature\"}");
            return;
        }
        if (attested && !attestations.containsValue(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
            answer(exchange, 403, "{\"error\":\"stale or missing attestation token\"}");
            return;
        }
        try {
            handler.handle(body);
        } catch (RuntimeException e) {
            answer(exchange, 400, "{\"error\":\"malformed body\"}");
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(FILES.length());
        if ("PUT".equals(exchange.getRequestMethod()) && putPaths.contains(path)) {
            files.put(path, exchange.getRequestBody().readAllBytes());
            answer(exchange, 200, "");
        } else if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(path)) {
            byte[] bytes = files.get(path);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            answer(exchange, 404, "");
        }
    }

    private static Void answer(HttpExchange exchange, int status, String body) throws IOException {
        StubServer.answer(exchange, status, body);
        return null;
    }

    /** HMAC-SHA256 of text under key, in hex. */
    private static String hmac(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
