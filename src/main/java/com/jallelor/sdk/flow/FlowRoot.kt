package com.jallelor.sdk.flow

import com.jallelor.sdk.api.Config
import com.jallelor.sdk.api.ErrorSource
import com.jallelor.sdk.api.FlowProvider
import com.jallelor.sdk.api.Probe
import com.jallelor.sdk.api.Session
import com.jallelor.sdk.api.Sink
import com.jallelor.sdk.api.Store
import com.jallelor.sdk.api.Ticker

/**
 * Only code in this module can create a root, and each root builds its own holders, so two roots
 * share no state.
 */
class FlowRoot internal constructor() : FlowProvider {

    /**
     * Each holder is built once, so an accessor returns the same object on every call.
     */
    private val probeHolder = ProbeHolder()
    private val flowHolder = FlowHolder()
    private val subsystemHolder = SubsystemHolder()
    private val cameraState = CameraState()
    private val charHolder = CharHolder()
    private val byteHolder = ByteHolder()
    private val resultHolder = ResultHolder()

    override fun probe(): Probe {
        return subsystemHolder
    }

    override fun errorSource(): ErrorSource {
        return charHolder
    }

    override fun config(): Config {
        return cameraState
    }

    override fun sink(): Sink {
        return flowHolder
    }

    override fun store(): Store {
        return probeHolder
    }

    override fun ticker(): Ticker {
        return resultHolder
    }

    override fun session(): Session {
        return byteHolder
    }

}
