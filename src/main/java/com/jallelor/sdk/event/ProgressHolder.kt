package com.jallelor.sdk.event

import android.graphics.Rect

/** What the capture presenter (flow2.FlowHost) takes in: the capture's events and its progress. */
class ProgressHolder {

    sealed class CaptureEventA {
        /** The capture has finished when isSet. */
        data class FlagEvent(val isSet: Boolean) : CaptureEventA()

        /** The debug overlay's rects: face start, face target, face and screen crop. */
        data class RectsEvent(val left: Rect?, val top: Rect?, val right: Rect?, val bottom: Rect?) : CaptureEventA()

        /** The capture starts over. */
        object ResetEvent : CaptureEventA()
    }

    /** A request of the capture's tick flow (flow2.SameReferenceCheck compares two by identity): one analysed frame's status. */
    class CaptureRequest2(val status: com.jallelor.sdk.bytes.AnalysisStatus)

    /** How far the capture has come, 0 to 1. */
    class CaptureEventB(private val progress: Double) {
        fun progress(): Double = progress
    }
}
