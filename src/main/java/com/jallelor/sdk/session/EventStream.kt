package com.jallelor.sdk.session

import com.jallelor.sdk.utils.Duration

/** Told of the face detection of a session: attached, each frame started, each face found, and the frame timings. */
interface EventStream {
    fun onAttached()

    fun onFrameProcessingStarted()

    fun onFaceDetected()

    /** The intervals between detections in seconds, and the rates they give. */
    fun reportTimings(intervals: Duration, rates: Duration)
}
