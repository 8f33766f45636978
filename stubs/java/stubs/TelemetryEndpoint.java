package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the analytics server's track endpoint: takes the tracked events and crash reports
 * that the SDK's TelemetryClient posts ({"userId", "event", "eventType", "properties"}) and keeps
 * them under /track.
 */
public final class TelemetryEndpoint implements StubEndpoint {

    public static final String TRACK = "/track";

    @Override
    public void register(StubServer server) {
        server.register(TRACK, exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                StubServer.answer(exchange, 405, "");
                return;
            }
            String body = StubServer.body(exchange);
            if (!isEvent(body)) {
                StubServer.answer(exchange, 400, "{\"error\":\"not a tracked event\"}");
                return;
            }
            server.keep(TRACK, body);
            StubServer.answer(exchange, 200, "{\"received\":" + server.received(TRACK).size() + "}");
        });
    }

    private static boolean isEvent(String body) {
        try {
            JsonObject event = JsonParser.parseString(body).getAsJsonObject();
            JsonElement properties = event.get("properties");
            return event.has("userId") && event.has("event") && event.has("eventType")
                    && properties != null && properties.isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
