package com.jallelor.sdk.event

import com.jallelor.sdk.cameray.FrameSink

sealed class CameraEvent {

    /** The camera has been released: the capture's light sensor stops. */
    object Released : CameraEvent()

    class ExposureLockEvent(
        val enabled : Boolean
    ): CameraEvent() {
        override fun toString(): String {
            return "ExposureLockChanged(isLocked=${enabled})"
        }

        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if(other !is ExposureLockEvent) return false
            return this.enabled == other.enabled
        }

        override fun hashCode(): Int {
            // Two buckets are enough because equality depends only on enabled.
            return if (enabled) 1 else 0
        }
    }

    class FocalLengthEvent(
            val focalLength: Float
    ) : CameraEvent() {
        override fun toString(): String {
            return "SetFocalLength(focalLength=$focalLength)"
        }

        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if(other !is FocalLengthEvent) return false
            // Boxed float comparison: NaN equals NaN, 0.0 differs from -0.0
            return this.focalLength.compareTo(other.focalLength) == 0
        }

        override fun hashCode(): Int {
            // Float.hashCode is built from the float's bits, so it matches the compareTo-based
            // equals: every NaN hashes alike, while 0.0 and -0.0 hash differently.
            return focalLength.hashCode()
        }
    }

    class ExifDataEvent(
        val exifData: FrameSink
    ) : CameraEvent() {
        override fun toString(): String {
            return "SetExifData(exifData=$exifData)"

        }

        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if(other !is ExifDataEvent) return false
            // Equality and hashing both delegate to FrameSink, so they stay consistent only if
            // FrameSink's equals and hashCode agree.
            return this.exifData == other.exifData
        }

        override fun hashCode(): Int {
            return exifData.hashCode()
        }
    }
}
