package com.jallelor.sdk.flow2

import com.jallelor.sdk.event.ProgressHolder
import com.jallelor.sdk.event.analyze
import com.jallelor.sdk.utils.describe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class StatusCollector(
    private val scope: CoroutineScope,
    private val host: FlowHost,
) : FlowCollector<Any?> {

    /**
     * Null values are skipped; a non-null value that is not a CaptureRequest2 throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        (value as ProgressHolder.CaptureRequest2?)?.let {

            scope.describe()

            // Emits status on the main dispatcher, suspending this collector until it returns.
            withContext(Dispatchers.Main) {
                host.emitStatus(analyze(it))
            }
        }
    }

}
