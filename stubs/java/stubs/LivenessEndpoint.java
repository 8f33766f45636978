package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the liveness server, under /liveness (FaceLiveness's apiUrl points there): POST
 * asks for a liveness token for a person ({"personId", "resource"}), PUT hands in the capture for a
 * token it issued ({"token", "sdkVersion", "personId", "userId", "fingerprint"}) and gets back the
 * signed response, an HMAC of token and person under this server's key. Each token is good for
 * one submission. Bodies are kept under /liveness/token and /liveness/submission.
 */
public final class LivenessEndpoint implements StubEndpoint {

    public static final String PATH = "/liveness";
    private static final byte[] KEY = new byte[32];

    static {
        new SecureRandom().nextBytes(KEY);
    }

    /** Issued and not yet submitted: token to person id. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        server.register(PATH, exchange -> {
            JsonObject body;
            String text = StubServer.body(exchange);
            try {
                body = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                StubServer.answer(exchange, 400, message("body is not a JSON object"));
                return;
            }
            if ("POST".equals(exchange.getRequestMethod())) {
                server.keep(PATH + "/token", text);
                issueToken(exchange, body);
            } else if ("PUT".equals(exchange.getRequestMethod())) {
                server.keep(PATH + "/submission", text);
                submit(exchange, body);
            } else {
                StubServer.answer(exchange, 405, "");
            }
        });
    }

    private void issueToken(HttpExchange exchange, JsonObject body) throws IOException {
        String personId = text(body, "personId");
        if (personId.isEmpty() || text(body, "resource").isEmpty()) {
            StubServer.answer(exchange, 400, message("personId and resource are required"));
            return;
        }
        String token = UUID.randomUUID().toString();
        issued.put(token, personId);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("userId", userId(personId));
        answer.addProperty("isDeviceIntegrityCheck", true);
        answer.addProperty("message", "token issued");
        StubServer.answer(exchange, 200, answer.toString());
    }

    private void submit(HttpExchange exchange, JsonObject body) throws IOException {
        String token = text(body, "token");
        String personId = issued.get(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        if (personId == null || !personId.equals(text(body, "personId"))
                || !userId(personId).equals(text(body, "userId"))) {
            answer.addProperty("errorMessage", "token not issued for this person");
        } else if (!body.has("fingerprint")) {
            answer.addProperty("errorMessage", "device integrity check missing");
        } else {
            issued.remove(token);
            answer.addProperty("signedResponse", sign(token, personId));
        }
        StubServer.answer(exchange, 200, answer.toString());
    }

    /** The signed response for a token issued to personId. */
    public static String sign(String token, String personId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            byte[] signature = mac.doFinal((token + '.' + personId).getBytes(StandardCharsets.UTF_8));
            return token + '.' + Base64.getUrlEncoder().withoutPadding().encodeToString(signature);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String userId(String personId) {
        return UUID.nameUUIDFromBytes(personId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && body.get(key).isJsonPrimitive() ? body.get(key).getAsString() : "";
    }

    private static String message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer.toString();
    }
}
