package com.jallelor.sdk.camera

import android.util.Size
import com.jallelor.sdk.face.FaceSource

/**
 * What the capture screen keeps of its session: the camera's preview size, the bytes sent to the
 * server and whether the end animation has run.
 */
internal class SessionStats : FaceSource {
    private var previewSize: Size? = null
    private var bytesSent = 0L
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
}
