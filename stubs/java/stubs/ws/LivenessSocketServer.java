/*
 * Stand-in for the liveness server the face-capture engine streams to: a WebSocket endpoint on the
 * loopback address (OkHttp's MockWebServer does the HTTP upgrade), speaking the engine's protocol
 * (ClientEnvelope in, ServerEnvelope out, see src/main/proto/Envelope.proto):
 * - every request (client start, video, text, analysis) is answered under its id: the client
 *   start with the session's settings (a struct of motion and video keys; this server overrides
 *   none, so it is empty and the client's defaults stand), the others with null;
 * - video before the client start is aborted with the reason "client_start_missing", and the
 *   socket is closed with that reason;
 * - once framesPerSession video frames have come, it sends progress 50 and 100, then the result:
 *   passed when every frame carried a payload ("passed"), else "empty_frame";
 * - the client's acknowledgement of the result is kept; the client closes the socket;
 * - a claim the client cancels or aborts ends the session: the socket is closed with "canceled"
 *   or "aborted";
 * - checks, events, logs and motion are kept, unanswered.
 * With answerRequests false it takes everything and answers nothing (a stalled server).
 */
package stubs.ws;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.NullValue;
import com.google.protobuf.Struct;
import com.google.protobuf.Value;
import com.jallelor.sdk.network.model.proto.ClientEnvelope;
import com.jallelor.sdk.network.model.proto.Result;
import com.jallelor.sdk.network.model.proto.ServerEnvelope;
import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

public final class LivenessSocketServer implements AutoCloseable {

    private final MockWebServer server = new MockWebServer();
    private final int framesPerSession;
    private final boolean answerRequests;
    private final List<ClientEnvelope> received = new CopyOnWriteArrayList<>();

    private LivenessSocketServer(int framesPerSession, boolean answerRequests) {
        this.framesPerSession = framesPerSession;
        this.answerRequests = answerRequests;
    }

    /** Starts the server on a free loopback port. */
    public static LivenessSocketServer start(int framesPerSession, boolean answerRequests) throws IOException {
        LivenessSocketServer stub = new LivenessSocketServer(framesPerSession, answerRequests);
        stub.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(stub.new Session());
            }
        });
        stub.server.start(InetAddress.getLoopbackAddress(), 0);
        return stub;
    }

    /** The base URL, e.g. ws://127.0.0.1:40123 */
    public String url() {
        return "ws://" + server.getHostName() + ":" + server.getPort();
    }

    /** Every envelope the clients sent, in order. */
    public List<ClientEnvelope> received() {
        return List.copyOf(received);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    /** One client's session. */
    private final class Session extends WebSocketListener {
        private boolean started;
        private int frames;
        private boolean emptyFrame;

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            ClientEnvelope message;
            try {
                message = ClientEnvelope.parseFrom(bytes.toByteArray());
            } catch (InvalidProtocolBufferException e) {
                abort(socket, "unreadable_message");
                return;
            }
            received.add(message);
            if (!answerRequests) return;
            switch (message.getPayloadCase()) {
                case CLIENT_START:
                    started = true;
                    send(socket, ServerEnvelope.newBuilder().setId(message.getId())
                            .setResponse(Value.newBuilder().setStructValue(Struct.getDefaultInstance())));
                    break;
                case VIDEO:
                    if (!started) {
                        abort(socket, "client_start_missing");
                        return;
                    }
                    frames++;
                    emptyFrame |= message.getVideo().getPayload().isEmpty();
                    reply(socket, message.getId());
                    if (frames == framesPerSession) finish(socket);
                    break;
                case TEXT:
                case ANALYSIS:
                    reply(socket, message.getId());
                    break;
                case CANCEL:
                    socket.close(1000, "canceled");
                    break;
                case ABORT:
                    socket.close(1000, "aborted");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
        }

        private void reply(WebSocket socket, int id) {
            send(socket, ServerEnvelope.newBuilder().setId(id)
                    .setResponse(Value.newBuilder().setNullValue(NullValue.NULL_VALUE)));
        }

        private void finish(WebSocket socket) {
            send(socket, ServerEnvelope.newBuilder().setProgress(50));
            send(socket, ServerEnvelope.newBuilder().setProgress(100));
            send(socket, ServerEnvelope.newBuilder().setResult(Result.newBuilder()
                    .setPassed(!emptyFrame).setReason(emptyFrame ? "empty_frame" : "passed")));
        }

        private void abort(WebSocket socket, String reason) {
            send(socket, ServerEnvelope.newBuilder().setAbort(reason));
            socket.close(1000, reason);
        }

        private void send(WebSocket socket, ServerEnvelope.Builder envelope) {
            socket.send(ByteString.of(envelope.build().toByteArray()));
        }
    }
}
