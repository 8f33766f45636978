package com.jallelor.sdk.sensor

import android.util.Size
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.face.model.FaceFeature
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The capture's debug status: one line per detector (the camera's API, the encoder, the face
 * detector, the last face's bounds) and the preview and display sizes, joined into [status].
 */
internal class CameraPreview(
    scope: CoroutineScope,
    camera: Flow<com.jallelor.sdk.cameray.CameraSession?>,
    previewSize: Flow<Size?>,
    displaySize: Flow<Size?>,
    callback: Flow<Callback?>,
    encoderType: Flow<String?>,
    faceDetectorName: Flow<String?>,
    features: Flow<FaceFeature?>,
) {
    enum class DetectorType { CAMERA_SDK, ENCODER, FACE_DETECTOR_NAME, FACE_FEATURE }

    enum class InfoKey { CAMERA_PREVIEW }

    /** The camera's session with the preview's and the display's sizes. */
    class SessionSizes(val camera: com.jallelor.sdk.cameray.CameraSession?, val previewSize: Size?, val displaySize: Size?)

    val statusStrings = arrayOfNulls<String>(DetectorType.values().size)

    val previewTexts = arrayOfNulls<String>(InfoKey.values().size)

    /** The status lines, and what last changed them. */
    val status = MutableStateFlow("")

    init {
        @Suppress("UNCHECKED_CAST")
        scope.launch {
            combine(camera, previewSize, displaySize, SizePairLambda(null) as suspend (Any?, Any?, Any?) -> SessionSizes)
                .collect { (PreviewSizeUpdater(this@CameraPreview, Continuation(EmptyCoroutineContext) {}) as suspend (Any?) -> Unit)(it) }
        }
        scope.launch { callback.collect { CameraStatusSuspend(this@CameraPreview).sendCameraStatus(it) } }
        scope.launch { encoderType.collect { EncoderStatusSuspend(this@CameraPreview).sendEncoderStatus(it) } }
        @Suppress("UNCHECKED_CAST")
        scope.launch { faceDetectorName.collect { (FaceDetectorLabelLambda(this@CameraPreview, null) as suspend (String?) -> Unit)(it) } }
        scope.launch { features.collect { FaceFeatureFlow(this@CameraPreview).processFaceFeature(it) } }
    }

    fun reportStatus(reason: String) {
        status.value = (statusStrings.filterNotNull() + previewTexts.filterNotNull()).joinToString("\n") + "\n($reason)"
    }

    /** The compiled form's call, with the continuation it never suspends on. */
    fun observe(reason: String, continuation: Continuation<*>): Any = reportStatus(reason)

    companion object {
        fun statuses(owner: CameraPreview): Array<String?> = owner.statusStrings

        fun getDetectorNames(owner: CameraPreview): Array<String?> = owner.statusStrings

        fun sendStatus(owner: CameraPreview, reason: String) = owner.reportStatus(reason)

        fun readSetting(owner: CameraPreview, name: String, continuation: Continuation<*>): Any = owner.reportStatus(name)
    }
}
