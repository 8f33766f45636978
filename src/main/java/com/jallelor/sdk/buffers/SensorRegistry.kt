package com.jallelor.sdk.buffers

import com.jallelor.sdk.buffers.Pipeline.Sample as Handler
import com.jallelor.sdk.buffers.SensorLookup.SensorType

internal class SensorRegistry(poolSize: Int, private val minSampleIntervalMs: Int) : SensorLookup {

    /**
     * One buffer per type, each sized by poolSize.
     */
    private val handlers: Map<SensorType, SlidingBuffer> =
        mapOf(
            SensorType.Gyroscope to SlidingBuffer("GYROSCOPE", poolSize),
            SensorType.Accelerometer to SlidingBuffer("ACCELEROMETER", poolSize),
            SensorType.Gravity to SlidingBuffer("GRAVITY", poolSize),
            SensorType.LinearAcceleration to SlidingBuffer("LINEAR_ACCELERATION", poolSize),
            SensorType.RotationVector to SlidingBuffer("ROTATION_VECTOR", poolSize),
        )

    override fun findEntries(type: SensorType) = lookupEntries(type)

    /**
     * Null when the type has no buffer in handlers.
     */
    private fun lookupEntries(type: SensorType): List<Handler>? = handlers[type]?.items

    private fun clearAllHandlers() = handlers.values.forEach { it.clear() }

    /**
     * Entries are thinned per type: one is stored only if its time is at least
     * minSampleIntervalMs above the last stored one. With 10 and last 100, 105 is dropped and
     * 110 kept. Type codes without a buffer are ignored.
     */
    private fun dispatchToHandler(handler: Handler) {
        handler.index
            .let { SensorType.fromCode(it) }
            .also { sensorType ->
                handlers[sensorType]?.let { buffer ->
                    // Only keep an entry once enough has passed since the last stored one
                    if (buffer.items.isEmpty() ||
                        handler.time - buffer.items.last().time >= minSampleIntervalMs
                    ) {
                        buffer.add(handler)
                    }
                }
            }
    }

    override fun register(handler: Handler) {
        dispatchToHandler(handler)
    }

    override fun release() {
        clearAllHandlers()
    }

}
