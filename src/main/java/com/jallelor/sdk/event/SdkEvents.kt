package com.jallelor.sdk.event

/**
 * What the preview presenter (flow2.FlowSource) takes in: where the face stands in the preview,
 * the analysis's events, the flash events and the end of its countdown.
 */
class SdkEvents {

    /** The face's place in the preview, as event.TargetMappingKt maps it to and from AnalysisStatus. */
    enum class PreviewState { NO_TARGET, TOO_FAR, TOO_CLOSE, TOO_BRIGHT, READY }

    /** The presenter's own events. */
    enum class PreviewEvent { COUNTDOWN_COMPLETE }

    /** The face analysis's events, as the presenter handles them (flow2.FlowEventLambda). */
    sealed class PreviewEventA {
        object Ready : PreviewEventA()
        object Error : PreviewEventA()
        object Progress : PreviewEventA()
        data class Brightness(val value: Double?) : PreviewEventA()
    }

    /** One flash of the screen: its colour, how far the capture has come and how long it lasts. */
    class PreviewEventB(private val color: Int, private val level: Float, private val count: Long) {
        fun colorValue(): Int = color

        fun level(): Float = level

        fun count(): Long = count
    }
}
