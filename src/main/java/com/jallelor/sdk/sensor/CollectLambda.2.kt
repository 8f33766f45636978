package com.jallelor.sdk.sensor

import kotlinx.coroutines.CoroutineScope

/**
 * Frames from the buffered flow go to a FrameCollector on this same sink.
 */
internal class CollectLambda(private val source: FrameSink) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = source.buffer()
        flow.collect(FrameCollector(source))
    }
}
