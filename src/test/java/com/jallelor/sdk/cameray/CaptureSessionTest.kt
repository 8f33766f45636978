/*
 * Runs a CaptureSession end to end: a single AVC encoder is put in the shadow codec list, two NV21
 * frames go in through the camera-state flow, and the test reads back the encoded frames, the
 * operation results and the timings the uploader receives. The session subscribes to the events
 * flow itself. That flow has no replay, so an emit made before the subscription would be lost. The
 * test therefore waits for a subscriber before it emits. The results and frames flows replay up to
 * four values, so the test can collect them after they were emitted.
 */
package com.jallelor.sdk.cameray

import android.graphics.RectF
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Size
import com.jallelor.sdk.codec.CodecSelector
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.codec.EncoderSession
import com.jallelor.sdk.event.CameraStates
import com.jallelor.sdk.event.FrameEncoded
import com.jallelor.sdk.event.OperationResult
import com.jallelor.sdk.sensor.CaptureSession
import com.jallelor.sdk.upload.Uploader
import com.jallelor.sdk.utils.TimingStats
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

// In cameray's package for the package-private FrameConverter that the camera controllers make.
@RunWith(RobolectricTestRunner::class)
class CaptureSessionTest {

    @Test
    fun encodesEachFrameWithItsTimestampAndCompletesOnTheFrameCount() = runBlocking {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/avc") }
        // The codec must be registered before the CodecSelector argument below is built, since the
        // selector ranks the codecs that are listed at that moment.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
            .setName("OMX.google.h264.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(true)
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)).build())
            .build())
        // At 4 x 2 pixels an NV21 frame is 8 luma bytes plus 4 chroma bytes, the 12 bytes that
        // each frame below holds.
        val size = Size(4, 2)
        val events = MutableSharedFlow<CameraStates>()
        // Replay lets the Loading result, which can be emitted while the session is still
        // starting, be read afterwards by first().
        val results = MutableSharedFlow<OperationResult>(replay = 4)
        val frames = MutableSharedFlow<FrameEncoded>(replay = 4)
        val timings = mutableListOf<TimingStats>()
        val session = CaptureSession(
            RuntimeEnvironment.getApplication(),
            MutableStateFlow(CameraSession(CameraFacing.FRONT, 270, size, null)),
            MutableStateFlow(size),
            MutableStateFlow(CodecSelector(EncoderSession(EncodedBytes.AVC, null))),
            MutableStateFlow(""), events, results, frames,
            object : Uploader {
                // The fake uploader keeps every reported timing, so the test can count one per
                // encoded frame.
                override fun reset() = timings.clear()
                override fun reportTiming(stats: TimingStats) { timings.add(stats) }
            })

        withTimeout(30_000) {
            assertEquals(OperationResult.Loading, results.first())
            // The test polls rather than suspends, so it cannot emit until the session is
            // collecting.
            while (events.subscriptionCount.value == 0) Thread.sleep(10)
            val face = RectF(0.25f, 0.25f, 0.75f, 0.75f)
            // NV21 4 x 2: two rows of luma, then one row of V and U interleaved.
            val first = FrameConverter(Nv21Planes(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 90, 60, 91, 61), 4, 2))
            val second = FrameConverter(Nv21Planes(ByteArray(12) { 100 }, 4, 2))
            // The first frame carries timestamp 1000 and the face rect. The second, below, carries
            // 2000 and no rect.
            events.emit(CameraStates.Frame(first, CameraStates.Frame.Metadata(1000L), true, face, false, 2))
            events.emit(CameraStates.Frame(second, CameraStates.Frame.Metadata(2000L), false, null, false, 2))

            // Worked trace: NV21 chroma 90,60,91,61 is V,U,V,U. I420 puts the U plane first
            // (60,61) and then the V plane (90,91), after the unchanged luma 1..8.
            val encoded = frames.take(2).toList().map { it.encodedFrame }
            // Robolectric's codec hands its input back: the I420 buffer of each frame.
            assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 60, 61, 90, 91), encoded[0].data)
            assertEquals(1000L, encoded[0].timestamp)
            assertEquals(face, encoded[0].rect)
            assertEquals(2000L, encoded[1].timestamp)
            // The first two results are Loading and then Success.
            assertEquals(OperationResult.Success, results.take(2).toList()[1])
            assertEquals(2, timings.size)
        }
        // The session is stopped only after every check inside the timeout has passed.
        session.doStop()
    }
}
