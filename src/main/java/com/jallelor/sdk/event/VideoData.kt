package com.jallelor.sdk.event

import android.graphics.RectF
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.sensor.SensorSample

/**
 * Class that holds the result of a video capture.
 *
 * @property data the byte stream containing the video frame
 * @property timestamp the time of the frame
 * @property regions the sensor samples attached to the frame, may be null.
 * @property cropRectFNormalised crop rectangle within the frame of the camera, normalised
 * between 0 and 1.
 * @property cropRect crop rectangle within the frame of the camera
 * @property metadata the (optional) data attached to the byte stream, may be null.
 * @property encoderType the type of encoding of the frame.
 * @property frameType the type of frame passed back.
 * */
public data class VideoData(
    val data: ByteArray,
    val timestamp: Long,
    val regions: List<SensorSample>?,
    val cropRectFNormalised: RectF?,
    val cropRect: RectF?,
    val metadata: ByteArray?,
    val encoderType: EncodedBytes,
    val frameType: FrameType,
    val isFinal: Boolean,
) {
    /**
     * Replaces the generated toString so that only timestamp, normalised crop, encoder type, frame
     * type and the final flag are printed; frame bytes, metadata, sensor samples and the pixel
     * crop rectangle never appear in the string.
     */
    override fun toString(): String =
        "VideoData(" +
            "timestamp=$timestamp, " +
            "cropRectFNormalised=$cropRectFNormalised, " +
            "encoderType=$encoderType, " +
            "frameType=$frameType, " +
            "isFinal=$isFinal)"
}
