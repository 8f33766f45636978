/*
 * Turns the held hold-checkpoint data into a nested check listener holding six named fields and
 * attaches it under this provider's label, and writes nothing when no data is held.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.checkpoint.HoldCheckpointData
import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.abstract_.ValueHolder
import com.jallelor.sdk.metrics.AbstractValueProvider
import lg.CheckListener

internal class HoldState(
    provider: ValueHolder<HoldCheckpointData>,
    nameSuffixes: Set<CancelReason>,
) : AbstractValueProvider<HoldCheckpointData>("hold", provider, nameSuffixes) {

    override fun reportTo(target: CheckListener) {
        provider.value?.let { value ->
            target.set(getLabel(), CheckListener()
                .putInt("frames_captured", value.framesCaptured)
                .putInt("best_frame", value.bestFrame)
                .putInt("max_queue_size", value.maxQueueSize)
                .putInt("final_queue_size", value.finalQueueSize)
                .putDouble("blur_score_first_frame", value.blurScoreFirstFrame)
                .putDouble("blur_score_best_frame", value.blurScoreBestFrame)
            )
        }
    }

}
