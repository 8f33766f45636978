/*
 * Forwards the reason, which may be null or any type, unchanged to onError.
 */
package com.jallelor.sdk.interface_transitions

internal suspend fun ProofScope.notifyError(reason: Any?) = onError(reason)
