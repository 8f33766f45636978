package com.jallelor.sdk.interface_transitions

/**
 * Passes the reason, which may be null or any type, unchanged to onFailure.
 */
internal suspend fun Probe.notifyFailure(reason: Any?) = onFailure(reason)
