/*
 * Runs the international document flow activity end to end against a local gateway server with no
 * real camera. The setup aims the API base URL and key at the server, grants the camera
 * permission, registers the test's error callback, and swaps the camera provider source for a
 * future that never completes. launch starts the activity with a passport-only configuration and
 * waits until the attestation request has reached the server. takePhoto writes a small JPEG and
 * passes it through the photo-save callback, as CameraX would, then waits for the preview. The
 * tests then accept or retry in the preview, or start with an empty token or no configuration, and
 * check what the server received and what the host callback got.
 */
package io.caf.sdk.documentdetector.internationalflow

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.camera.core.ImageCapture
import androidx.concurrent.futures.ResolvableFuture
import app.callback.CaptureCallback
import app.callback.ErrorReference
import app.capture.CameraCaptureController
import app.capture.CaptureFragment
import app.feedback.StringResources
import app.http.ApiEnvironment
import app.preview.PreviewFragment
import app.result.CaptureException
import caf.enums.StageKeys
import capture.CaptureViewModelBridge
import com.dorlemex.documentdetector.input.DocumentOption
import com.dorlemex.documentdetector.input.DocumentType
import com.google.gson.JsonParser
import errors.CameraException2
import feedback.R
import io.caf.sdk.documentdetector.internationalflow.flow.InternationalFlowConfiguration
import java.io.File
import java.lang.ref.WeakReference
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.GatewayEndpoint
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class InternationalFlowTest {
    private lateinit var server: StubServer
    /**
     * The flow reports its ending to the host through onError, so each exception lands here.
     */
    private val reported = mutableListOf<Exception>()
    private val callback = object : CaptureCallback {
        override fun onError(error: Exception) { reported += error }
        override fun onCancel() = Unit
    }

    @Before
    fun start() {
        server = StubServer.start(0)
        // Every gateway call goes to the local server under the gateway prefix.
        System.setProperty(ApiEnvironment.BASE_URL_PROPERTY, server.url() + GatewayEndpoint.PREFIX)
        System.setProperty(GatewayEndpoint.KEY_PROPERTY, StageKeys.keyFor(ApiEnvironment.PROD))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The listener is held only weakly, so the callback is kept in a field to stay reachable
        // for the whole test.
        ErrorReference.onErrorListener = WeakReference(callback)
        // No camera runs here: its provider never comes, so the preview never binds and the photo
        // comes in where CameraX hands over a saved one.
        CameraCaptureController.cameraProviderSource = { ResolvableFuture.create() }
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ApiEnvironment.BASE_URL_PROPERTY)
    }

    private fun launch(mobileToken: String = "mobile-token"): Activity {
        val configuration = InternationalFlowConfiguration(mobileToken, "capture-1", listOf(DocumentOption(DocumentType.PASSPORT)))
        val intent = Intent(RuntimeEnvironment.getApplication(), CafInternationalFlowDocumentDetectorActivity::class.java)
            .putExtra(CafInternationalFlowDocumentDetectorActivity.CONFIGURATION_KEY, configuration)
        val activity = Robolectric.buildActivity(CafInternationalFlowDocumentDetectorActivity::class.java, intent).setup().get()
        // The flow's first request is the attestation, so the tests begin only once it has
        // arrived.
        waitFor { server.received(GatewayEndpoint.ATTESTATIONS).isNotEmpty() }
        return activity
    }

    /**
     * Idles the main looper and sleeps 10 ms in turn, so that both main-thread posts and
     * background requests can move; it fails with "timed out" after 10 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The flow shows each step as the fragment in fragment_container.
     */
    private fun Activity.shown() = (this as CafInternationalFlowDocumentDetectorActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun Activity.takePhoto(): File {
        val fragment = shown() as CaptureFragment
        val photo = File(filesDir, "document.jpg")
        // Compresses an 8 by 8 bitmap at quality 90, so the file is a real JPEG.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // With no camera bound, the saved-photo callback is called directly with the file, on the
        // capture fragment's view model.
        CameraCaptureController.PhotoSaveCallback(CaptureViewModelBridge(fragment.viewModel), photo.path)
            .onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(photo)))
        // A saved photo must move the flow on to the preview.
        waitFor { shown() is PreviewFragment }
        return photo
    }

    @Test
    fun oneDocumentIsAttestedUploadedAndVerifiedThenTheHostLearnsTheEnd() {
        val activity = launch()
        val photo = activity.takePhoto()

        // Accepting starts the upload and verification; the flow's end reaches the host as a
        // CaptureException with code 0.
        activity.findViewById<Button>(R.id.accept_button)!!.performClick()
        waitFor { reported.isNotEmpty() }

        assertEquals(0, (reported.single() as CaptureException).code)
        // Takes the first document from the single validation request body.
        val document = JsonParser.parseString(server.received(GatewayEndpoint.VALIDATION).single())
            .asJsonObject["documents"].asJsonArray[0].asJsonObject
        // Reads the file back from the server under the bucket and key that validation named, and
        // it must match the photo byte for byte.
        val stored = URL(server.url() + GatewayEndpoint.FILES + document["bucket"].asString + "/" + document["key"].asString)
        assertArrayEquals(photo.readBytes(), stored.readBytes())
    }

    @Test
    fun retryInThePreviewReturnsToTheCamera() {
        val activity = launch()
        activity.takePhoto()

        // Retry must return to the capture fragment.
        activity.findViewById<Button>(R.id.retry_button)!!.performClick()
        waitFor { activity.shown() is CaptureFragment }

        // Retrying must not have asked for any upload.
        assertTrue(server.received(GatewayEndpoint.UPLOADS).isEmpty())
    }

    @Test
    fun aRefusedAttestationReachesTheHostAsAnError() {
        // An empty mobile token makes the attestation fail, which reaches the host as a
        // CameraException2 carrying the request-failed text.
        launch(mobileToken = "")
        waitFor { reported.isNotEmpty() }

        val error = reported.single() as CameraException2
        assertEquals(RuntimeEnvironment.getApplication().getString(StringResources.requestFailed), error.message)
    }

    @Test
    fun aMissingConfigurationEndsWithTheConfigurationError() {
        // Without the configuration extra, setup must throw an IllegalArgumentException whose
        // message is the configuration-error text.
        val error = assertThrows(IllegalArgumentException::class.java) {
            Robolectric.buildActivity(CafInternationalFlowDocumentDetectorActivity::class.java).setup()
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internationalFlowDetectionIncorrectConfigurationError), error.message)
    }
}
