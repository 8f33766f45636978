/*
 * Checks that Countdown shows a frame, runs its delayed finish in its own scope while the camera
 * session starts, and then captures a later frame. A CaptureSession backed by a shadow AVC encoder
 * stands in for the camera. The frames are fakes that carry only a token. The three metric
 * trackers are one object that always reports 10 of 10 samples. The order matters: the shown frame
 * is given to the machine before the countdown is launched, and the captured frame is given only
 * after capturing turns true and the machine is in NewEvent.
 */
package com.jallelor.sdk.sensor

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Size
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.capture.MetricsTracker
import com.jallelor.sdk.codec.CodecSelector
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.codec.EncoderSession
import com.jallelor.sdk.event.CameraStates
import com.jallelor.sdk.upload.Uploader
import com.jallelor.sdk.utils.TimingStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
class CountdownTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a frame whose token also serves as its metadata timestamp. It has a 1 x 1 bitmap and
     * an empty codec buffer, so the frames are told apart only by identity.
     */
    private fun frame(token: Long) = CameraStates.Frame(object : CameraFrame2 {
        override fun toScaledGrayscaleBitmap(scale: Int): Bitmap = toBitmap()
        override fun toBitmap(): Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        override fun toCodecBuffer(colorFormat: Int) = ByteArray(0)
        override fun getToken() = token
    }, CameraStates.Frame.Metadata(token), true, null, false, 1)

    @Test
    fun runsItsCountdownWhileTheCameraStartsThenCapturesTheFrames() = runBlocking {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/avc") }
        // Registers an encoder so that the CodecSelector built below has an AVC codec to pick.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
            .setName("OMX.google.h264.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(true)
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)).build())
            .build())
        val size = Size(4, 2)
        // Its events flow is never emitted to. The session serves only as the camera that the
        // countdown starts and stops.
        val camera = CaptureSession(context, MutableStateFlow(CameraSession(CameraFacing.FRONT, 270, size, null)),
            MutableStateFlow(size), MutableStateFlow(CodecSelector(EncoderSession(EncodedBytes.AVC, null))),
            MutableStateFlow(""), MutableSharedFlow(), MutableSharedFlow(replay = 4), MutableSharedFlow(replay = 4),
            object : Uploader {
                override fun reset() {}
                override fun reportTiming(stats: TimingStats) {}
            })
        // The sample count already equals the target, and the value is 0. The update calls are
        // ignored.
        val tracker = object : MetricsTracker {
            override fun sampleCount() = 10
            override fun targetSamples() = 10
            override fun value() = 0
            override fun update(first: Int, second: Int) {}
        }
        // One tracker object is passed for all three tracker parameters.
        val countdown = Countdown(CoroutineScope(Dispatchers.Default), context, camera, null, tracker, tracker, tracker)
        val shown = frame(1)
        val captured = frame(2)

        countdown.machine.transition(Countdown.Triggers.ForTrigger(shown))
        // Countdown is itself a coroutine scope, so the delayed finish runs on the Default
        // dispatcher and not on the blocked test thread.
        countdown.launch(block = countdown.delayedFinish)
        withTimeout(30_000) {
            // The same frame instance that was given to the machine comes out, so the frames flow
            // passes it through and does not copy it.
            assertSame(shown, countdown.frames.first())
            // The test suspends until the capturing flag turns true.
            countdown.capturing.first { it }
            assertEquals(Countdown.Event.NewEvent, countdown.machine.state)
            // The second frame is given only after capturing has begun, and it is the one expected
            // on the captures flow.
            countdown.machine.transition(Countdown.Triggers.ForTrigger(captured))
            assertSame(captured, countdown.captures.first())
        }
        // The camera session is stopped after the checks.
        camera.doStop()
    }
}
