/*
 * Defines a closed set of message kinds, each variant wrapping one payload except Idle, which
 * carries none. Because the class is sealed, a when over Message can list every case without an
 * else branch.
 */
package com.jallelor.sdk.event

import com.jallelor.sdk.Canceler
import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.core.AssuranceSource
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.doubles.EventPayload
import com.jallelor.sdk.logging.LogEntry
import lg.CheckListener

internal sealed class Message {

  /**
   * A single shared instance, so every Idle reference is the same object.
   */
  object Idle : Message()

  data class ClientStart(val clientStartPacket: AssuranceSource) : Message()

  data class SendTelemetry(val telemetryData: CheckListener) : Message()

  data class SendLuxData(val luxData: EventPayload) : Message()

  data class VideoFrame(val videoData: VideoData) : Message()

  data class SendClaimAbort(val cause: JalleLorException) : Message()

  data class SendClaimCanceled(val canceler: Canceler) : Message()

  /**
   * The orientation is a plain Int and no range is checked here.
   */
  data class CameraSettings(val lensFacing: CameraFacing, val orientation: Int) : Message()

  data class ClientMotion(val motionData: Pipeline.SensorListQuery) : Message()

  /**
   * The log is a var, so the entry can be replaced after construction, which changes equals and
   * hashCode results.
   */
  data class ClientLog(var log: LogEntry) : Message()

  /** The face capture found a face in a frame. */
  data class NewFeatureExtracted(val face: String) : Message()
}
