/*
 * Runs a CameraX back-camera session that shows a preview, copies analysis frames into one reused
 * bitmap and saves JPEG photos. startPreview makes sure a single-thread executor exists, then
 * posts startCamera to the PreviewView so the view's size and display rotation are read after it
 * is laid out. startCamera waits for the camera provider, and bindUseCases, running on the main
 * thread, builds and binds the preview, analysis and capture use cases. takePhoto uses the
 * imageCapture that bindUseCases stores, so it needs a completed bind first, and it reports
 * results through PhotoSaveCallback as CaptureEvent.PhotoStatus.
 */
package app.capture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Rational
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.dorlemex.documentdetector.input.Resolution
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import ui.text.LocalizedText

object CameraCaptureController {
    /**
     * Replaced on every bind, so takePhoto always uses the use case from the latest bind.
     */
    private lateinit var imageCapture: ImageCapture

    /** Blocking camera operations are performed using this executor */
    private lateinit var executor: ExecutorService

    /** Where the camera provider comes from: CameraX's own, unless a run with no camera sets its own. */
    internal var cameraProviderSource: (Context) -> ListenableFuture<ProcessCameraProvider> =
        { ProcessCameraProvider.getInstance(it) }

    /**
     * Returns View.post's result, which is false only when the runnable could not be queued, so
     * true means the start is scheduled, not that the camera is running.
     */
    fun startPreview(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        cafCaptureCameraPreviewView: PreviewView,
        resolution: Resolution = Resolution.FULL_HD
    ): Boolean {

        // A shut-down executor rejects new tasks, so after shutdownExecutor a fresh single thread
        // is made here for the analyzer.
        if (!this::executor.isInitialized || executor.isShutdown)
            executor = Executors.newSingleThreadExecutor()

        return cafCaptureCameraPreviewView.post {
            startCamera(
                context = context,
                cafCaptureCameraPreviewView = cafCaptureCameraPreviewView,
                lifecycleOwner = lifecycleOwner,
                resolution = resolution
            )
        }
    }

    @SuppressLint("RestrictedApi")
    private fun startCamera(
        context: Context,
        cafCaptureCameraPreviewView: PreviewView,
        lifecycleOwner: LifecycleOwner,
        resolution: Resolution
    ) {
        val cameraProviderFuture = cameraProviderSource(context)
        // The listener runs on the main executor because CameraX requires bindToLifecycle to be
        // called on the main thread.
        cameraProviderFuture.addListener(
            { bindUseCases(cameraProviderFuture, cafCaptureCameraPreviewView, resolution, lifecycleOwner) },
            ContextCompat.getMainExecutor(context)
        )
    }

