/*
 * Outcome is a sealed set of result variants, each a plain class that only carries fields. Because
 * every variant is nested in the sealed interface, a `when` over Outcome can cover all cases
 * without an else branch.
 */
package com.jallelor.sdk.returns

import android.graphics.RectF
import com.jallelor.sdk.Canceler
import com.jallelor.sdk.analysis.FrameAnalysis
import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.codec.EncodedBytes
import com.jallelor.sdk.core.AssuranceSource
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.doubles.EventPayload
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.sensor.SensorSample
import lg.CheckListener

sealed interface Outcome {
	/**
	 * Session and Listener both hold a CheckListener, but only Session also carries an
	 * AssuranceSource.
	 */
	class Session(val context: AssuranceSource, val listener: CheckListener) : Outcome

	/**
	 * These are ordinary classes rather than data classes, so two Frames with equal bytes in data
	 * still compare unequal. Here faces, faceRect, eyeRect, durationMs and tag may each be null.
	 */
	class Frame(
		val label: String,
		val index: Int,
		val timestamp: CameraFacing,
		val height: Int,
		val format: EncodedBytes,
		val stride: Int,
		val mirrored: Boolean,
		val faces: List<SensorSample>?,
		val quality: FrameType,
		val faceRect: RectF?,
		val eyeRect: RectF?,
		val durationMs: Long?,
		val tag: String?,
		val data: ByteArray
	) : Outcome

	class Wrapper(val source: EventPayload) : Outcome

	class Timing(val offset: Long, val count: Int) : Outcome

	class Label(val text: String?) : Outcome

	class Listener(val callback: CheckListener) : Outcome

	class Holder(val handler: Pipeline.SensorListQuery) : Outcome

	class Logger2(val log: LogEntry) : Outcome

	class Analysis(val result: FrameAnalysis.Result) : Outcome

	/** The claim's end as the server hears it: canceled (by whom) or, without a canceler, aborted (why). */
	class Failure(val canceler: Canceler?, val reason: String?) : Outcome
}
