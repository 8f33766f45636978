package com.jallelor.sdk.camera

import kotlinx.coroutines.CoroutineScope

/**
 * Emits the session's current progress value into the frame source's shared flow.
 */
internal class EmissionLambda(private val owner: SessionActivity) {

    suspend private fun startEmission(scope: CoroutineScope) {
        emitValue()
    }

    suspend private fun invokeEmission(scope: CoroutineScope) {
        // Each call builds a fresh instance bound to the same owner, so nothing carries over
        // between emissions.
        createState(scope).startEmission(scope)
    }

    suspend fun emitValue() {
        // Progress is read at emit time, not captured earlier.
        SessionActivity.getFrameSource(owner).angle.emit(SessionActivity.getProgress(owner))
    }

    fun createState(scope: CoroutineScope): EmissionLambda =
        EmissionLambda(owner)

    /* bridge that delegates to invokeEmission(CoroutineScope) */
    suspend fun invoke(scope: CoroutineScope) {
        invokeEmission(scope)
    }
}
