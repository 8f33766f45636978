/*
 * Collects outer's flow, logging each emission directly and again from a coroutine launched in the
 * given scope.
 */
package com.jallelor.sdk.flow2

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class CollectLambda(
    private val outer: FlowSource,
) {

    suspend fun run(scope: CoroutineScope) {
        outer.createFlow().collect(
            object : FlowCollector<Int> {
                // Drawn once per run call, so all log lines of one collection share it.
                private var logId = outer.random.nextInt()
                override suspend fun emit(value: Int) {
                    Log.e("TAG", "CollectLambda: > $logId")
                    // emit returns without waiting for this coroutine.
                    scope.launch {
                        Log.e("TAG", "CollectLambda: >>> $logId")
                    }
                }
            }
        )
    }
}
