/*
 * Assembles one FlowProvider from seven holder objects, each built once when a FlowRoot is
 * created. Each accessor returns its stored holder upcast to the interface type, so repeated calls
 * on the same FlowRoot share one instance and its state.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.provider.ErrorSource
import com.jallelor.sdk.provider.StateProvider
import com.jallelor.sdk.provider.ValueHolderSource
import com.jallelor.sdk.providers.CameraSource
import com.jallelor.sdk.providers.FlowProvider
import com.jallelor.sdk.providers.Probe
import com.jallelor.sdk.providers.SettingsProvider
import com.jallelor.sdk.providers.Ticker

/**
 * The internal constructor limits creation to code in this module.
 */
class FlowRoot internal constructor() : FlowProvider {

    /**
     * These fields are never reassigned, so each accessor's result stays the same for the object's
     * lifetime.
     */
    private val settingsHolder = SettingsHolder()
    private val flowHolder = FlowHolder()
    private val subsystemHolder = SubsystemHolder()
    private val cameraState = CameraState()
    private val errorStateFlow = ErrorStateFlow()
    private val byteHolder = ChannelHolder()
    private val resultHolder = ResultHolder()

    override fun probe(): Probe {
        return subsystemHolder
    }

    override fun errorSource(): ErrorSource {
        return errorStateFlow
    }

    override fun config(): CameraSource {
        return cameraState
    }

    override fun sink(): StateProvider {
        return flowHolder
    }

    override fun store(): SettingsProvider {
        return settingsHolder
    }

    /**
     * ticker() returns resultHolder, and session() below returns the field named byteHolder.
     */
    override fun ticker(): Ticker {
        return resultHolder
    }

    override fun session(): ValueHolderSource {
        return byteHolder
    }

}
