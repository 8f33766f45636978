package com.jallelor.sdk.interface_transitions

/**
 * Passes the reason, which may be null or any type, unchanged to onFailure.
 */
internal suspend fun ProofScope.notifyFailure(reason: Any?) = onFailure(reason)
