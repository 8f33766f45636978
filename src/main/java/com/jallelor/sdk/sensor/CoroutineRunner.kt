/*
 * Turns frame analyzer start and stop callbacks into Started and Stopped events, emitting each
 * from a coroutine launched on the holder, so callbacks return without waiting.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.doubles.FrameAnalyzer
import kotlinx.coroutines.launch

class CoroutineRunner internal constructor(private val holder: FlowHolder) : FrameAnalyzer.Callback {

    override fun onStart() {
        holder.launch {
            holder.emit(FlowHolder.Event.Frame.Started)
        }
    }

    override fun onStop() {
        holder.launch {
            holder.emit(FlowHolder.Event.Frame.Stopped)
        }
    }
}
