/*
 * Starts the owner's session: invoke builds a fresh instance on the same owner, whose runStep
 * passes the scope to SessionActivity.startSession.
 */
package com.jallelor.sdk.camera

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the session's start step in the given coroutine scope.
 */
internal class FinalStageLambda(private val owner: SessionActivity) {

    suspend private fun runStep(scope: CoroutineScope) {
        SessionActivity.startSession(owner, scope)
    }

    suspend private fun collectStep(scope: CoroutineScope) {
        invoke(scope)
    }

    /**
     * The scope argument is ignored, and each call returns a new instance that shares only owner.
     */
    fun createState(scope: CoroutineScope): FinalStageLambda =
        FinalStageLambda(owner)

    suspend fun invoke(scope: CoroutineScope) {
        createState(scope).runStep(scope)
    }
}
