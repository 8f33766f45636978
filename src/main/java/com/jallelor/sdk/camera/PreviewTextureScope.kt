/*
 * Bridges a camera controller interface to a shared flow. Each texture given to setPreviewTexture
 * is emitted to frames from a coroutine on this scope. Each runOnCameraThread call emits null
 * afterward. The class does not order these launched emissions relative to each other.
 */
package com.jallelor.sdk.camera

import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.StringUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * CameraController that forwards a SurfaceTexture to the provided MutableSharedFlow
 */
internal class PreviewTextureScope(
    private val frames: MutableSharedFlow<SurfaceTexture?>,
    private val config: CameraSession,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), CameraController {

    override fun getCallback(): Callback = TODO("Not used")

    /**
     * Returns the session passed to the constructor unchanged.
     */
    override fun getSession(): CameraSession = config

    override fun setPreviewTexture(texture: SurfaceTexture) {
        // Emission runs asynchronously on the scope's dispatcher, so this returns before
        // collectors see the texture, and emit may suspend while the flow's buffer is full.
        launch {
            // Result is not used
            StringUtils.scopeName(this)
            frames.emit(texture)
        }
    }

    override fun start() { TODO("Not used") }

    override fun stop() { TODO("Not used") }

    override fun getSupportedSizes(): List<Size> { TODO("Not used") }

    override fun setExposureLocked(locked: Boolean) { TODO("Not used") }

    override fun onInactive() { TODO("Not used") }

    override fun onReady() { TODO("Not used") }

    override fun runOnCameraThread(runnable: Runnable?) {
        // Runs synchronously on the caller's thread; a null runnable is skipped, but null is still
        // emitted.
        runnable?.run()
        // A null emission tells collectors that no texture is available
        launch {
            frames.emit(null)
        }
    }
}
