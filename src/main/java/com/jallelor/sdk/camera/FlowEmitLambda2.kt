package com.jallelor.sdk.camera

import kotlinx.coroutines.CoroutineScope

/**
 * Emits `false` into the owner's UI state flow.
 */
internal class FlowEmitLambda2(private val owner: SessionActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The receiver scope goes unused; each call only pushes false into the owner's state flow.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        SessionActivity.getUiState(owner).emit(false)
    }
}
