package com.jallelor.sdk.sensor

import com.jallelor.sdk.buffers.MotionConfig
import com.jallelor.sdk.client.CallbackHandler
import com.jallelor.sdk.client.ClientInfo
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.codec.EncoderSession
import com.jallelor.sdk.core.ListenerHolder
import com.jallelor.sdk.doubles.BufferSource
import com.jallelor.sdk.session.AssuranceType
import com.jallelor.sdk.session.SessionConfig
import com.jallelor.sdk.session.SessionParams

/**
 * The capture screen's configuration: the face rules the analysis evaluates (too close, too far,
 * too bright on the face's smoothed eyes distance s and its light histogram h), AVC frames, the
 * default motion settings, and how many frames a capture takes.
 */
internal object CaptureConfig {
    /** Frames of one capture: the staged capture's (CaptureSession2) stages of frames. */
    const val FRAME_COUNT = CameraController.FRAMES_PER_STAGE * (CameraController.LAST_STAGE + 1)

    fun sessionConfig(token: String, endpoint: String): SessionConfig = SessionConfig(
        token, object : SessionParams {}, object : ClientInfo {}, null, endpoint,
        BufferSource("s > 150", "s < 30", "h(0.5) > 0.8", "1", "v", "0", "0", "s"),
        AssuranceType.LIVENESS, EncoderSession(EncodedBytes.AVC, null), object : CallbackHandler {},
        ListenerHolder(), MotionConfig.from(null), null, false, false, false, null)
}
