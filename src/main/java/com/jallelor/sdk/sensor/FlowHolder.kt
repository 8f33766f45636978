package com.jallelor.sdk.sensor

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.request.AssuranceRequest
import com.jallelor.sdk.bytes.SessionHolder
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.core.CameraHandler
import com.jallelor.sdk.doubles.FaceAnalyzer
import com.jallelor.sdk.event.CameraEvent
import com.jallelor.sdk.event.ExposureState
import com.jallelor.sdk.event.FrameSource
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.sensor2.LightSensorListener
import com.jallelor.sdk.session.SessionConfig
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Frame source that builds a face analyzer from the current callback and session config, and reads
 * ambient light from a light sensor for its whole lifetime.
 */
class FlowHolder internal constructor(
  private val context: Context,
  private val sessionFlow: StateFlow<SessionConfig?>,
  private val eventFlow: MutableSharedFlow<ExposureState>,
  private val callbackFlow: StateFlow<Callback?>,
  private val cameraEvents: SharedFlow<CameraEvent>,
  private val assuranceRequest: AssuranceRequest,
  // Default parameters:
  dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), FrameSource {

  // Internal fields:
  private var faceAnalyzer: FaceAnalyzer? = null
  private val lightListener: LightSensorListener = LightSensorListener(context)
  private val runner = CoroutineRunner(this)

  init {
    // Build the analyzer whenever both a callback and a session config are available.
    launch {
      // Emits only after both flows have held a non-null value, then again whenever either one
      // changes.
      combine(
          callbackFlow.filterNotNull(),
          sessionFlow.filterNotNull(),
        ) { c: Callback, s: SessionConfig -> c to s }
        .collect {
          // This re-reads both flows' current values instead of using the combined pair. A new
          // callback or session config replaces the analyzer.
          createAnalyzer()
        }
    }

    // The camera's exposure data, focal length and exposure locks reach the analysis.
    launch { cameraEvents.collect(EmitCollector(this@FlowHolder)) }

    // Stop the light sensor once the camera is released.
    launch {
      cameraEvents
        .filter { it is CameraEvent.Released }.map { }
        .collect(EndCollector(this@FlowHolder))
    }

    // The sensor is started at construction. It stops only through doStop, which also runs on a
    // camera Released event.
    lightListener.start()
  }

  // Private interface:
  private fun createAnalyzer() {
    callbackFlow.value?.also { callback ->
      sessionFlow.value?.also { sessionConfig ->
        faceAnalyzer =
          FaceAnalyzer(context, callback, sessionConfig.bufferSource, runner, CameraHandler(assuranceRequest))
        launch(block = EmitObjectLambda(this))
      }
    }
  }

  // Public interface:
  override fun analyzeFrame(bitmap: Bitmap, face: FaceFeature?): SessionHolder? =
    faceAnalyzer?.analyze(bitmap, face)

  /**
   * These getters return null until the first analyzer is built.
   */
  override fun getCurrentBitmap(): Bitmap? =
    faceAnalyzer?.getCurrentBitmap()

  override fun getBrightness(): Double? =
    faceAnalyzer?.getScale()

  override fun getLightLevel(): Float =
    lightListener.getLastLightLevel()

  override fun getStatus(): String? =
    faceAnalyzer?.getStatusText()

  override fun doStop() {
    lightListener.stop()
  }

  /** The camera is released (EndCollector): the light sensor stops. */
  internal fun onComplete() = doStop()

  /** The analysis the camera's events go to (EmitCollector), once its analyzer is built. */
  internal fun getSession(): FlowHolder? = if (faceAnalyzer != null) this else null

  internal fun onExifData(exif: com.jallelor.sdk.cameray.FrameSink) = faceAnalyzer?.onFrame(exif)

  internal fun onFocalLength(focalLength: Float) = faceAnalyzer?.setZoom(focalLength)

  internal fun onExposureLock(enabled: Boolean) = launch(block = EmitStateLambda(this, enabled))

  /** The exposure states: the light model's failures, readiness and exposure locks. */
  internal val sharedFlow: MutableSharedFlow<ExposureState> get() = eventFlow

  /** The analyzer's hold: a face frame starts it, a frame without one drops it (CoroutineRunner). */
  internal val events = MutableSharedFlow<Event>(extraBufferCapacity = 8)

  internal suspend fun emit(event: Event) = events.emit(event)

  sealed class Event {
    sealed class Frame : Event() {
      object Started : Frame()
      object Stopped : Frame()
    }
  }

  // Overrides:
  override fun handleCoroutineException(context: CoroutineContext, throwable: Throwable) {
    // tryEmit does not suspend, so it can be called from this non-suspending handler. Its result
    // is ignored.
    eventFlow.tryEmit(ExposureState.LightingModelError(throwable))
    super.handleCoroutineException(context, throwable)
  }
}
