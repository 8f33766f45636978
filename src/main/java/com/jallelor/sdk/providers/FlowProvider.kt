package com.jallelor.sdk.providers

import com.jallelor.sdk.provider.ErrorSource
import com.jallelor.sdk.provider.StateProvider
import com.jallelor.sdk.provider.ValueHolderSource

/** The holders of the metrics graph (flow.FlowRoot builds them). */
interface FlowProvider {
    fun probe(): Probe
    fun errorSource(): ErrorSource
    fun config(): CameraSource
    fun sink(): StateProvider
    fun store(): SettingsProvider
    fun ticker(): Ticker
    fun session(): ValueHolderSource
}
