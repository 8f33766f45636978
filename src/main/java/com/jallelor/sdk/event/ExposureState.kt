/*
 * Closed set of exposure states: two stateless singletons, one carrying a lock flag and one
 * carrying a Throwable.
 */
package com.jallelor.sdk.event

sealed class ExposureState {
    object Inactive : ExposureState()
    object Ready : ExposureState()
    data class SetExposureLocked(val locked: Boolean) : ExposureState()
    data class LightingModelError(val throwable: Throwable) : ExposureState()
}
