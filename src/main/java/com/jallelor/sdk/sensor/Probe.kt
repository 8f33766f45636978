package com.jallelor.sdk.sensor

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.bytes.AnalysisStatus
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.face.model.FaceFeature

class Probe(
    val camera: CameraFrame2,
    val bitmap: Bitmap,
    val faceFeature: FaceFeature?,
    val bounds: RectF,
    @JvmField var mode: AnalysisStatus,
    val serial: Int,
    val isMirrored: Boolean,
    val rotation: Int,
) {
    // Sequence number taken from the shared counter when the instance is created
    val frameIndex: Int = instanceCounter++
    companion object {
        // Each new Probe takes the current value and then increments it, so the first instance
        // gets 0.
        @JvmField
        var instanceCounter = 0
    }

    /** The frame's analysis status. */
    fun state(): AnalysisStatus = mode

    /** Whether a face was found in the frame. */
    fun isFront(): Boolean = faceFeature != null

    /** Whether the frame is of the last stage. */
    fun result(): Boolean = isMirrored

    /** The staged frame itself (its camera frame, bitmap and face), as the controller sends it again. */
    fun frame(): Probe = this

    /**
     * frameIndex is left out, so two probes built from the same values are equal even though their
     * indices differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Probe) return false
        if (camera != other.camera) return false
        if (bitmap != other.bitmap) return false
        if (faceFeature != other.faceFeature) return false
        if (bounds != other.bounds) return false
        if (mode != other.mode) return false
        if (serial != other.serial) return false
        if (isMirrored != other.isMirrored) return false
        if (rotation != other.rotation) return false

        return true
    }

    /**
     * Uses the same fields as equals; mode is mutable, so changing it alters the hash of a probe
     * already held in a hash set or map.
     */
    override fun hashCode(): Int {
        var result = camera.hashCode()
        result = 31 * result + bitmap.hashCode()
        // A null faceFeature adds 0.
        result = 31 * result + (faceFeature?.hashCode() ?: 0)
        result = 31 * result + bounds.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + serial
        result = 31 * result + (if (isMirrored) 1 else 0)
        result = 31 * result + rotation
        return result
    }

    override fun toString(): String {
        return "new(new=$camera, do=$bitmap, int=$faceFeature, if=$bounds, char=$mode, for=$serial, try=$isMirrored, else=$rotation)"
    }
}
