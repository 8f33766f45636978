/*
 * Bundles one session's settings and collaborators into a single value, and only the debug flag
 * drives behaviour here, deciding through shouldStoreFrames whether captured frames are kept.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.buffers.MotionConfig
import com.jallelor.sdk.client.CallbackHandler
import com.jallelor.sdk.client.ClientInfo
import com.jallelor.sdk.codec.EncoderSession
import com.jallelor.sdk.core.ListenerHolder
import com.jallelor.sdk.device.CameraSession
import com.jallelor.sdk.doubles.BufferSource

internal data class SessionConfig(
    @JvmField var token: String,
    val params: SessionParams,
    val clientInfo: ClientInfo,
    @JvmField var label: String?,
    @JvmField var endpoint: String,
    val bufferSource: BufferSource,
    val assuranceType: AssuranceType,
    val encoderSession: EncoderSession,
    val callbackHandler: CallbackHandler,
    val listenerHolder: ListenerHolder,
    val motionConfig: MotionConfig,
    @JvmField var note: String?,
    val debug: Boolean,
    val mirrored: Boolean,
    val lowLight: Boolean,
    @JvmField var cameraSession: CameraSession?
) {
    /** A debug session keeps the frames it captures. */
    fun shouldStoreFrames(): Boolean = debug

    // Keeps the field labels of the compiled form.
    override fun toString(): String =
        "if(long=$token, void=$params, if=$clientInfo, const=$label, break=$endpoint, try=$bufferSource, " +
            "for=$assuranceType, int=$encoderSession, do=$callbackHandler, else=$listenerHolder, " +
            "byte=$motionConfig, new=$note, goto=$debug, case=$mirrored, this=$lowLight, char=$cameraSession)"
}
