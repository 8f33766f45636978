package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.CameraFrame2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Hands the camera's frames to its processor (a [FaceCaptureScope]) while the camera is ready:
 * [FrameEmitter] passes each frame on, [FrameSinkLaunch] starts and stops the processing.
 */
internal class FrameSink(
    internal val frameState: Flow<State>,
    private val frames: Flow<CameraFrame2>,
    internal var processor: FaceCaptureScope?,
) {
    /** Whether the camera is open and its session known. */
    class State(val isCameraReady: Boolean)

    fun start(scope: CoroutineScope) {
        scope.launch { FrameSinkLaunch(this@FrameSink)(this) }
        scope.launch(block = CollectLambda(this))
        // Each change of the camera's readiness drops the frames stored so far (BooleanCollector).
        scope.launch { frameState.map { it.isCameraReady }.distinctUntilChanged().collect(BooleanCollector(this@FrameSink)) }
    }

    /** The camera's frames, buffered while the processor works on one (CollectLambda). */
    fun buffer(): Flow<CameraFrame2> = frames.buffer()

    /** The processor's store of frames (an empty one while there is no processor). */
    fun obtain(): com.jallelor.sdk.core.FrameSink = processor?.frameStore ?: com.jallelor.sdk.core.FrameSink()
}
