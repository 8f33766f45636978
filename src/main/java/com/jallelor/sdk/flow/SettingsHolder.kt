/*
 * Implements SettingsProvider with a Duration state flow and a FlagHolder store.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.abstract_.FlagHolder
import com.jallelor.sdk.providers.SettingsProvider
import com.jallelor.sdk.utils.Duration
import kotlinx.coroutines.flow.MutableStateFlow

class SettingsHolder internal constructor(): SettingsProvider {
    /**
     * Seeded with Duration.initial(), so new collectors receive a value at once.
     */
    override val settingsFlow: MutableStateFlow<Duration> = MutableStateFlow(
        Duration.initial()
    )
    override val store: FlagHolder = FlagHolder()
}
