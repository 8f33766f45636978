/*
 * Forwards each collected UiState to a SessionActivity on the main dispatcher, so every activity
 * call runs on the UI thread.
 */
package com.jallelor.sdk.camera

import com.jallelor.sdk.event.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class FlowCollectorAdapter(
    private val activity: SessionActivity
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        withContext(Dispatchers.Main) {
            // Unmatched UiState subtypes are dropped silently; Hidden emits true into the
            // activity's stateFlow.
            when(value) {
                is UiState.Hidden -> activity.stateFlow.emit(true)
                is UiState.Empty -> activity.startCapture()
                is UiState.UpdateUi -> activity.processFrames(value.updates)
                else -> {}
            }
        }
    }
}