    @SuppressLint("RestrictedApi")
    private fun bindUseCases(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        cafCaptureCameraPreviewView: PreviewView,
        resolution: Resolution,
        lifecycleOwner: LifecycleOwner
    ) {
        // The listener fires only after the future completes, so get() does not block here; it
        // throws if obtaining the provider failed.
        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

        val rotation = cafCaptureCameraPreviewView.display.rotation

        val preview: Preview = Preview.Builder()
            // Set initial target rotation
            .setTargetRotation(rotation)
            .build()

        // Sizes are portrait width by height, for example FULL_HD gives 1080 by 1920.
        val photoResolution: Size =
            when (resolution) {
                Resolution.QUAD_HD -> Size(1440, 2560)
                Resolution.ULTRA_HD -> Size(2160, 3840)
                Resolution.FULL_HD -> Size(1080, 1920)
            }

        // The max capture stages option is written straight into the builder's mutable config,
        // which is why the method suppresses RestrictedApi.
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetResolution(photoResolution)
            .apply { mutableConfig.insertOption(ImageCaptureConfig.OPTION_MAX_CAPTURE_STAGES, 2) }
            .setTargetRotation(cafCaptureCameraPreviewView.display.rotation)
            .build()

        // To analyze images while having preview (optional)
        val imgAnalysis = ImageAnalysis.Builder()
            .setImageQueueDepth(2)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .setTargetResolution(Size(1080, 1920))
            .setTargetRotation(cafCaptureCameraPreviewView.display.rotation)
            .build()

        // For debugging
        var frameCounter = 0
        var lastFpsTimestamp = System.currentTimeMillis()
        // The executor is single-threaded, so frameCounter and lastFpsTimestamp are only touched
        // by one thread.
        imgAnalysis.setAnalyzer(executor) { image ->
            if (!this::bitmapBuffer.isInitialized) {
                // The RGB image buffer is initialized only once
                // the analyzer has started running
                val _rotationDegrees = image.imageInfo.rotationDegrees
                // Sized from the first frame and kept across later binds; with RGBA_8888 output,
                // plane 0 holds pixels in the layout the ARGB_8888 bitmap copies directly.
                bitmapBuffer = Bitmap.createBitmap(
                    image.width, image.height, Bitmap.Config.ARGB_8888
                )
            }
            // use closes the ImageProxy after the copy, which lets the analyzer receive the next
            // frame under KEEP_ONLY_LATEST.
            image.use { bitmapBuffer.copyPixelsFromBuffer(image.planes[0].buffer) }
            // Used to calculate a simple FPS for reporting
            frameCounter = (frameCounter + 1) % 10
            if (frameCounter == 0) {
                val now = System.currentTimeMillis()
                val delta = now - lastFpsTimestamp
                // Ten frames over delta milliseconds, for example 10 frames in 400 ms gives 10000
                // / 400 = 25.00 FPS.
                val fps = 1000 * 10 / delta.toFloat()
                println("FPS: ${"%.02f".format(fps)}")
                lastFpsTimestamp = now
            }
        }

        val cameraSelector: CameraSelector =
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        // The viewport takes the view's aspect ratio and rotation, and inside a UseCaseGroup it
        // makes preview, analysis and capture share one FILL_CENTER crop.
        val viewPort = ViewPort.Builder(
            Rational(
                cafCaptureCameraPreviewView.width,
                cafCaptureCameraPreviewView.height
            ), cafCaptureCameraPreviewView.display.rotation
        )
            .setScaleType(ViewPort.FILL_CENTER).build()

        val useCaseGroup = UseCaseGroup.Builder()
            .addUseCase(preview)
            .addUseCase(imgAnalysis)
            .addUseCase(imageCapture)
            .setViewPort(viewPort)
            .build()

        // Must unbind the use-cases before rebinding them
        cameraProvider.unbindAll()
        // Binding to the lifecycle opens the camera while the owner is started and releases it
        // when the owner is destroyed.
        cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, useCaseGroup)
        // Attach the viewfinder's surface provider to preview use case
        preview.setSurfaceProvider(cafCaptureCameraPreviewView.surfaceProvider)
    }

    private lateinit var bitmapBuffer: Bitmap

    /**
     * The callback runs on the main executor, so dispatchEvent is called on the main thread.
     */
    fun takePhoto(
        context: Context,
        fileName: String,
        internalFilesDir: File,
        dispatchEvent: (CaptureEvent) -> Unit
    ) {

        // For example a fileName of scan becomes the file scan.jpg inside internalFilesDir.
        val photoPath = internalFilesDir.absolutePath + File.separator + fileName + ".jpg"

        // Create output options object which contains the target file
        val outputOptions = ImageCapture.OutputFileOptions.Builder(File(photoPath)).build()

        // Setup image capture listener which is triggered after photo has
        // been taken
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(context),
            PhotoSaveCallback(dispatchEvent, photoPath)
        )
    }

    /**
     * Carries the path it was given so a success event names the exact file written.
     */
    class PhotoSaveCallback(private val dispatchEvent: (CaptureEvent) -> Unit, val path: String) :
        ImageCapture.OnImageSavedCallback {

        override fun onError(exception: ImageCaptureException) {
            // A null exception message becomes an empty string so a Failure is still sent.
            val msg = exception.message ?: ""
            dispatchEvent(CaptureEvent.PhotoStatus(CaptureStatus.Failure(LocalizedText.DynamicString(msg))))
        }

        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            dispatchEvent(CaptureEvent.PhotoStatus(CaptureStatus.Success(path)))
        }
    }

    /**
     * Waits up to one second for a running analysis task to finish, then forces a stop; an
     * interrupted wait also forces it.
     */
    fun shutdownExecutor() {
        if (this::executor.isInitialized && !executor.isShutdown) {
            executor.shutdown()
            try {
                if (!executor.awaitTermination(1000, TimeUnit.MILLISECONDS))
                    executor.shutdownNow()
            } catch (e: InterruptedException) {
                executor.shutdownNow()
            }
        }
    }
}
