package com.jallelor.sdk.sensor

import kotlinx.coroutines.CoroutineScope

/**
 * Delegates to the session's controller and suspends until its connect returns.
 */
internal class StartCoroutine(private val session: StreamerSession) {
    suspend operator fun invoke(scope: CoroutineScope) {
        StreamerSession.getController(session).connect()
    }
}
