/*
 * Receives capture events and handles each one on the main dispatcher by changing the host's state
 * or posting events to it. A set flag finishes liveness and posts a finish vibration. A rect event
 * becomes a debug overlay, and a reset event posts a reset vibration.
 */
package com.jallelor.sdk.flow2

import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.LADebugOverlayRects
import com.jallelor.sdk.event.ProgressHolder
import com.jallelor.sdk.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects capture events and forwards them to the flow host on the main dispatcher.
 */
class MainFlowCollector(
    private val scope: CoroutineScope,
    private val host: FlowHost,
) : FlowCollector<ProgressHolder.CaptureEventA> {

    /**
     * emit only returns once the main-dispatcher block has finished, so the flow handles one event
     * at a time.
     */
    override suspend fun emit(value: ProgressHolder.CaptureEventA) {
        // The result is only checked to be a String; it is not used further.
        StringUtils.dispatch(
            arrayOf<Any?>(scope),
            -1701860660,
            1701860660,
            System.currentTimeMillis().toInt()
        ) as String
        // All host calls run on the main thread, whatever dispatcher the flow emits from.
        withContext(Dispatchers.Main) {
            when (value) {
                is ProgressHolder.CaptureEventA.FlagEvent -> {
                    // A flag event whose isSet is false is ignored.
                    if (value.isSet) {
                        // The state is changed before the finish vibration is posted.
                        host.setState(FlowHost.LivenessState.LIVENESS_FINISH)
                        host.post(
                            CropModels.Base.VibrateEvent(
                                CameraController.VibrateParams.FINISH
                            )
                        )
                    }
                }

                is ProgressHolder.CaptureEventA.RectsEvent -> {
                    // The edges are copied into the overlay in left, top, right, bottom order.
                    host.post(
                        CropModels.CropState.DebugOverlay(
                            LADebugOverlayRects(
                                value.left,
                                value.top,
                                value.right,
                                value.bottom
                            )
                        )
                    )
                }

                is ProgressHolder.CaptureEventA.ResetEvent -> {
                    // A reset only posts a vibration and leaves the host state unchanged.
                    host.post(
                        CropModels.Base.VibrateEvent(
                            CameraController.VibrateParams.RESET
                        )
                    )
                }
            }
        }
    }


}
