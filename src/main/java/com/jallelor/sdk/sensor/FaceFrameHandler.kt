/*
 * Bridges camera session frame callbacks to the owning controller: frame analysis is handed to the
 * capture callback found for the owner, and its status is returned. Bounds, eye and face regions,
 * and centre moves are each published on one of the owner's flows. Each flow emission runs in a
 * coroutine launched on the owner, so the listener callbacks return without suspending.
 */
package com.jallelor.sdk.sensor

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.jallelor.sdk.bytes.AnalysisStatus
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.core.CameraSession
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.session.SessionConfig
import kotlinx.coroutines.launch

/**
 * Handles face frame processing for [CameraController].
 */
internal class FaceFrameHandler(
    private val owner: CameraController,
    private val sessionSource: SessionConfig,
) : CameraSession.FrameListener {

    private fun relayPosition(x: Double, y: Double) = processCoordinates(x, y)

    private fun processCoordinates(x: Double, y: Double) {
        // The pair is emitted as (x, y), in the same order the listener received them.
        owner.launch {
            owner.centreMovedFlow.emit(Pair(x, y))
        }
    }

    private fun processRects(
        interestFaceRect: Rect?,
        leftEyeRect: Rect?,
        rightEyeRect: Rect?,
        boundingBoxRect: Rect?,
    ) {
        // While the owner's session is not running, region updates are dropped rather than queued;
        // bounds and centre updates have no such check.
        if (sessionFor(owner).isRunning) {
            owner.launch {
                owner.faceRectsFlow.emit(
                    FaceRects(
                        interestFaceRect,
                        leftEyeRect,
                        rightEyeRect,
                        boundingBoxRect
                    )
                )
            }
        }
    }

    private fun processBounds(faceRect: Rect, centre: RectF) {
        owner.launch { owner.faceBoundsFlow.emit(Pair(faceRect, centre)) }
    }

    private fun computeFaceResult(
        cameraFrame: CameraFrame2,
        frameBitmap: Bitmap,
        mFaceFeatures: FaceFeature?,
        boundsCentreRect: RectF,
        updatedFaceResult: AnalysisStatus,
        width: Int,
        height: Int,
        orientation: Int,
    ): AnalysisStatus {
        // True whenever the session is active; otherwise it follows the listener holder's enabled
        // flag. For example, an inactive session with an enabled holder gives true, and with a
        // disabled holder gives false.
        val isCameraActivityActive =
            if (!sessionFor(owner).isActive) sessionSource.listenerHolder.isEnabled else true

        // The frame number is read from the listener holder's count at the moment this call is
        // made.
        return captureCallbackFor(owner).buildStatus(
            cameraFrame = cameraFrame,
            frameBitmap = frameBitmap,
            mFaceFeatures = mFaceFeatures,
            boundsCentreRect = boundsCentreRect,
            updatedFaceResult = updatedFaceResult,
            width = width,
            height = height,
            orientation = orientation,
            isCameraActivityActive = isCameraActivityActive,
            frameNo = sessionSource.listenerHolder.frameCount
        )
    }

    /**
     * Unlike the other callbacks, this one returns its result synchronously on the calling thread.
     */
    override fun analyzeFrame(
        cameraFrame: CameraFrame2,
        frameBitmap: Bitmap,
        mFaceFeatures: FaceFeature?,
        boundsCentreRect: RectF,
        updatedFaceResult: AnalysisStatus,
        width: Int,
        height: Int,
        orientation: Int,
    ): AnalysisStatus = computeFaceResult(
        cameraFrame, frameBitmap, mFaceFeatures, boundsCentreRect, updatedFaceResult,
        width, height, orientation
    )

    override fun updateBounds(faceRect: Rect, centre: RectF) = processBounds(faceRect, centre)

    override fun updateRegions(
        interestFaceRect: Rect?,
        leftEyeRect: Rect?,
        rightEyeRect: Rect?,
        boundingBoxRect: Rect?,
    ) = processRects(interestFaceRect, leftEyeRect, rightEyeRect, boundingBoxRect)

    override fun onCentreMoved(x: Double, y: Double) = relayPosition(x, y)

}
