package com.jallelor.sdk.analysis

import lg.CheckListener

/** The engine's analysis of a frame, as the fields it reports to the server. */
class FrameAnalysis {
    class Result(val fields: CheckListener)
}
