/*
 * Connects a camera controller to a set of shared and state flows. On construction it starts
 * collecting surface textures, picks camera facings from the resolved lens, builds the controller
 * through a factory, publishes its sizes, callback and session, then starts collecting exposure
 * events. A new texture goes to the camera, and each texture update launches a size emission.
 * Camera callbacks come in through an adapter, and each one launches a coroutine in this scope.
 * Stopping releases the stored texture on the camera thread.
 */
package com.jallelor.sdk.sensor

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraControllerFactory
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.cameray.CameraError
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraPreviewCallback
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.cameray.FrameSink
import com.jallelor.sdk.core.CameraHandler
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.event.CameraEvent
import com.jallelor.sdk.event.ExposureState
import com.jallelor.sdk.event.PreviewCallbacks
import com.jallelor.sdk.event.Result2
import com.jallelor.sdk.listener.CameraConfig
import com.jallelor.sdk.request.AssuranceRequest
import com.jallelor.sdk.sensor.CameraSelection.CameraLens
import com.jallelor.sdk.sensor.CameraSelection.FacingResolver
import com.jallelor.sdk.preview.FrameTimer
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class CameraPreviewScope(
    val context: Context,
    private val cameraState: MutableStateFlow<CameraSession?>,
    internal val previewSize: MutableStateFlow<Size?>,
    private val cameraEvents: SharedFlow<ExposureState>,
    internal val errorFlow: MutableSharedFlow<Result2>,
    internal val signalFlow: MutableSharedFlow<CameraFrame2>,
    internal val cameraConfig: CameraConfig,
    private val statusState: MutableStateFlow<Callback?>,
    private val textureFlow: SharedFlow<SurfaceTexture?>,
    val updateFlow: MutableSharedFlow<CameraEvent>,
    facingResolver: FacingResolver,
    assuranceRequest: AssuranceRequest,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(coroutineDispatcher), PreviewCallbacks {

    internal val frameTimer = FrameTimer()

    /**
     * Declared before the init block so it is already set when the factory receives it, because
     * Kotlin runs property initializers and init blocks in declaration order.
     */
    private val callbackAdapter = CallbackAdapter(this)

    /**
     * Assigned once, in the init block, by the factory.
     */
    val camera: CameraController

    init {
        launch {
            textureFlow.collect(TextureCollector(this, this@CameraPreviewScope))
        }

        // A FRONT lens gives only the front facing; any other result gives EXTERNAL followed by
        // BACK, and the factory receives them in that order.
        val cameraKinds = when (FacingResolver.resolve(facingResolver)) {
            CameraLens.FRONT -> arrayOf(CameraFacing.FRONT)
            else -> arrayOf(CameraFacing.EXTERNAL, CameraFacing.BACK)
        }

        val cameraHandler = CameraHandler(assuranceRequest)
        val cameraFactory = CameraControllerFactory(
            assuranceRequest,
            callbackAdapter,
            cameraHandler,
            *cameraKinds
        )
        // Must run before the next four lines, since they read the controller's sizes, callback
        // and session.
        camera = cameraFactory.create(context)

        cameraConfig.setSizes(camera.supportedSizes)
        cameraConfig.attach(camera.callback)
        // tryEmit on a MutableStateFlow always succeeds and replaces the current value.
        statusState.tryEmit(camera.callback)
        cameraState.tryEmit(camera.session)

        // Launched only after camera is assigned, unlike the texture collector above.
        launch {
            cameraEvents.collect(CameraEventCollector(this@CameraPreviewScope))
        }
    }

    override fun onTextureAvailable(texture: SurfaceTexture) {
        // Kept so doStop can release it later.
        surfaceTexture = texture
        camera.setPreviewTexture(texture)
    }

    /** The preview shows the camera: its size and the lens's focal length go out. */
    override fun onTextureUpdated(texture: SurfaceTexture) {
        // The session and preview size are read when the coroutine runs, not when the update
        // arrives.
        launch { SizeEmitter(this@CameraPreviewScope, camera.session.previewSize, camera.session).emitFlows(this) }
    }

    private var surfaceTexture: SurfaceTexture? = null

    override fun doStop() {
        // Release the stored texture on the camera thread, ignoring failures.
        camera.runOnCameraThread {
            try {
                surfaceTexture?.release()
                surfaceTexture = null
            } catch (e: Exception) { }
        }
    }

    override fun handleCoroutineException(context: CoroutineContext, throwable: Throwable) {
        // this.context is the Android Context, because the parameter named context shadows the
        // property.
        errorFlow.tryEmit(Result2.Failure(CameraException(this.context, throwable)))
        super.handleCoroutineException(context, throwable)
    }

    /** The camera's callbacks: each capture result, failure and frame goes out on the scope's flows. */
    private class CallbackAdapter(
        private val controller: CameraPreviewScope
    ) : CameraController.Callback, CameraPreviewCallback {
        @Suppress("UNCHECKED_CAST")
        override fun onCaptureResult(exposure: FrameSink) {
            // The emitter object is cast to a suspending block so it can be passed to launch
            // directly.
            controller.launch(block = EventEmitLambda(controller, exposure, null) as suspend CoroutineScope.() -> Unit)
        }

        override fun report(error: CameraError) {
            // Each callback launches its own coroutine, so the calling camera thread doesn't wait
            // for the emission. On a multi-threaded dispatcher such as the default one, these
            // emissions may finish out of order.
            controller.launch { CameraErrorEmitter(error, controller)(this) }
        }

        override fun onFrame(frame: CameraFrame2) {
            controller.launch { controller.handleFrame(frame) }
        }
    }
}
