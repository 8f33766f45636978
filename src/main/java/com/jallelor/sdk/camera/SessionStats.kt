package com.jallelor.sdk.camera

import android.util.Size
import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.upload.Uploader
import com.jallelor.sdk.utils.Duration
import com.jallelor.sdk.utils.TimingStats

/**
 * What the capture screen keeps of its session: the camera's preview size, the bytes sent to the
 * server, the encoder's timing of its current stream and whether the end animation has run.
 */
internal class SessionStats : FaceSource, Uploader {
    var encoderTiming: TimingStats? = null
        private set

    private var previewSize: Size? = null
    private var bytesSent = 0L
    // How many timings the encoder has reported for its current stream.
    private var timings = 0
    var endAnimationRun = false
        private set

    fun setLAEndAnimationFlag(flag: Boolean) {
        endAnimationRun = flag
    }

    fun setPreviewSize(size: Size) {
        previewSize = size
    }

    fun previewSize(): Size? = previewSize

    override fun onBytesSent(count: Int) {
        bytesSent += count
    }

    override fun reset() {
        encoderTiming = null
        timings = 0
    }

    override fun reportTiming(stats: TimingStats) {
        encoderTiming = stats
        timings++
    }

    /** The encoder's timing of its current stream, as the metrics graph holds timings. */
    fun getDuration(): Duration =
        encoderTiming?.let { Duration(it.average.toFloat(), it.minimum, it.maximum, timings) } ?: Duration.initial()
}
