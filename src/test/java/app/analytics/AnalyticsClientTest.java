/*
 * Checks that an analytics session, once created, delivers its logged events to the track endpoint
 * of a local stub server. The stub's URL goes into the system property named by
 * TelemetryClient.BASE_URL_PROPERTY, the session is created, and two events are logged. The test
 * then waits for both track posts and compares their parsed JSON as a set, so neither send order
 * nor key order matters.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import app.telemetry.TelemetryClient;
import caf.enums.CafEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.stream.Collectors;
import model.properties.CafMemoryInfoProperties;
import org.junit.After;
import org.junit.Test;
import platform.PlatformInfo;
import stubs.StubServer;
import stubs.TelemetryEndpoint;

public class AnalyticsClientTest {

    @After
    public void tearDown() {
        // Clearing the property after each test keeps the stub's URL, whose server is closed by
        // then, from reaching later tests in the same JVM.
        System.clearProperty(TelemetryClient.BASE_URL_PROPERTY);
    }

    @Test
    public void startedSessionSendsStartSdkAndMemoryInfo() throws Exception {
        try (StubServer server = StubServer.start(0)) {
            System.setProperty(TelemetryClient.BASE_URL_PROPERTY, server.url());
            // The token's middle segment is unpadded base64url JSON with iss client-7, and the
            // expected userId of client-7 below shows the session takes its user id from that
            // claim.
            String payload = Base64.getUrlEncoder().withoutPadding()
                    .encodeToString("{\"iss\":\"client-7\"}".getBytes(StandardCharsets.UTF_8));

            AnalyticsClient.Companion.getOrCreate("session-1", PlatformInfo.NATIVE_ANDROID, "h." + payload + ".s", "customer-1");
            AnalyticsClient.logEvent(CafEvent.START_SDK);
            AnalyticsClient.logEventWithProperties(CafEvent.MEMORY_INFO, new CafMemoryInfoProperties("120", "380"));

            // Waits up to 10 000 ms for two track posts and parses each body as JSON.
            Set<JsonElement> events = server.awaitReceived(TelemetryEndpoint.TRACK, 2, 10_000).stream()
                    .map(JsonParser::parseString).collect(Collectors.toSet());
            assertEquals(Set.of(
                    JsonParser.parseString("{\"userId\":\"client-7\",\"event\":\"start_sdk\",\"eventType\":\"sdk_flow\",\"properties\":{}}"),
                    JsonParser.parseString("{\"userId\":\"client-7\",\"event\":\"memory_info\",\"eventType\":\"device_info\","
                            + "\"properties\":{\"memoryUsedInMB\":\"120\",\"freeMemoryInMB\":\"380\"}}")),
                    events);
        }
    }
}
