/*
 * Robolectric tests of the capture screen SessionActivity, end to end. The callback launcher
 * starts the screen against a local stub socket server. The tests feed frames into the screen's
 * camera by hand and idle the main looper until the server's received messages or the listener's
 * reports show the expected outcome. The init block grants the camera permission and registers a
 * front camera and an AVC encoder, so the screen can open both. Shared state lives in reports, the
 * engine server, FaceShadow.found and SessionState.INSTANCE, and stop resets them after each test.
 */
package com.jallelor.sdk.camera

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import com.ixritro.facelivenessiproov.input.FaceLiveness
import com.ixritro.facelivenessiproov.output.FaceLivenessResult
import com.jallelor.sdk.Canceler
import com.jallelor.sdk.JalleLorCallbackLauncher
import com.jallelor.sdk.R
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.network.model.proto.ClientEnvelope.PayloadCase
import com.jallelor.sdk.returns.ClientResult
import com.jallelor.sdk.sensor.AssuranceOptions
import com.ixritro.facelivenessiproov.output.failure.SDKFailure
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import model.LivenessCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.TextureView
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.sensor.handleFrame
import com.jallelor.sdk.sensor.CaptureController
import kotlinx.coroutines.runBlocking
import android.util.Range
import android.media.MediaCodecInfo
import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowCameraCharacteristics
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.junit.runner.RunWith
import android.view.Surface
import com.jallelor.sdk.core.exception.InvalidOptionsException
import org.robolectric.shadows.ShadowDisplay
import android.media.FaceDetector
import com.jallelor.sdk.protected_.FaceOverlayView
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.SessionState
import stubs.LivenessEndpoint
import stubs.StubServer
import stubs.ws.LivenessSocketServer
import com.jallelor.sdk.sensor.StreamerSession
import com.jallelor.sdk.interface_transitions.ProofScope

