package com.jallelor.sdk.sensor

import com.jallelor.sdk.codec.ByteChunk
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for [CaptureSession]: a chunk marked as last is held back and joined
 * to the next chunk before that one is uploaded.
 */
class ByteStreamCollector(private val processor: CaptureSession) : FlowCollector<ByteChunk> {
    override suspend fun emit(value: ByteChunk) {
        when {
            // Held back rather than uploaded; a second last chunk arriving before a normal one
            // replaces the first.
            value.isLast() -> processor.lastEvent = value
            else -> {
                val frame = processor.lastEvent
                // An empty queue or a null ready flag makes this false, so the counter is left
                // unchanged.
                val isReady = processor.pendingFrames.peek()?.ready == false
                // Only a pending frame that is not yet ready advances the frame counter
                val isFinalFrame = if (isReady) {
                    processor.currentFrame = processor.currentFrame.inc()
                    // Final only on the increment that makes the counter equal frameCount.
                    processor.currentFrame == processor.frameCount
                } else {
                    false
                }
                when (frame) {
                    null -> processor.uploadFrame(value.data, isFinalFrame)
                    else -> {
                        val bytes = CaptureSession.joinBytes(frame.data, value.data)
                        processor.uploadFrame(bytes, isFinalFrame)
                        // Cleared so the held bytes go into only one upload.
                        processor.lastEvent = null
                    }
                }
            }
        }
    }
}
