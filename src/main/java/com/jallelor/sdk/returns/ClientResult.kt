package com.jallelor.sdk.returns

import android.content.Context
import com.jallelor.sdk.buffers.MotionConfig
import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.codec.EncoderSession
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.session.DefaultSessionFactory

/**
 * How a capture session ended on the server, as the host hears it: passed or not. Read from the
 * server's reply to the client start ([ResultFactory]), it is instead the session the server set
 * up, or why it refused one.
 */
sealed class ClientResult {
    class SuccessResult internal constructor(private val edge: Session?) : ClientResult() {
        constructor() : this(null)

        /** The session the server's reply set up (a reply's result only). */
        val session: Session get() = edge!!
    }

    class FailureResult internal constructor(private val reason: JalleLorException?) : ClientResult() {
        constructor() : this(null)

        /** Why the server refused the session (a reply's result only). */
        val error: JalleLorException get() = reason!!
    }

    /** The motion capture of a session, with the encoder session its settings give. */
    class Session internal constructor(capture: Pipeline, val retry: EncoderSession) : Pipeline by capture

    internal object ResultFactory {
        /**
         * The reply to the client start: the session's settings (motion and video keys; a key the
         * server leaves out keeps the client's default), or the reason the server refuses it. A
         * reply with neither (null) gives no result.
         */
        fun create(context: Context, value: Value2): ClientResult? = when (value) {
            is Value2.ObjectValue -> value.value.let {
                SuccessResult(Session(DefaultSessionFactory().createSession(MotionConfig.from(it)), EncoderSession(EncodedBytes.AVC, it)))
            }
            is Value2.StringValue -> FailureResult(ServerException(context, value.string))
            else -> null
        }
    }
}
