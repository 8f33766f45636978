package com.jallelor.sdk.event

import com.jallelor.sdk.bytes.AnalysisStatus

/** The camera's state as a staged frame left it: the frame's status, HDR, the zoom and whether a face was found. */
internal data class CameraState(val state: AnalysisStatus, val hdr: Boolean, val zoom: Float, val isFront: Boolean)

/** Whether the metering area is a face's (a staged frame had a face). */
internal data class MeteringAreaDefined(val hasFace: Boolean)
