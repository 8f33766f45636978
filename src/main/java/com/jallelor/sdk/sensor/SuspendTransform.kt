package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.Callback
import com.jallelor.sdk.session.SessionConfig

/**
 * Transform that ignores both of its inputs and only returns Unit.
 */
internal val suspendTransform: suspend (Callback, SessionConfig) -> Unit = { _, _ -> }
