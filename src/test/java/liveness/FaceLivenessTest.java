/*
 * Each test builds a FaceLiveness aimed at the server's liveness path and starts it. The test then
 * either drives the launched capture through the launcher's listener or waits for a failure.
 * Recorder puts each ending callback into a blocking queue, so a test polls it with a timeout and
 * then polls again briefly to show that no second ending follows. awaitLaunch spots a new launch
 * by comparing the launcher's current launch with the one taken before start. The server runs once
 * for the whole class, and the session's active flag is cleared after every test.
 */
package liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixritro.facelivenessiproov.input.FaceLiveness;
import com.ixritro.facelivenessiproov.output.FaceLivenessResult;
import com.ixritro.facelivenessiproov.output.failure.SDKFailure;
import com.jallelor.sdk.JalleLorCallbackLauncher;
import com.jallelor.sdk.core.exception.NetworkException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import model.FailureType;
import model.LivenessCallback;
import state.SessionState;
import stubs.LivenessEndpoint;
import stubs.StubServer;

/**
 * FaceLiveness.start against the stub liveness server. The tests report to the launcher's
 * listener as the capture screen does (camera.SessionActivityTest runs the screen itself). The
 * controller does not read the engine's result objects, so they are passed as null.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceLivenessTest {
    /**
     * Static because it is started once before all the tests and closed after them.
     */
    private static StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @After
    public void endSession() {
        // Clears the active flag so that a session left from one test cannot make the next start
        // be refused.
        SessionState.INSTANCE.setActive(false);
    }

    @Test
    public void capturedSessionIsSubmittedAndSignedResponseReachesOnSuccess() throws Exception {
        Recorder callback = new Recorder();
        // The launch from before start is kept so that awaitLaunch can tell when a new one has
        // appeared.
        JalleLorCallbackLauncher.Launch before = JalleLorCallbackLauncher.getCurrent();
        liveness().start(context, "person-1", callback);

        JalleLorCallbackLauncher.Launch launch = awaitLaunch(before);
        // Reports a finished capture to the controller as the capture screen would, which leads to
        // submission.
        launch.getListener().onSuccess(null);

        FaceLivenessResult result = (FaceLivenessResult) callback.ends.poll(10, TimeUnit.SECONDS);
        assertNotNull(result);
        // The signed response must be the server's signature over this launch's token and person
        // id, which ties the result to this capture.
        assertEquals(LivenessEndpoint.sign(launch.getToken(), "person-1"), result.getSignedResponse());
    }

    @Test
    public void tokenRequestRejectedGivesOneTokenFailure() throws Exception {
        Recorder callback = new Recorder();
        // An empty person id makes the server reject the token request, and its message comes back
        // as the failure description.
        liveness().start(context, "", callback);

        SDKFailure failure = (SDKFailure) callback.ends.poll(10, TimeUnit.SECONDS);
        assertNotNull(failure);
        assertEquals(FailureType.TOKEN_EXCEPTION, failure.getErrorType());
        assertEquals("personId and resource are required", failure.getDescription());
        // A second ending must not arrive within 300 ms, so only one failure is given.
        assertNull(callback.ends.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void unreachableTokenServerGivesOneTokenFailure() throws Exception {
        int closedPort;
        // Port 0 picks a free port; once the socket closes, nothing listens there, so the token
        // request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Recorder callback = new Recorder();
        new FaceLiveness.Builder("mobile-token").setApiUrl("http://localhost:" + closedPort + LivenessEndpoint.PATH)
                .setRegion("").build().start(context, "person-6", callback);

        SDKFailure failure = (SDKFailure) callback.ends.poll(10, TimeUnit.SECONDS);
        assertNotNull(failure);
        assertEquals(FailureType.TOKEN_EXCEPTION, failure.getErrorType());
        assertNull(callback.ends.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void regionWithoutCertificatesFailsBeforeAnyTokenRequest() throws Exception {
        Recorder callback = new Recorder();
        // Counts token requests so far, because the server is shared by every test.
        int asked = server.received(LivenessEndpoint.PATH + "/token").size();
        new FaceLiveness.Builder("mobile-token").setApiUrl(server.url() + LivenessEndpoint.PATH)
                .setRegion("wss://engine.example").build().start(context, "person-5", callback);

        SDKFailure failure = (SDKFailure) callback.ends.poll(10, TimeUnit.SECONDS);
        assertEquals(FailureType.CERTIFICATE_EXCEPTION, failure.getErrorType());
        // An unchanged count shows the certificate check fails before any token request is made.
        assertEquals(asked, server.received(LivenessEndpoint.PATH + "/token").size());
    }

    @Test
    public void engineNetworkErrorEndsInNetworkFailure() throws Exception {
        Recorder callback = new Recorder();
        JalleLorCallbackLauncher.Launch before = JalleLorCallbackLauncher.getCurrent();
        liveness().start(context, "person-4", callback);

        // A network error from the engine must end as a NETWORK_EXCEPTION carrying the same
        // description.
        awaitLaunch(before).getListener().onError(new NetworkException(context, "socket closed"));

        SDKFailure failure = (SDKFailure) callback.ends.poll(10, TimeUnit.SECONDS);
        assertEquals(FailureType.NETWORK_EXCEPTION, failure.getErrorType());
        assertEquals("socket closed", failure.getDescription());
    }

    @Test
    public void secondStartWhileActiveIsRefused() throws Exception {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        JalleLorCallbackLauncher.Launch before = JalleLorCallbackLauncher.getCurrent();
        liveness().start(context, "person-2", first);
        // Started while the first session is still active, so this one must be refused.
        liveness().start(context, "person-3", second);

        // Canceling the first capture is its only ending.
        awaitLaunch(before).getListener().onCanceled(null);

        assertEquals("canceled", first.ends.poll(10, TimeUnit.SECONDS));
        // The refused start must not even report that loading began, nor end in any way.
        assertEquals(0, second.loadingStarts);
        assertNull(second.ends.poll(300, TimeUnit.MILLISECONDS));
    }

    private FaceLiveness liveness() {
        return new FaceLiveness.Builder("mobile-token")
                .setApiUrl(server.url() + LivenessEndpoint.PATH)
                .setRegion("")
                .build();
    }

    /** Runs the main looper until the controller has launched capture. */
    private static JalleLorCallbackLauncher.Launch awaitLaunch(JalleLorCallbackLauncher.Launch before)
            throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Stops as soon as the current launch differs from the one before start, or after 10
        // seconds; a timeout is caught by the assertion that follows.
        while (JalleLorCallbackLauncher.getCurrent() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotSame(before, JalleLorCallbackLauncher.getCurrent());
        return JalleLorCallbackLauncher.getCurrent();
    }

    private static final class Recorder implements LivenessCallback {
        /**
         * Holds the result object, the failure, or the string "canceled", whichever ending comes.
         */
        final BlockingQueue<Object> ends = new LinkedBlockingQueue<>();
        /**
         * volatile so that the test thread sees a count written from the callbacks.
         */
        volatile int loadingStarts;

        @Override
        public void onSuccess(FaceLivenessResult result) {
            ends.add(result);
        }

        @Override
        public void onFailure(SDKFailure failure) {
            ends.add(failure);
        }

        @Override
        public void onCanceled() {
            ends.add("canceled");
        }

        @Override
        public void onLoadingStarted() {
            loadingStarts++;
        }

        @Override
        public void onLoadingFinished() {
        }
    }
}
