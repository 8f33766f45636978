/*
 * Drives a MediaCodec in synchronous buffer mode. start configures and starts it. Each encode or
 * finish call queues one input buffer and then drains the ready output to the callback, and stop
 * releases the codec. queue throws if start has not succeeded or after stop. Presentation times
 * come from a running frame counter and the configured frame rate.
 */
package com.jallelor.sdk.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Size

/**
 * Encodes frames with the codec [CodecSelector] ranked first, in the colour format it found and
 * with the session's video settings; each output buffer goes to [Callback.onChunk].
 */
class Encoder(private val size: Size, private val callback: Callback, private val codecSelector: CodecSelector) {

    fun interface Callback {
        fun onChunk(chunk: ByteChunk)
    }

    val codecInfo: MediaCodecInfo = codecSelector.primaryCodec
    private val config: VideoConfig = codecSelector.session.config
    private var codec: MediaCodec? = null
    private var frameIndex = 0L

    @Volatile
    var isStarted = false
        private set

    @Throws(EncoderException::class)
    fun start() {
        val mimeType = codecSelector.session.output.mimeType
        val format = MediaFormat.createVideoFormat(mimeType, size.width, size.height)
        // rank goes in as KEY_COLOR_FORMAT, so it must be a MediaCodecInfo colour format constant,
        // such as 19 or 21.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, codecSelector.rank)
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.frameInterval)
        // The codec is held in a local until it has started, so one that fails in configure or
        // start is released and codec stays null.
        var created: MediaCodec? = null
        try {
            created = MediaCodec.createByCodecName(codecInfo.name)
            codec = created.apply {
                configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                start()
            }
        } catch (e: Exception) {
            created?.release()
            throw EncoderException("Could not start ${codecInfo.name}", e)
        }
        isStarted = true
    }

    /** Queues one frame in the codec's input format and hands on whatever output is ready. */
    @Throws(EncoderException::class)
    fun encode(frame: ByteArray) = queue(frame, 0)

    /** Ends the stream and hands on the last output. */
    @Throws(EncoderException::class)
    fun finish() = queue(ByteArray(0), MediaCodec.BUFFER_FLAG_END_OF_STREAM)

    private fun queue(frame: ByteArray, flags: Int) {
        val codec = codec ?: throw EncoderException("Encoder not started")
        try {
            // Waits up to 10 ms for an input buffer; if none is free the frame is not queued and
            // EncoderException is raised.
            val index = codec.dequeueInputBuffer(TIMEOUT_US)
            if (index < 0) throw EncoderException("No input buffer free")
            codec.getInputBuffer(index)!!.apply { clear(); put(frame) }
            // At 30 fps the third frame (index 2) gets 2 * 1,000,000 / 30 = 66,666 µs; multiplying
            // before dividing keeps the microseconds.
            val presentationUs = frameIndex++ * 1_000_000L / config.frameRate
            codec.queueInputBuffer(index, 0, frame.size, presentationUs, flags)
            drain(flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        } catch (e: IllegalStateException) {
            throw EncoderException("Encoding failed", e)
        }
    }

    private fun drain(untilEnd: Boolean) {
        val codec = codec ?: return
        val info = MediaCodec.BufferInfo()
        while (true) {
            val index = codec.dequeueOutputBuffer(info, TIMEOUT_US)
            // An ordinary drain stops at INFO_TRY_AGAIN_LATER, while an end-of-stream drain keeps
            // polling. Other negative codes, such as a format change, are skipped.
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER && !untilEnd) return
            if (index < 0) continue
            val buffer = codec.getOutputBuffer(index)!!
            // The bytes are copied out before releaseOutputBuffer because the codec reuses the
            // buffer once it is released.
            val bytes = ByteArray(info.size)
            buffer.position(info.offset)
            buffer.get(bytes)
            codec.releaseOutputBuffer(index, false)
            if (bytes.isNotEmpty()) {
                callback.onChunk(ByteChunk(bytes,
                    info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0,
                    info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0))
            }
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
        }
    }

    fun stop() {
        // Lowered first, so other threads reading the volatile flag see the encoder as stopped
        // before the codec is torn down.
        isStarted = false
        codec?.run {
            stop()
            release()
        }
        codec = null
    }

    private companion object {
        const val TIMEOUT_US = 10_000L
    }
}
