package com.jallelor.sdk.sensor

import android.content.Context
import android.util.Size
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.codec.ByteChunk
import com.jallelor.sdk.codec.CodecSelector
import com.jallelor.sdk.codec.Encoder
import com.jallelor.sdk.codec.EncoderException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.event.CameraStates
import com.jallelor.sdk.event.CaptureComponent
import com.jallelor.sdk.event.EncodedFrame
import com.jallelor.sdk.event.FrameEncoded
import com.jallelor.sdk.event.OperationResult
import com.jallelor.sdk.upload.Uploader
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.Stopwatch
import com.jallelor.sdk.utils.StringUtils
import com.jallelor.sdk.utils.TimingStats
import java.io.ByteArrayOutputStream
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The CaptureSession class controls the media codec encoding during a capture.
 * It runs asynchronous coroutines that:
 * - pass incoming frame events to the current encoder,
 * - create a new encoder whenever the camera session, codec selection or preview size changes,
 * - collect the encoded chunks from the encoder and emit the encoded frames.
 */
internal class CaptureSession(
    private val context: Context,
    cameraState: StateFlow<CameraSession?>,
    private val previewSize: StateFlow<Size?>,
    private val sessionState: StateFlow<CodecSelector?>,
    messageFlow: MutableStateFlow<String>,
    eventFlow: SharedFlow<CameraStates>,
    errorFlow: MutableSharedFlow<OperationResult>,
    frameFlow: MutableSharedFlow<FrameEncoded>,
    uploader: Uploader,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), CaptureComponent {

    private val cameraState: StateFlow<CameraSession?> = cameraState

    private var session: Encoder? = null

    /** An encoder runs once the camera, the codec and the preview size are known. */
    internal val isRunning: Boolean get() = session != null

    internal fun isActive(): Boolean = isRunning
    private val eventFlow: SharedFlow<CameraStates> = eventFlow
    private val frameFlow: MutableSharedFlow<FrameEncoded> = frameFlow
    private val errorFlow: MutableSharedFlow<OperationResult> = errorFlow
    private val messageFlow: MutableStateFlow<String> = messageFlow

    private val uploader = uploader
    private var frameIndex: Int = 0
    private var lastEvent: ByteChunk? = null
    private var lastFrameCount: Int = 0
    private var countedFrames: Int = 0

    // Frame data kept until the matching encoded frame comes out of the encoder.
    private val heldFrames: Queue<HeldFrameData> = LinkedBlockingQueue()

    /**
     * replay = 0 means chunks emitted before the collector subscribes are lost. Once the collector
     * is more than 42 chunks behind, the oldest buffered chunks are discarded.
     */
    private val stateEvents = MutableSharedFlow<ByteChunk>(
        replay = 0,
        extraBufferCapacity = 42,
        onBufferOverflow = BufferOverflow.DROP_OLDEST // In case of buffer overflow, we drop the oldest element
    )

    private val stopwatch = Stopwatch(100)
    private val nanosPerSecond = 1E9

    // Set before init launches the encoder's creation, which reads it on another thread.
    private val encoderCallback = object : Encoder.Callback {
        override fun onChunk(chunk: ByteChunk) {
            // With DROP_OLDEST, tryEmit never suspends and never fails, so the encoder callback
            // never blocks.
            stateEvents.tryEmit(chunk)
        }
    }

    init {
        // Pass frame events to the current encoder.
        launch {
            eventFlow.collect { event ->
                val currentSession = session
                val codecSelector = sessionState.value
                // Frames that arrive before an encoder and codec selector exist are ignored and
                // not held.
                if (event is CameraStates.Frame && currentSession != null && codecSelector != null) {
                    processFrame(event, codecSelector, currentSession)
                }
            }
        }

        // Create a new encoder whenever the camera session, codec selection or preview size changes.
        launch {
            // Nothing is emitted until all three flows have a non-null value. After that, any
            // change to one of them creates a new encoder.
            cameraState.filterNotNull()
                .combine(sessionState.filterNotNull()) { camera, codec -> camera to codec }
                .combine(previewSize.filterNotNull()) { pair, size -> pair to size }
                .collect { createEncoder() }
        }

        // Collect the chunks coming out of the encoder.
        launch {
            stateEvents.collect { chunk ->
                if (chunk.isConfig) {
                    // A config chunk is not uploaded and does not advance frameIndex. Only the
                    // most recent one is kept, to be put in front of later key frames.
                    lastEvent = chunk
                    return@collect
                }
                val config = lastEvent
                // Example: a 30-byte config chunk and a 1,000-byte key frame give a 1,030-byte
                // upload. Frames that are not key frames go out as they are.
                val bytes = if (chunk.isKeyFrame && config != null) concat(config.bytes, chunk.bytes) else chunk.bytes
                uploadFrame(bytes, chunk.isKeyFrame)
                frameIndex++
            }
        }
    }

    /**
     * Queues the frame data and feeds the frame to the encoder.
     * Once the counted frames reach the frame count of the event, the encoder is finished.
     */
    private suspend fun processFrame(event: CameraStates.Frame, codecSelector: CodecSelector, encoder: Encoder) {
        val held = HeldFrameData(System.nanoTime(), event.metadata.timestamp, event.faceFound, event.faceRect)
        if (encoder.isStarted) {
            try {
                // Duplicate frames are still encoded but do not count towards completion.
                if (!event.isDuplicate) {
                    countedFrames++
                }
                StringUtils.getTag(this)
                heldFrames.offer(held)
                encoder.encode(event.frame.toCodecBuffer(codecSelector.rank))
            } catch (e: EncoderException) {
                heldFrames.remove(held)
                errorFlow.emit(OperationResult.Error(UnexpectedErrorException(context, e)))
            }
        }
        lastFrameCount = event.frameCount
        // Completion needs an exact match. Finish and Completed happen only on the frame where
        // countedFrames equals the event's frameCount.
        if (countedFrames != event.frameCount) {
            return
        }
        encoder.finish()
        errorFlow.emit(OperationResult.Success)
    }

    /** Shows the running encoder's codec again (the debug status), as each staged best frame comes. */
    fun refresh() {
        session?.let { messageFlow.value = it.codecInfo.toString() }
    }

    private suspend fun createEncoder() {
        val size = previewSize.value ?: return
        val codecSelector = sessionState.value ?: return
        StringUtils.getTag(this)
        session?.stop()
        val encoder = Encoder(size, encoderCallback, codecSelector)
        encoder.start()
        uploader.reset()
        messageFlow.emit(encoder.codecInfo.toString())
        // The encoder becomes visible to the frame collector only after it has started and the
        // uploader has been reset.
        session = encoder
        errorFlow.emit(OperationResult.Loading)
    }

    // Records the time in seconds a frame spent between being queued and coming out encoded.
    private suspend fun updateTiming(queuedAt: Long) {
        // Example: 25,000,000 ns elapsed is 0.025 s.
        val seconds = (System.nanoTime() - queuedAt) / nanosPerSecond
        stopwatch.add(seconds)
        uploader.reportTiming(
            TimingStats(stopwatch.average(), stopwatch.minimum(), stopwatch.maximum(), stopwatch.deviation())
        )
    }

    private fun concat(first: ByteArray, second: ByteArray): ByteArray {
        val stream = ByteArrayOutputStream()
        stream.write(first)
        stream.write(second)
        return stream.toByteArray()
    }

    override fun doStop() {
        // doStop does not suspend, so the stop runs in a new coroutine. If there is no session,
        // nothing is stopped.
        launch {
            session?.stop()
        }
    }

    override fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // tryEmit is used because this handler cannot suspend.
        errorFlow.tryEmit(OperationResult.Error(UnexpectedErrorException(this.context, exception)))
        super.handleCoroutineException(context, exception)
    }

    /**
     * Pairs an encoded frame with the oldest held frame data and emits it.
     *
     * @param bytes Encoded byte array of the frame.
     */
    private suspend fun uploadFrame(bytes: ByteArray, isKeyFrame: Boolean) {
        // Encoded chunks are paired with held frame data strictly in order. Data is queued only
        // for frames passed to a started encoder. A chunk with no held data left
        // is dropped.
        val held = heldFrames.poll() ?: return
        updateTiming(held.startTimeFPS)
        frameFlow.emit(FrameEncoded(EncodedFrame(bytes, isKeyFrame, held.timestamp, held.isSupplementary, held.faceRectFNormalised)))
    }
}
