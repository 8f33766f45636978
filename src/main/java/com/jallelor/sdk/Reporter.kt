package com.jallelor.sdk

import com.jallelor.sdk.buffers.Pipeline
import com.jallelor.sdk.logging.IPLog

/** Reports the session the server set up to the engine's log. */
internal object Reporter {
    fun report(session: Pipeline) = IPLog.i("Reporter", "Session set up: $session")
}
