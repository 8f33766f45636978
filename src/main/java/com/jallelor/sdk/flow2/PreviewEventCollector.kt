package com.jallelor.sdk.flow2

import com.jallelor.sdk.event.SdkEvents
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PreviewEventCollector(private val scope: CoroutineScope, private val presenter: FlowSource) : FlowCollector<SdkEvents.PreviewEventA> {
    override suspend fun emit(value: SdkEvents.PreviewEventA): Unit {
        // Result is not used; the call is made for its side effects only
        CoroutineUtils.describe(scope)
        // Handling runs on the main dispatcher; emit suspends until it finishes, so events are
        // processed one at a time in order.
        return withContext(Dispatchers.Main) { FlowEventLambda(value, presenter).processEvent() }
    }
}
