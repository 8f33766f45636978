package com.jallelor.sdk.event

/** The device-sensor sampling that a motion capture stops when it is done. */
internal interface SamplingController {
    fun doStop()
}
