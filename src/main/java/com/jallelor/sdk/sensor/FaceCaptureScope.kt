/*
 * Turns camera frames into upright bitmaps, finds a face feature in each and hands both to a
 * subclass's processBitmap. The rotation collector started in init sets the orientation that
 * processFrame needs, so frames are dropped until the first non-null rotation arrives. Found
 * features go to featureFlow and outputs, and failures go to events as Result3.Failure, including
 * exceptions passed to handleCoroutineException. handleFrame counts its calls and stores a frame
 * when the count reaches the given index.
 */
package com.jallelor.sdk.sensor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.FrameSink
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.event.FeatureExtractionApi
import com.jallelor.sdk.event.FrameProcessor2
import com.jallelor.sdk.event.Message
import com.jallelor.sdk.event.Result3
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.session.SessionConfig
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.BitmapUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal abstract class FaceCaptureScope(
	private val context: Context,
	private val cameraSource: CameraSession,
	private val featureFlags: SessionConfig,
	private val analyzer: FeatureExtractionApi,
	private val rotationState: StateFlow<Int?>,
	private val events: MutableSharedFlow<Result3>,
	private val outputs: MutableSharedFlow<Message>,
	private val featureFlow: MutableSharedFlow<FaceFeature>,
	internal val bitmapState: MutableSharedFlow<Bitmap>,
	dispatcher: CoroutineDispatcher,
) : BaseCoroutineScope(dispatcher), FrameProcessor2 {
	/**
	 * The feature found in a frame (null if none) and the bounds of the bitmap it was found in.
	 */
	class ProcessedFrame(
		val faceFeature: FaceFeature?,
		val bitmapBoundsRect: Rect,
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is ProcessedFrame) return false

			if (faceFeature != other.faceFeature) return false
			if (bitmapBoundsRect != other.bitmapBoundsRect) return false

			return true
		}

		override fun hashCode(): Int {
			// A null feature hashes as 0, so frames without a face differ in hash only by their
			// bounds.
			var result = faceFeature?.hashCode() ?: 0
			result = 31 * result + bitmapBoundsRect.hashCode()
			return result
		}

		override fun toString(): String {
			return "ProcessedFrame(faceFeature=$faceFeature, bitmapBoundsRect=$bitmapBoundsRect)"
		}
	}

	/**
	 * Null until rotationState first gives a non-null value, and processFrame returns null
	 * meanwhile.
	 */
	internal var currentOrientation: Orientation? = null

	internal val frameStore: FrameSink = FrameSink()

	/** The camera's zoom, as the screen last applied it (SessionActivity.applyZoomLevel). */
	@Volatile
	internal var zoomLevel: Float = 1f

	fun zoom(): Float = zoomLevel

	/** The rotation the frames are turned upright by (0 until known). */
	fun rotation(): Int = rotationState.value ?: 0

	/**
	 * Counts handleFrame calls from 0, so the first call compares 1 against the index.
	 */
	private var lastFrameIndex: Int = 0

	init {
		launch {
			rotationState.filterNotNull().collect {
				// The rotation value is used as an index into Orientation.values(), so 0 selects
				// the first constant.
				currentOrientation = Orientation.values()[it]
			}
		}
	}

	/** The configuration of the bitmaps the frames are analysed as. */
	protected open fun imageFormat(): Bitmap.Config = Bitmap.Config.ARGB_8888

	/** Hands the frame, upright, to the bitmap flow (BitmapFrameEmitter). */
	internal fun startBitmapFlow(frame: CameraFrame2) = launch { BitmapFrameEmitter(this@FaceCaptureScope, frame)(this) }

	abstract suspend fun processBitmap(frame: CameraFrame2, bitmap: Bitmap, faceFeature: FaceFeature?)

	protected suspend fun processFrame(frame: CameraFrame2): ProcessedFrame? {
		// A frame that comes before the orientation is known is skipped without reporting an
		// error.
		val orientation = currentOrientation ?: return null

		val bitmap = BitmapUtils.bitmapFrom(frame.toImage(imageFormat()), orientation) ?: run {
			emitError(UnexpectedErrorException(context, "Bitmap can not be null"))
			return null
		}

		val feature = analyzer.detectFeature(bitmap)

		// Emitting in its own coroutine keeps processFrame from waiting on collectors, and a null
		// feature emits nothing.
		launch {
			featureFlow.emit(feature ?: return@launch)
			outputs.emit(Message.NewFeatureExtracted(feature.bounds.toString()))
		}

		// Only JalleLorException is caught and reported here; any other exception propagates to the
		// caller.
		try {
			processBitmap(frame, bitmap, feature)
		} catch (e: JalleLorException) {
			e.printStackTrace()
			emitError(e)
		}

		// A 640x480 bitmap gives Rect(0, 0, 640, 480).
		return ProcessedFrame(feature, Rect(0, 0, bitmap.width, bitmap.height))
	}

	/**
	 * With index 3, only the third call can store its frame, and only when frame storing is
	 * enabled.
	 */
	protected fun handleFrame(frame: CameraFrame2, index: Int) {
		// The frame counter advances on every call; storage only happens when it reaches the given index
		if (++lastFrameIndex == index) {
			if (featureFlags.shouldStoreFrames()) {
				launch {
					frameStore.store(frame)
				}
			}
		}
	}

	protected suspend fun emitError(e: JalleLorException) {
		events.emit(Result3.Failure(e))
	}

	companion object {
		/** Ends the capture of the controller with the failure. */
		suspend fun fail(session: CameraController, e: JalleLorException) = session.failures.emit(Result3.Failure(e))
	}

	override fun handleCoroutineException(ctx: CoroutineContext, exception: Throwable) {
		// tryEmit does not suspend, so the failure is reported from this non-suspending handler
		// before the base handling runs.
		events.tryEmit(Result3.Failure(UnexpectedErrorException(context, exception)))
		super.handleCoroutineException(ctx, exception)
	}
}
