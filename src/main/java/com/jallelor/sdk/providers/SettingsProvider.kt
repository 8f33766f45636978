package com.jallelor.sdk.providers

import com.jallelor.sdk.abstract_.FlagHolder
import com.jallelor.sdk.utils.Duration
import kotlinx.coroutines.flow.MutableStateFlow

/** The timing of the settings flow and whether settings were stored. */
interface SettingsProvider {
    val settingsFlow: MutableStateFlow<Duration>
    val store: FlagHolder
}
