package com.jallelor.sdk.flow2

import android.util.Size
import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.CropRect
import com.jallelor.sdk.event.ProgressHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The capture presenter: collects the capture's events (finish, debug rects, reset), its progress,
 * and the face's crop rect with the preview size and the display's bearing, and posts what the
 * screen shows (CropModels pages) to its host.
 */
class FlowHost(private val scope: CoroutineScope, private val host: (List<CropModels>) -> Unit) {

    enum class LivenessState { LIVENESS_FINISH }

    val captureEvents = MutableSharedFlow<ProgressHolder.CaptureEventA>(extraBufferCapacity = 8)

    val progressEvents = MutableSharedFlow<ProgressHolder.CaptureEventB>(extraBufferCapacity = 8)

    val cropRects = MutableStateFlow<CropRect?>(null)

    // The preview's size.
    val pages = MutableStateFlow<Size?>(null)

    // The display's bearing, set by the host.
    val bearing = MutableStateFlow<Int?>(null)

    val state = MutableStateFlow<LivenessState?>(null)

    /** The capture's ticks: the last analysed frame's request (TickCollect), null before the first. */
    val requests = MutableStateFlow<ProgressHolder.CaptureRequest2?>(null)

    /** Posts what a tick's request gave (StatusCollector). */
    fun emitStatus(page: CropModels) = post(page)

    // The display's bearing.
    fun latest(): Flow<Int?> = bearing

    fun setState(state: LivenessState) {
        this.state.value = state
    }

    fun post(page: CropModels) = host(listOf(page))

    private fun publishArea(area: CropModels.CropState.CropArea) = post(area)

    private fun setProgress(progress: CropModels.CropState.BlurProgress) = post(progress)

    /** Starts the collectors, in the host's scope. */
    fun start() {
        scope.launch { CollectBlock(this@FlowHost)(this) }
        scope.launch { collectFlow(this@FlowHost) }
        scope.launch(block = CombineCollectJob(this))
        scope.launch { TickCollect(this@FlowHost)(this) }
    }

    companion object {
        internal fun flowOf(owner: FlowHost): Flow<ProgressHolder.CaptureEventA> = owner.captureEvents

        internal fun buildFlow(owner: FlowHost): Flow<ProgressHolder.CaptureEventB> = owner.progressEvents

        internal fun tickFlow(owner: FlowHost): Flow<ProgressHolder.CaptureRequest2?> = owner.requests

        internal fun sourceFlow(owner: FlowHost): Flow<CropRect?> = owner.cropRects

        internal fun publishArea(owner: FlowHost, area: CropModels.CropState.CropArea) = owner.publishArea(area)

        internal fun setProgress(owner: FlowHost, progress: CropModels.CropState.BlurProgress) = owner.setProgress(progress)
    }
}
