package com.jallelor.sdk.sensor

import com.jallelor.sdk.session.SessionConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the motion config to the session API's buffer when motion is enabled,
 * then collects the controller's capture events in this scope.
 */
internal suspend fun CoroutineScope.collectCapture(
    config: SessionConfig,
    captureController: CaptureController
) {
    // With motion disabled nothing is buffered, but capture events are still collected.
    if (config.motionConfig.enableMotionDetection) {
        captureController.sessionApi.start(
            config.motionConfig,
            EventEmitter(captureController)
        )
    }
    // Buffer setup comes first, so it is in place before any event arrives.
    captureController.events.collect(
        CaptureCollector(
            captureController,
            this
        )
    )
}

/**
 * Frames from the buffered flow go to a FrameCollector on this same sink.
 */
internal class CollectLambda(private val source: FrameSink) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = source.buffer()
        flow.collect(FrameEmitter(source))
    }
}
