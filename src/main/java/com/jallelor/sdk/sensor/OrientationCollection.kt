/*
 * Watches an orientation StateFlow in a coroutine and fails the face-capture session with an
 * InvalidOptionsException for each orientation that the OrientationFlow wrapper passes downstream.
 * Callers start it through launchInScope, which returns at once and leaves the collection running
 * in the given scope.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.exception.InvalidOptionsException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class OrientationCollection(
    private val orientationFlow: StateFlow<Orientation>,
    private val session: CameraController,
) {
    fun launchInScope(scope: CoroutineScope) {
        // A StateFlow never completes, so this collection ends only when the scope is cancelled or
        // the collection throws.
        scope.launch { runCollection() }
    }

    private suspend fun runCollection() {
        collectOrientationFlow()
    }

    // Every orientation that comes through the flow fails the session.
    private suspend fun collectOrientationFlow() {
        OrientationFlow(orientationFlow).collect { orientation ->
            FaceCaptureScope.fail(
                session,
                InvalidOptionsException(
                    session.options,
                    "Liveness Assurance is currently only supported in portrait orientation (currently: $orientation)",
                )
            )
        }
    }
}
