package com.jallelor.sdk.event

/** Keeps the device sensors registered while their readings are wanted. */
interface SamplingController {
    /** Unregisters the sensors and ends the sampling. */
    fun doStop()

    /** The same as [doStop], under the name the session owners call. */
    fun stop() = doStop()
}
