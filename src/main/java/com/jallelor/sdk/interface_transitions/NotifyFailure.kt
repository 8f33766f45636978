package com.jallelor.sdk.interface_transitions

/**
 * Passes the reason, which may be null or any type, unchanged to onError (a failure of the claim).
 */
internal suspend fun ProofScope.notifyFailure(reason: Any?) = onError(reason)
