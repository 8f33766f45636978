package com.jallelor.sdk.sensor

import android.graphics.Bitmap
import com.jallelor.sdk.preview.FrameTimer
import com.jallelor.sdk.event.FeatureExtractionApi
import com.jallelor.sdk.face.FaceFeatureDetector
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.session.EventStream
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs face detection on bitmaps one frame at a time and reports each frame's start, any detected
 * face and the frame timings to the session event stream.
 */
internal class FaceFeatureExtractor(
    private val sessionController: EventStream,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), FeatureExtractionApi {

    private val frameSource = FrameTimer()
    /**
     * Serializes detectFeature so that start and end marks from overlapping frames never
     * interleave on the shared timer.
     */
    private val lock = Mutex()
    private val featureDetector = FaceFeatureDetector()

    init {
        sessionController.onAttached()
    }

    override suspend fun detectFeature(bitmap: Bitmap): FaceFeature? {
        lock.withLock {
            frameSource.markStart()
            sessionController.onFrameProcessingStarted()
            // The first also is a safe call, so onFaceDetected fires only for a non-null result,
            // while the second also runs even on null, still under the lock.
            return featureDetector.detect(bitmap)?.also {
                sessionController.onFaceDetected()
            }.also { _ ->
                scheduleExtraction()
            }
        }
    }

    // Reports the measured frame timings, whether or not a face was found.
    private suspend fun scheduleExtraction() {
        // Closes the interval opened by markStart before the timings are read and reported.
        frameSource.markEnd()
        frameSource.recordTick()
        sessionController.reportTimings(frameSource.getWindowStats(), frameSource.getSnapshot())
    }
}
