/*
 * Base for a camera preview component: it holds the flows for rotation, surface texture, preview
 * size, angle, orientations, session state, UI updates and outcomes, and passes the dispatcher to
 * BaseCoroutineScope. Subclasses override the empty lifecycle hooks. The only behaviour defined
 * here is a start flag and sending crop models as a UI update.
 */
package com.jallelor.sdk.frames

import android.graphics.SurfaceTexture
import android.util.Size

import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.Outcome
import com.jallelor.sdk.event.UiState
import com.jallelor.sdk.publisher.Publisher
import com.jallelor.sdk.sensor.AssuranceOptions
import com.jallelor.sdk.utils.BaseCoroutineScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class CameraPreviewState(
    open val config: AssuranceOptions.IconHolder,
    open val rotationEvents: MutableSharedFlow<Int>,
    open val surfaceTextureEvents: MutableSharedFlow<SurfaceTexture>,
    open val characteristics: Publisher,
    open val previewSize: MutableStateFlow<Size>,
    open val angle: MutableStateFlow<Int>,
    open val sensorOrientation: MutableStateFlow<Orientation>,
    open val displayOrientation: MutableStateFlow<Orientation>,
    open val previewSizeState: StateFlow<Size>,
    open val cameraState: StateFlow<CameraSession>,
    open val packageUpdates: MutableSharedFlow<UiState>,
    open val eventFlow: MutableSharedFlow<Outcome>,
    open val status: StateFlow<String>,
    dispatcher: CoroutineDispatcher
) : BaseCoroutineScope(dispatcher) {
    companion object {
        /**
         * JvmStatic lets Java call this as a static method on the class.
         */
        @JvmStatic
        fun newPair(x: Int, y: Int?): Pair<Int, Int?> = Pair(x, y)
    }
    open val enabled: Boolean = true
    
    private var started: Boolean = false
    /**
     * Starts false and only wraps the private flag, with no side effects on the flows.
     */
    var isStarted: Boolean
        get() = started
        set(value) { started = value }
    
    /**
     * tryEmit does not suspend and its result is ignored, so an update the flow cannot take right
     * away is dropped. A call with no arguments sends an empty list.
     */
    fun updatePackages(vararg packages: CropModels) {
        packageUpdates.tryEmit(UiState.UpdateUi(packages.toList()))
    }

    /**
     * These hooks do nothing unless a subclass overrides them.
     */
    open fun pulse() {}
    open fun noOp() {}
    open fun sync() {}
    open fun finish() {}
}
