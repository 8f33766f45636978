/*
 * Tests a crash handler that installs itself as the default uncaught exception handler, passes
 * each crash on to the handler it replaced, and writes the crash to a crashlogs file under
 * filesDir when the telemetry server cannot be reached. A handler created later sends a stored
 * crash when the server answers and then deletes the file. The telemetry base URL comes from a
 * system property aimed at a local server; the teardown clears that property and the default
 * handler so that nothing carries over into the next test.
 */
package crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.telemetry.TelemetryClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import platform.PlatformInfo;
import stubs.StubServer;
import stubs.TelemetryEndpoint;
import xd.LogFileStorage;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @After
    public void tearDown() {
        System.clearProperty(TelemetryClient.BASE_URL_PROPERTY);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static CrashHandler create(String filesDir) {
        // Every handler here shares filesDir, and with it the same crashlogs file.
        return CrashHandler.Companion.create(filesDir, "session-2", PlatformInfo.NATIVE_ANDROID, "token", null);
    }

    /**
     * The exception is thrown on its own thread so that it reaches the default handler and not the
     * test; join returns only after that thread, including its handler, has finished.
     */
    private static void crashOnAnotherThread() throws InterruptedException {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
    }

    @Test
    public void crashIsKeptUntilTheNextHandlerSendsIt() throws Exception {
        String filesDir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        String crashlogs = filesDir + "/crashlogs";
        List<Throwable> passedOn = new CopyOnWriteArrayList<>();
        // Recording the previous handler lets the test check both chaining and, at the end, that
        // it is restored.
        Thread.UncaughtExceptionHandler previous = (t, e) -> passedOn.add(e);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        try (StubServer server = StubServer.start(0)) {
            // Nothing answers under /offline, so sending fails and the crash is written to disk.
            System.setProperty(TelemetryClient.BASE_URL_PROPERTY, server.url() + "/offline");
            CrashHandler first = create(filesDir);
            crashOnAnotherThread();
            // The crash must still reach the handler that was installed before.
            assertEquals("boom", passedOn.get(0).getMessage());
            assertTrue(LogFileStorage.INSTANCE.read(crashlogs).contains("boom"));
            // Unregistering puts back the handler that was in place before this one was created.
            first.unregister();

            // A handler that can't send the stored crash either leaves it on disk.
            create(filesDir).unregister();
            assertTrue(LogFileStorage.INSTANCE.exists(crashlogs));

            System.setProperty(TelemetryClient.BASE_URL_PROPERTY, server.url());
            CrashHandler second = create(filesDir);
            // The count is checked straight after create with no waiting, so the stored crash must
            // be sent exactly once by then.
            List<String> sent = server.received(TelemetryEndpoint.TRACK);
            assertEquals(1, sent.size());
            JsonObject crash = JsonParser.parseString(sent.get(0)).getAsJsonObject();
            assertEquals("crash", crash.get("eventType").getAsString());
            assertTrue(crash.getAsJsonObject("properties").get("stackTrace").getAsString().contains("boom"));
            // Once sent, the stored crash is deleted from disk.
            assertFalse(LogFileStorage.INSTANCE.exists(crashlogs));

            second.unregister();
            // Unregistering the last handler must restore the very handler object that was
            // installed first.
            assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
        }
    }

    @Test
    public void crashIsSavedOverAStoredLogThatCannotBeRead() throws Exception {
        String filesDir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        String crashlogs = filesDir + "/crashlogs";
        // Seeds the crash file with text that is not JSON, so the handler finds a stored log it
        // cannot read.
        LogFileStorage.INSTANCE.write(crashlogs, "not json");
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        try (StubServer server = StubServer.start(0)) {
            System.setProperty(TelemetryClient.BASE_URL_PROPERTY, server.url() + "/offline");
            CrashHandler handler = create(filesDir);
            crashOnAnotherThread();
            handler.unregister();

            // The new crash must be saved over the unreadable log instead of being lost.
            assertTrue(LogFileStorage.INSTANCE.read(crashlogs).contains("boom"));
        }
    }
}
