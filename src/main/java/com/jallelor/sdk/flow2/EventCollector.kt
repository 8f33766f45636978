/*
 * Each PreviewEventB collected from the flow is turned into a GpaFlashWithColor result and handed
 * to the owning FlowSource through updateState.
 */
package com.jallelor.sdk.flow2

import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.SdkEvents
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(private val owner: FlowSource) : FlowCollector<SdkEvents.PreviewEventB> {
    override suspend fun emit(value: SdkEvents.PreviewEventB) {
        // Inside apply the event is the receiver, so colorValue, level and count are read from it,
        // and count supplies the estimated duration.
        value.apply {
            owner.updateState(
                CropModels.Result.GpaFlashWithColor(
                    color = colorValue(),
                    progress = level(),
                    estimatedDurationMillis = count()
                )
            )
        }
    }
}
