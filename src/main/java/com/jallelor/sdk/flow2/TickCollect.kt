/*
 * Collects the owner's tick flow, drops each value SameReferenceCheck deems equivalent to its
 * predecessor, and hands the rest to a StatusCollector.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class TickCollect(private val owner: FlowHost) {
    /**
     * Suspends until the tick flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        FlowHost.tickFlow(owner).distinctUntilChanged(SameReferenceCheck).collect(StatusCollector(scope, owner))
    }
}
