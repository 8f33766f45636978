package com.jallelor.sdk.event

import com.jallelor.sdk.bytes.AnalysisStatus

/** What a tick of the capture shows: whether its frame's face is ready. */
fun analyze(request: ProgressHolder.CaptureRequest2): CropModels = CropModels.Bitmapped.ReadyState(request.status == AnalysisStatus.READY)
