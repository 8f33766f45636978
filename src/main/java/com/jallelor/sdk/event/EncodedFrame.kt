/*
 * Holds one encoded frame's bytes with its timestamp, final and supplementary flags and an
 * optional rectangle, and gives it equality, hashing and a short text form.
 */
package com.jallelor.sdk.event

import android.graphics.RectF

class EncodedFrame(val data: ByteArray, val isFinal: Boolean, val timestamp: Long, val isSupplementary: Boolean, val rect: RectF?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncodedFrame) return false

        // The frame data is compared by reference, not by content
        if (data != other.data) return false
        if (isFinal != other.isFinal) return false
        if (timestamp != other.timestamp) return false
        if (isSupplementary != other.isSupplementary) return false
        if (rect != other.rect) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the array's contents; frames equal by array reference share contents, so equal
        // frames still hash alike.
        var result = data.contentHashCode()
        result = 31 * result + (if (isFinal) 1 else 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (if (isSupplementary) 1 else 0)
        result = 31 * result + (rect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints only the byte count, not the bytes or the rectangle.
        return "EncodedFrame(isFinal=$isFinal, isSupplementary=$isSupplementary timestamp=$timestamp data size=${data.size}}"
    }

}
