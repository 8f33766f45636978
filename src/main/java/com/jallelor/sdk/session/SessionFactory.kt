package com.jallelor.sdk.session

import com.jallelor.sdk.buffers.MotionConfig
import com.jallelor.sdk.buffers.Pipeline

/** Makes the motion pipeline of one capture. */
internal interface SessionFactory {
    fun createSession(config: MotionConfig): Pipeline
}
