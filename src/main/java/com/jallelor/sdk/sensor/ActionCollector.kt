/*
 * Receives streamer messages from a flow and routes each one to the session's controller, with one
 * branch per message type. Every message, including null, first goes to dispatchEvent, and then
 * the when block picks one controller call by type. A null message stops the session. Before a
 * video frame is sent, a static method is called by reflection; it is looked up once and kept in
 * ReflectionCache.
 */
package com.jallelor.sdk.sensor

import android.media.AudioTrack
import android.view.View
import android.view.ViewConfiguration
import com.jallelor.sdk.core.CodecKind
import com.jallelor.sdk.core.ReflectionCache
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.event.ValueBox
import com.jallelor.sdk.utils.LogTag
import com.jallelor.sdk.utils.StringUtils
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a Flow of nullable Message values. The scope is used only for the log tag, and every
 * call goes through the StreamerSession controller.
 */
internal class ActionCollector(
    private val scope: CoroutineScope,
    private val controller: StreamerSession,
) : FlowCollector<Message?> {

    override suspend fun emit(action: Message?) {
        processAction(action)
    }

    private fun processAction(action: Message?) {
        // Tag and text of a debug log line; nothing is written out.
        val tag = LogTag.of(scope)
        val message = "Streamer Action: $action"
        // Runs before the branch below, so listeners see every action, including null and types
        // that no branch handles.
        controller.dispatchEvent(action)

        when {
            action is Message.Idle -> controller.getController().disconnect(null)
            action is Message.ClientStart -> controller.getController()
                .sendClientStart(action.clientStartPacket)
            action is Message.ClientMotion -> controller.getController()
                .onMotion(action.motionData)
            // apply calls onError after setLastError, so the last error is stored before the
            // controller is told of the failure.
            action is Message.SendClaimAbort -> controller.setLastError(action.cause).apply {
                controller.getController().onError(StreamerSession.failureOf(action.cause))
            }
            action is Message.SendClaimCanceled -> controller.getController()
                .onError(StreamerSession.failureOfCancel(action.canceler))
            action is Message.CameraSettings -> controller.getController()
                .updateCamera(action.lensFacing, action.orientation)
            action is Message.VideoFrame -> {
                val frame = action.videoData
                // Calls a static `do` method on a class resolved at runtime; the Method is cached.
                val codec = CodecKind.AND5
                try {
                    val cache = ReflectionCache.methods
                    // The Method is resolved only when the cache has no entry under this key;
                    // later frames reuse the stored Method.
                    var method = cache[-660802462]
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val length = 30 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                        val first = (55993 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                        val timeout = ViewConfiguration.getZoomControlsTimeout()
                        val offset = 161 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)
                        method = (ReflectionCache.loadClass(length, first, offset) as Class<*>)
                            .getMethod("do", CodecKind::class.java)
                        cache[-660802462] = method
                    }
                    (method as Method).invoke(null, codec)
                } catch (e: Throwable) {
                    // Reflection wraps anything thrown inside the invoked method, so its cause is
                    // rethrown instead. This exits emit before sendVideo, so the frame is not
                    // sent.
                    throw e.cause ?: e
                }
                // Null metadata is sent as an empty string rather than being left out.
                try {
                    controller.getController().sendVideo(
                        frame.data,
                        frame.timestamp,
                        frame.regions,
                        frame.cropRectFNormalised,
                        frame.cropRect,
                        frame.metadata?.let { StringUtils.fromBytes(it) } ?: "",
                        frame.encoderType,
                        frame.frameType,
                        frame.isFinal,
                    )
                } catch (e: JalleLorException) {
                    // Only JalleLorException is turned into a message; any other exception leaves
                    // emit.
                    controller.dispatchMessage(ValueBox.ExceptionValue(e))
                }
            }
            action is Message.SendTelemetry -> controller.getController()
                .sendCheck(action.telemetryData)
            action is Message.SendLuxData -> controller.getController()
                .sendEvent(action.luxData)
            action is Message.ClientLog -> controller.logEvent(action.log)
            // A null action stops the session. A Message type with no branch here gets no
            // controller call after dispatchEvent.
            action == null -> controller.stop()
        }
    }
}