@RunWith(RobolectricTestRunner::class)
class SessionActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The stub socket server the screen connects to through url(). JUnit makes a new instance of
     * the class for each test, so each test starts its own server, and stop closes it.
     */
    private val engine = LivenessSocketServer.start(2, true)
    /**
     * A CopyOnWriteArrayList, so the listener can add from any thread while the test thread reads.
     */
    private val reports = CopyOnWriteArrayList<Any>()

    /**
     * Records progress values, results, cancels and errors in arrival order. Connecting and
     * connected are not recorded, so assertions on reports see only those four kinds.
     */
    private val listener = object : JalleLorCallbackLauncher.Listener {
        override fun onConnecting() {}
        override fun onConnected() {}
        override fun onProcessing(progress: Double, message: String) { reports.add(progress) }
        override fun onSuccess(result: ClientResult.SuccessResult) { reports.add(result) }
        override fun onFailure(result: ClientResult.FailureResult) { reports.add(result) }
        override fun onCanceled(canceler: Canceler) { reports.add(canceler) }
        override fun onError(exception: JalleLorException) { reports.add(exception) }
    }

    init {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The front camera the screen opens (it gives no frames under Robolectric).
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(front).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        // A single 15 to 30 fps target range, the range the fps selector in CameraTest is expected
        // to pick.
        shadowOf(front).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30)))
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", front)
        // and the AVC encoder it sends the frames with.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.google.h264.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/avc") })
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)).build()).build())
    }

    @After
    fun stop() {
        // These flags are static, so without the reset one test's face flag and active session
        // would carry into the next test in the same JVM.
        FaceShadow.found = false
        engine.close()
        SessionState.INSTANCE.isActive = false
    }

    /** The screen launch started last, built and shown. */
    private fun startedScreen(): SessionActivity {
        var intent: Intent? = null
        // Drains the queue of started activities and keeps the last intent, so after two launches
        // the later screen is the one built.
        while (true) intent = shadowOf(app).nextStartedActivity ?: break
        assertEquals(SessionActivity::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(SessionActivity::class.java, intent).setup().get()
    }

    private fun idleUntil(done: () -> Boolean) {
        // Polls for up to 30 s. Each round advances the main looper's clock by 50 ms so posted and
        // delayed work runs, then sleeps 10 ms so background threads progress. The final
        // assertTrue fails the test on timeout.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun launch() = JalleLorCallbackLauncher().apply { setListener(listener) }
        .launch(app, engine.url(), "token-1", AssuranceOptions())

    @Test
    fun launchStartsTheScreenWithTheOverlayShowing() {
        launch()
        val screen = startedScreen()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.jallelor_overlay)!!.visibility)
        assertTrue(screen.findViewById<View>(R.id.jallelor_overlay)!!.isShown)
        // The screen connects by itself, and the first message the server holds must be the client
        // start carrying the token given to launch.
        idleUntil { engine.received().any { it.payloadCase == PayloadCase.CLIENT_START } }
        assertEquals("token-1", engine.received()[0].clientStart.token)
    }

    @Test
    fun backPressReportsACancelToTheListenerAndTheServerWhichCloses() {
        launch()
        val screen = startedScreen()
        idleUntil { engine.received().any { it.payloadCase == PayloadCase.CLIENT_START } }
        screen.onBackPressedDispatcher.onBackPressed()
        // The screen closes only once the listener has heard the cancel.
        assertFalse(screen.isFinishing)
        // Waits for the cancel report and for the streamer's controller to turn invalid.
        idleUntil { reports.isNotEmpty() && !StreamerSession.getController(screen.streamer!!).isValid }
        assertEquals(listOf<Any>(Canceler.USER), reports)
        // The server's last message must be a cancel with the reason USER.
        assertEquals("USER", engine.received().last().cancel)
        assertTrue(screen.isFinishing)
        // A progress the claim reports after the end is not heard.
        val claim = SessionActivity::class.java.getDeclaredField("claim").apply { isAccessible = true }.get(screen) as ProofScope
        runBlocking { claim.onNavigate(ProofScope.SideEffect.Measure(0.5)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf<Any>(Canceler.USER), reports)
    }

    @Test
    fun theServersResultReachesTheListenerAndTheLivenessControllersOnSuccess() {
        // The liveness API stub, closed in finally so that a failed assertion does not leave it
        // open.
        val liveness = StubServer.start(0)
        try {
            val ends = CopyOnWriteArrayList<Any>()
            val callback = object : LivenessCallback {
                override fun onSuccess(result: FaceLivenessResult) { ends.add(result) }
                override fun onFailure(failure: SDKFailure) { ends.add(failure) }
                override fun onCanceled() { ends.add("canceled") }
                override fun onLoadingStarted() {}
                override fun onLoadingFinished() {}
            }
            val before = JalleLorCallbackLauncher.current
            FaceLiveness.Builder("mobile-token").setApiUrl(liveness.url() + LivenessEndpoint.PATH).setRegion("")
                .build().start(app, "person-1", callback)
            // The launcher the liveness builder starts shows up as current changing from the value
            // saved before.
            idleUntil { JalleLorCallbackLauncher.current !== before }
            // The host's region is a real host: the controller's session is launched again against
            // the stub engine server, reporting to the controller.
            val session = JalleLorCallbackLauncher.current!!
            val host = session.listener!!
            // The new listener passes every callback to the controller's listener and also records
            // progress and success in reports, so both the liveness callback and the test see the
            // outcome.
            JalleLorCallbackLauncher().apply { setListener(object : JalleLorCallbackLauncher.Listener by host {
                override fun onProcessing(progress: Double, message: String) = host.onProcessing(progress, message).also { reports.add(progress) }
                override fun onSuccess(result: ClientResult.SuccessResult) = host.onSuccess(result).also { reports.add(result) }
            }) }.launch(app, engine.url(), session.token, session.options)
            val screen = startedScreen()
            idleUntil { engine.received().any { it.payloadCase == PayloadCase.CLIENT_START } }
            // The preview's texture comes, then, once the encoder runs (it drops the frames that come
            // before), the front camera hands on two frames (Robolectric's camera gives none): the
            // encoder's frames go to the server.
            screen.findViewById<TextureView>(R.id.jallelor_preview)!!.surfaceTextureListener!!
                .onSurfaceTextureAvailable(SurfaceTexture(0), 4, 2)
            idleUntil { screen.frameSource.previewSizeState.value != null && screen.encoder?.isRunning == true }
            // Two frames, each a blank 4x2 bitmap with a 12-byte codec buffer.
            repeat(2) { runBlocking { screen.camera!!.handleFrame(frame) } }
            idleUntil { ends.isNotEmpty() }
            // The signed response must equal what the stub endpoint signs from the session token
            // and the person id.
            assertEquals(LivenessEndpoint.sign(session.token, "person-1"), (ends[0] as FaceLivenessResult).signedResponse)
            // The progress (the frames' acknowledgements, then the server's) came before the success.
            assertEquals(1.0, reports[reports.size - 2])
            assertTrue(reports.last() is ClientResult.SuccessResult)
            // The client checks went out with the result, the stream timing measured, and the
            // motion of the session the server's reply to the client start set up (the server
            // reads them on its own thread).
            idleUntil { engine.received().map { it.payloadCase }.containsAll(listOf(PayloadCase.CHECK, PayloadCase.MOTION)) }
            // single also fails if more than one check message went out.
            val checks = engine.received().single { it.payloadCase == PayloadCase.CHECK }.check.fieldsMap
            // With them, the metrics graph's: the camera's API and sizes, the bytes sent, the launch.
            assertEquals(setOf("battery_charging", "low_ram", "stream_time", "camera_sdk", "camera_supported_res",
                "total_sent_bytes", "is_callback", "stacktrace"), checks.keys)
            // camera_sdk holds the camera callback's name, and camera_supported_res holds each
            // supported size as widthxheight, in the same order.
            assertEquals(screen.camera!!.camera.callback.name, checks["camera_sdk"]!!.stringValue)
            assertEquals(screen.camera!!.camera.supportedSizes.map { "${it.width}x${it.height}" },
                checks["camera_supported_res"]!!.listValue.valuesList.map { it.stringValue })
            assertTrue(checks["total_sent_bytes"]!!.numberValue > 0 && checks["is_callback"]!!.boolValue)
            // After the success the screen is finishing.
            assertTrue(screen.isFinishing)
        } finally {
            liveness.close()
        }
    }

    @Test
    fun theCamerasFramesAndTheSentBytesReachTheMetricsGraph() {
        launch()
        val screen = startedScreen()
        idleUntil { engine.received().any { it.payloadCase == PayloadCase.CLIENT_START } }
        // The sent-bytes counter is read after the client start, so atStart already includes that
        // message's bytes.
        val graph = screen.metrics.flowProvider
        val sent = graph.session().getFlow().value!!.counter
        val atStart = sent.get()
        screen.findViewById<TextureView>(R.id.jallelor_preview)!!.surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 4, 2)
        idleUntil { screen.frameSource.previewSizeState.value != null && screen.encoder?.isRunning == true }
        // Three frames, 10 then 20 ms apart: two intervals, whose rates differ.
        repeat(3) { Thread.sleep(10L * it); runBlocking { screen.camera!!.handleFrame(frame) } }
        idleUntil { engine.received().any { it.payloadCase == PayloadCase.VIDEO } }
        // The camera's API and sizes, and the rates of its frames with their mean as the scale.
        val camera = screen.camera!!.camera
        assertEquals(camera.callback, graph.config().camera.value)
        assertEquals(camera.supportedSizes, graph.config().sizes.value)
        // Three frames give a count of 2 intervals. The scale must equal the mean rate exactly.
        val rates = screen.cameraValues.getFrame()
        assertEquals(2, rates.count)
        assertTrue(rates.max > rates.min)
        assertTrue(rates.mean > 0f)
        assertEquals(rates.mean, screen.cameraValues.getScale())
        // The index: the bytes the session sent, the client start's and then the frames'.
        assertTrue(atStart > 0)
        // The video frames sent must raise the counter above its value at the start.
        assertTrue(sent.get() > atStart)
    }

    /**
     * The Config puts FaceShadow in place of Android's FaceDetector for this test only, so
     * FaceShadow.found decides whether a face is found.
     */
    @Test
    @Config(shadows = [FaceShadow::class])
    fun eachFrameIsAnalysedAFaceSendsItsRectAndMovesTheProgressNoFaceShowsTheGuidance() {
        launch()
        val screen = startedScreen()
        idleUntil { engine.received().any { it.payloadCase == PayloadCase.CLIENT_START } }
        screen.findViewById<TextureView>(R.id.jallelor_preview)!!.surfaceTextureListener!!
            .onSurfaceTextureAvailable(SurfaceTexture(0), 4, 2)
        idleUntil { screen.frameSource.previewSizeState.value != null }
        val videos = { engine.received().filter { it.payloadCase == PayloadCase.VIDEO }.map { it.video } }
        // progress is a private float on the overlay view, read by reflection.
        val progress = FaceOverlayView::class.java.getDeclaredField("progress").apply { isAccessible = true }
        // A frame without a face: the guidance shows, the frame goes out with no face rect.
        runBlocking { screen.camera!!.handleFrame(faceFrame) }
        // Waits both for the first video message and for the title to show the no-face guidance.
        idleUntil { videos().size == 1 && screen.titleView.text == app.getString(R.string.jallelor_guidance_no_face) }
        assertEquals(0, videos()[0].faceRectCount)
        assertEquals(0f, progress.getFloat(screen.overlay))
        assertEquals(null, screen.capturePresenter.cropRects.value)
        // The capture's steps: the camera, then the motion capture once the claim streams.
        assertEquals(CaptureController.Event.Motion, screen.faceCapture!!.steps.machine.state)
        idleUntil { screen.faceCapture!!.steps.dimensions() == screen.frameSource.previewSizeState.value &&  // SizeEmitter
            screen.faceCapture!!.layout.stateFlow.value != null }  // AnalysisScope: the camera's rect in the display
        // A frame with a face (the detector's shadow finds one around (100, 100), eyes 60 apart).
        FaceShadow.found = true
        runBlocking { screen.camera!!.handleFrame(faceFrame) }
        idleUntil { videos().size == 2 && progress.getFloat(screen.overlay) != 0f && screen.capturePresenter.cropRects.value != null }
        // faceFrame is 200x200, and the shadow's face has its midpoint at (100, 100) with eyes 60
        // apart. That gives a box from 40 to 160 on each axis, the midpoint less and plus the eye
        // distance, matching the status line below. As fractions of 200 this is left 0.2, top 0.2,
        // width 0.6 and height 0.6.
        assertEquals(listOf(0.2f, 0.2f, 0.6f, 0.6f), videos()[1].faceRectList)  // left, top, width, height
        assertEquals(app.getString(R.string.jallelor_guidance_ready), screen.titleView.text)
        // Each analysed frame's figures and status reach the server through the claim.
        idleUntil { engine.received().count { it.payloadCase == PayloadCase.EVENT } >= 2 }
        // and to the debug status lines.
        idleUntil { "Face feature: RectF(40.0, 40.0, 160.0, 160.0)" in screen.faceCapture!!.status.status.value }
        // The ready face starts the staged capture.
        idleUntil { screen.faceCapture!!.steps.machine.state == CaptureController.Event.Capture && screen.faceCapture!!.controller.staged != null }
        // The next ready frame moves the oval's progress on.
        val first = progress.getFloat(screen.overlay)
        runBlocking { screen.camera!!.handleFrame(faceFrame) }
        idleUntil { progress.getFloat(screen.overlay) != first }
        assertTrue(progress.getFloat(screen.overlay) > first)
    }

    @Test
    fun aLandscapeDisplayEndsTheCaptureInAnError() {
        // The rotation is set on the default display before launch, so the screen sees a landscape
        // display from its start.
        ShadowDisplay.getDefaultDisplay().let { shadowOf(it).setRotation(Surface.ROTATION_90) }
        launch()
        startedScreen()
        idleUntil { reports.isNotEmpty() }
        // The first report must be an InvalidOptionsException whose message contains the portrait
        // restriction.
        assertTrue((reports[0] as InvalidOptionsException).message!!.contains("only supported in portrait"))
    }

    @Implements(FaceDetector::class)
    class FaceShadow {
        @RealObject lateinit var real: FaceDetector

        @Implementation
        fun findFaces(bitmap: Bitmap, faces: Array<FaceDetector.Face?>): Int {
            if (!found) return 0
            // Face is an inner class without a public constructor, so it is built by reflection
            // around the real detector, and its private confidence, midpoint and eye distance
            // fields are set the same way.
            faces[0] = FaceDetector.Face::class.java.getDeclaredConstructor(FaceDetector::class.java)
                .apply { isAccessible = true }.newInstance(real).also { face ->
                    mapOf("mConfidence" to 1f, "mMidPointX" to 100f, "mMidPointY" to 100f, "mEyesDist" to 60f).forEach { (name, value) ->
                        FaceDetector.Face::class.java.getDeclaredField(name).apply { isAccessible = true }.setFloat(face, value)
                    }
                }
            return 1
        }

        companion object {
            /**
             * Static so a test can switch it between frames; stop resets it.
             */
            var found = false
        }
    }

    /**
     * A fixed frame. The scaled grayscale bitmap ignores the scale and returns the 4x2 bitmap. The
     * codec buffer is 12 bytes of 100 for any color format, the size of a 4x2 YUV 4:2:0 frame (8
     * luma and 4 chroma bytes), and the token is 1.
     */
    private val frame = object : CameraFrame2 {
        override fun toScaledGrayscaleBitmap(scale: Int): Bitmap = toBitmap()
        override fun toBitmap(): Bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)
        override fun toCodecBuffer(colorFormat: Int) = ByteArray(12) { 100 }
        override fun getToken() = 1L
    }

    /**
     * Like frame, but with a 200x200 bitmap, large enough for the shadow's face box around (100,
     * 100). toScaledGrayscaleBitmap still returns frame's own 4x2 bitmap, since delegation calls
     * toBitmap on the delegate.
     */
    private val faceFrame = object : CameraFrame2 by frame {
        override fun toBitmap(): Bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
    }
}
